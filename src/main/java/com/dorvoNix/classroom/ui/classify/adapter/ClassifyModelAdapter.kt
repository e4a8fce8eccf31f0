/*
 * Binds each child category to an item_model cell that shows its name as the title and its icon,
 * loaded through ImageUtil with default_load_pic_circle passed for both fallback images.
 */
package com.dorvoNix.classroom.ui.classify.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * ClassifyLevelTwoMultAdapter creates one of these on each bind of a category header row, laid out
 * in four or eight columns depending on the device.
 */
class ClassifyModelAdapter(mData: MutableList<Children>) :
    BaseAdapter<Children, BaseViewHolder>(R.layout.item_model, mData) {

    override fun onBindData(helper: BaseViewHolder, item: Children) {
        helper.setText(R.id.tv_title, item.name)
        val iv_icon = helper.getView<ImageView>(R.id.iv_icon)
        ImageUtil.LoadImage(
            mContext,
            item.icon,
            iv_icon,
            R.mipmap.default_load_pic_circle,
            R.mipmap.default_load_pic_circle
        )
    }
}
