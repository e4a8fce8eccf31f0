/*
 * Binds each WriteTranBean row of item_write_tran through the shared BaseAdapter hook. The title
 * is shown as given, and the task count is wrapped in a fixed label, for example 12 becomes 共12题.
 */
package com.dorvoNix.classroom.model.cet.writetran.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.writetran.WriteTranBean

/**
 * Writing/translation papers: the title and the number of tasks in it.
 */
class WriteTranAdapter(data: MutableList<WriteTranBean>?) :
    BaseAdapter<WriteTranBean, BaseViewHolder>(R.layout.item_write_tran, data) {

    override fun onBindData(helper: BaseViewHolder, item: WriteTranBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_question_number, "共${item.question_number}题")
    }
}
