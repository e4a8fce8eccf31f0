package com.dorvoNix.classroom.model.question.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionCollectionExamBean

/**
 * 收藏的真题试卷: one row per paper. A tap on the row reaches the item child click listener as
 * cl_no_children_bg.
 */
class QuestionCollectionExamAdapter(mData: MutableList<QuestionCollectionExamBean>) :
    BaseAdapter<QuestionCollectionExamBean, BaseViewHolder>(R.layout.item_question_exam, mData) {

    override fun onBindData(helper: BaseViewHolder, item: QuestionCollectionExamBean) {
        helper.setText(R.id.tv_exam_title, item.title)
        helper.getView<View>(R.id.tv_question_count).visibility = View.GONE
        helper.addOnClickListener(R.id.cl_no_children_bg)
    }
}
