/*
 * Binds each ContentParams to a row holding a single image, loaded through GlideUtil from the
 * stored "picture_prefix" string joined with the item's img path.
 */
package com.dorvoNix.classroom.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ContentParams
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GlideUtil
import com.dorvoNix.classroom.utils.SPUtil

class OnlyImagViewAdapter(mData: List<ContentParams>?) :
    BaseAdapter<ContentParams, BaseViewHolder>(R.layout.item_only_image, mData) {
    override fun onBindData(helper: BaseViewHolder, item: ContentParams) {
        // The 24dp value is converted to pixels for the current screen density before being passed
        // as the first argument.
        GlideUtil.loadBigImageLimitWidth(
            DensityUtil.dip2px(mContext, 24f),
            mContext,
            SPUtil.getString("picture_prefix") + item.img,
            helper.getView<ImageView>(2131296990),
            0
        )
    }
}
