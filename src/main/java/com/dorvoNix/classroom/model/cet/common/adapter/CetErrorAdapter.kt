package com.dorvoNix.classroom.model.cet.common.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

/**
 * Rows of the CET error book: one question group each, with its part, its title (or the start of
 * its passage) and how many of its questions were answered wrong.
 */
class CetErrorAdapter(data: MutableList<ListenReadGroupQuestionBean>?) :
    BaseAdapter<ListenReadGroupQuestionBean, BaseViewHolder>(R.layout.item_cet_question_group, data) {

    override fun onBindData(helper: BaseViewHolder, item: ListenReadGroupQuestionBean) {
        CetQuestionGroupRow.bind(helper, item, "错题${item.question.size}道")
    }
}
