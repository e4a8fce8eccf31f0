/*
 * Binds a course category cell in item_model, putting the name into tv_title and loading the icon
 * URL into iv_icon.
 */
package com.dorvoNix.classroom.model.tab.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

class ModelAdapter(mData: List<MainCourseClassifyBean>?) : BaseAdapter<MainCourseClassifyBean, BaseViewHolder>(R.layout.item_model, mData) {

    override fun onBindData(helper: BaseViewHolder, item: MainCourseClassifyBean) {
        helper.setText(R.id.tv_title,item.name)
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        // Both resource arguments are the same circular default picture, unlike the rectangular
        // default_load_pic used for watch-history covers.
        ImageUtil.LoadImage(mContext, item.icon, iv_icon, R.mipmap.default_load_pic_circle, R.mipmap.default_load_pic_circle)
    }
}
