/*
 * Shows a list of images, each item being a path put after the "picture_prefix" string read from
 * SPUtil on every bind. For prefix "P/" and item "a.jpg", GlideUtil loads "P/a.jpg".
 */
package com.dorvoNix.classroom.common.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.GlideUtil
import com.dorvoNix.classroom.utils.SPUtil

class OnlyImagView2Adapter(mData: MutableList<String>?) : BaseAdapter<String, BaseViewHolder>(R.layout.item_only_image, mData) {

    override fun onBindData(helper: BaseViewHolder, item: String) {
        GlideUtil.loadImage2(mContext, SPUtil.getString("picture_prefix") + item, helper.getView<ImageView>(R.id.imageview))

    }

}
