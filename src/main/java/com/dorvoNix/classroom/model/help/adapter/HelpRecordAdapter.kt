package com.dorvoNix.classroom.model.help.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordBean
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 组队记录: one row per team the user created or joined, with the course, the member count of the
 * team size and the end time. A tap opens the team's detail (set by HelpCourseRecordActivity).
 */
class HelpRecordAdapter(mData: MutableList<TeamBuyRecordBean>) :
    BaseAdapter<TeamBuyRecordBean, BaseViewHolder>(R.layout.item_help_record, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TeamBuyRecordBean) {
        ImageUtil.LoadImage(mContext, item.course.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_course_name, item.course.name)
            .setText(R.id.tv_join, "已有${item.join_count}/${item.limit_count}人")
            .setText(R.id.tv_end_time, "结束时间：${item.end_at}")
    }
}
