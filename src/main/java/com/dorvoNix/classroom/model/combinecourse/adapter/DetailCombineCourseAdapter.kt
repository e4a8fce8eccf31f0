package com.dorvoNix.classroom.model.combinecourse.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Course
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The courses sold together with a course, on its detail page: cover, name and price. The
 * variants differ only in their row layout: one course alone (Single) takes a wider row.
 */
open class DetailCombineCourseAdapter(mData: MutableList<Course>?, layoutRes: Int = R.layout.item_detail_combine_course) :
    BaseAdapter<Course, BaseViewHolder>(layoutRes, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Course) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_price, "￥" + ArithUtil.subZero(item.price))
    }
}

/** One combined course alone, in a full-width row. */
class DetailCombineCourseSingleAdapter(mData: MutableList<Course>?) :
    DetailCombineCourseAdapter(mData, R.layout.item_detail_combine_course_single)

/** The combined courses in the portrait (vertical) detail page. */
class DetailCombineCourseVerAdapter(mData: MutableList<Course>?) :
    DetailCombineCourseAdapter(mData, R.layout.item_detail_combine_course)

/** One combined course alone in the portrait detail page. */
class DetailCombineCourseVerSingleAdapter(mData: MutableList<Course>?) :
    DetailCombineCourseAdapter(mData, R.layout.item_detail_combine_course_single)
