package com.dorvoNix.classroom.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * The share channels of the share sheet, in a row: each item is a channel name with its icon
 * (LocalData.id holds the icon's resource id).
 */
class ShareAdapter(mData: List<LocalData>?) :
    BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_share_channel, mData) {
    override fun onBindData(helper: BaseViewHolder, item: LocalData) {
        helper.setText(R.id.tv_name, item.name)
        helper.getView<ImageView>(R.id.iv_icon).setImageResource(item.id ?: 0)
    }
}
