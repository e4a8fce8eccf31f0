/*
 * Binds a course to a timetable grid cell: the cover image is loaded, and the end date is put into
 * a string resource.
 */
package com.dorvoNix.classroom.ui.mystudy.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MyCourseBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * A course in the user's timetable: cover, name and the last day of study.
 */
class MyCourseAdapter(mData: List<MyCourseBean>) :
    BaseAdapter<MyCourseBean, BaseViewHolder>(R.layout.item_my_course, mData) {

    override fun onBindData(helper: BaseViewHolder, item: MyCourseBean) {
        // Loading is delegated to ImageUtil with the adapter's context; a blank cover is passed on
        // unchanged.
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        // study_end_date fills the format argument of my_course_study_end, so the resource's
        // wording decides how the date reads.
        helper.setText(R.id.tv_end_time, mContext.getString(R.string.my_course_study_end, item.study_end_date))
    }
}
