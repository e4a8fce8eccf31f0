/*
 * Binds each LocalData item's name and icon into an item_video_add row.
 */
package com.dorvoNix.classroom.ui.record.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class VideoAddAdapter(mData:MutableList<LocalData>?):BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_video_add,mData) {
    override fun onBindData(helper:BaseViewHolder,item:LocalData) {
        helper.setText(R.id.tv_name,item.name)
        // The id doubles as a drawable resource id; a null id throws instead of leaving the icon
        // unset.
        helper.getView<ImageView>(R.id.iv_icon).setImageResource(item.id!!)
    }

}
