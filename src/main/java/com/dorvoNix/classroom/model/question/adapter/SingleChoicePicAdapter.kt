/*
 * Binds each option by writing its text into tv_content, reusing the item_single_choice row
 * layout; nothing else in the row is touched.
 */
package com.dorvoNix.classroom.model.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.Option

class SingleChoicePicAdapter(mData: MutableList<Option>) :
    BaseAdapter<Option, BaseViewHolder>(R.layout.item_single_choice, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Option) {
        helper.setText(R.id.tv_content, item.text)
    }
}
