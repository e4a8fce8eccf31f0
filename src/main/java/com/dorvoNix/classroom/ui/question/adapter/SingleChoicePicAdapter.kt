/*
 * Binds each option to the single-choice row layout, setting only the option's text on tv_success
 * and leaving every other view as the layout defines it.
 */
package com.dorvoNix.classroom.ui.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.question.bean.Option

class SingleChoicePicAdapter(mData: List<Option>?) : BaseAdapter<Option, BaseViewHolder>(R.layout.item_single_choice, mData) {
    override fun onBindData(helper: BaseViewHolder, item: Option) {
        helper.setText(R.id.tv_success, item.text)
    }
}
