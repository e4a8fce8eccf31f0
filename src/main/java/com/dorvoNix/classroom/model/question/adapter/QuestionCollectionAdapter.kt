package com.dorvoNix.classroom.model.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

/**
 * 收藏的章节: one row per section, with how many of its questions are collected. A tap on the row
 * reaches the item child click listener as cl_no_children_bg.
 */
class QuestionCollectionAdapter(mData: MutableList<NameAndIdBean>) :
    BaseAdapter<NameAndIdBean, BaseViewHolder>(R.layout.item_question_collection_no_children, mData) {

    override fun onBindData(helper: BaseViewHolder, item: NameAndIdBean) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_content, "收藏数：")
        helper.setText(R.id.tv_collection_number, "${item.total_number}")
        helper.addOnClickListener(R.id.cl_no_children_bg)
    }
}
