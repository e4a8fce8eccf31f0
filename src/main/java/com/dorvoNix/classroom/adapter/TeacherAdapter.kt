/*
 * Shows a list of strings, one per row, by writing each string into the row's tv_title text view.
 */
package com.dorvoNix.classroom.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class TeacherAdapter(var mData: List<String>) :
    BaseAdapter<String, BaseViewHolder>(R.layout.item_teacher, mData) {
    override fun onBindData(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_title, item)
    }
}
