/*
 * Binds each MyCourseBean row of the expired-course list to its cover, name and end date.
 */
package com.dorvoNix.classroom.model.mystudy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * An expired course: cover, name and the day its study time ended.
 */
class EndTimeCourseAdapter(mData: List<MyCourseBean>) :
    BaseAdapter<MyCourseBean, BaseViewHolder>(R.layout.item_end_time_course, mData) {

    override fun onBindData(helper: BaseViewHolder, item: MyCourseBean) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        // study_end_date goes in as a format argument of end_time_course_ended, so the wording
        // around the date comes from the string resource.
        helper.setText(R.id.tv_end_time, mContext.getString(R.string.end_time_course_ended, item.study_end_date))
    }
}
