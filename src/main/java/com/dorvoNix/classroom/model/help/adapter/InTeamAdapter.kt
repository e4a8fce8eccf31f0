package com.dorvoNix.classroom.model.help.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.help.bean.InTeamList
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * 进行中的组队: the course, how many have joined of the team size, and when the team ends.
 * tv_invite_friend (邀请好友) goes to the item-child click listener.
 */
class InTeamAdapter(mData: MutableList<InTeamList>) :
    BaseAdapter<InTeamList, BaseViewHolder>(R.layout.item_in_team, mData) {

    override fun onBindData(helper: BaseViewHolder, item: InTeamList) {
        ImageUtil.LoadImage(mContext, item.course.cover, helper.getView<ImageView>(R.id.iv_cover))
        val lack = item.limit_count - item.join_count
        helper.setText(R.id.tv_course_name, item.course.name)
            .setText(R.id.tv_join, "已有${item.join_count}/${item.limit_count}人" + if (lack > 0) "，还差${lack}人" else "")
            .setText(R.id.tv_end_time, "结束时间：${item.end_at}")
        helper.addOnClickListener(R.id.tv_invite_friend)
    }
}
