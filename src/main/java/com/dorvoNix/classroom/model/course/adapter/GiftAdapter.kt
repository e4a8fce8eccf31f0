package com.dorvoNix.classroom.model.course.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.GiftCourse
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The gifts (福利) of a course in the gift popup: cover and title; a gift with a course opens it.
 */
class GiftAdapter(mData: MutableList<GiftCourse>?) :
    BaseAdapter<GiftCourse, BaseViewHolder>(R.layout.item_gift_course, mData) {
    override fun onBindData(helper: BaseViewHolder, item: GiftCourse) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_title, item.title)
        helper.getView<View>(R.id.tv_look).visibility = if (item.course_id != 0) View.VISIBLE else View.GONE
    }
}
