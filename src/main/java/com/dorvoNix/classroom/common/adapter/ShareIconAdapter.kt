/*
 * Lists share targets, each with its name as the label and its id used as a drawable resource for
 * the icon. A null id passes 0, which clears the image.
 */
package com.dorvoNix.classroom.common.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import android.widget.ImageView

class ShareIconAdapter(var mData: MutableList<LocalData>) : BaseAdapter<LocalData, BaseViewHolder>(R.layout.item_share_icon, mData) {
    override fun onBindData(helper: BaseViewHolder, item: LocalData) {
        helper.setText(R.id.tv_course_title, item.name)
        helper.getView<ImageView>(R.id.iv_icon).setImageResource(item.id ?: 0)
    }
}
