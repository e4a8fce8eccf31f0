/*
 * Binds each course category to its name and colours tv_name by the item's select flag. A selected
 * item gets green text on a light-green background, any other gets level-3 text on a grey
 * background. The adapter only reads select, so a change of selection needs a list refresh to
 * show.
 */
package com.dorvoNix.classroom.model.blackbean.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The course categories of the invite filter; the selected one is green.
 */
class BlackBeanCourseTypeAdapter(mData: MutableList<MainCourseClassifyBean>?) :
    BaseAdapter<MainCourseClassifyBean, BaseViewHolder>(R.layout.item_black_bean_course_type, mData) {
    override fun onBindData(helper: BaseViewHolder, item: MainCourseClassifyBean) {
        helper.setText(R.id.tv_name, item.name)
        // Both branches set colour and background, so a recycled row never keeps the other state's
        // look.
        if (item.select) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.base_green))
            helper.getView<android.view.View>(R.id.tv_name).setBackgroundResource(R.drawable.shape_corner_25_e7fbef)
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.text_level3))
            helper.getView<android.view.View>(R.id.tv_name).setBackgroundResource(R.drawable.shape_corner_25_efefef)
        }
    }
}
