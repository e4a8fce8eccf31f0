/*
 * Binds each exam entry into the item_question_exam row, showing its title and its question count
 * wrapped as 共N题, so an exam with 20 questions reads 共20题.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionExamBeam

/**
 * The list passed in goes straight to BaseAdapter as the backing data, and each row is rebound
 * from it through onBindData.
 */
class QuestionExerciseTestListAdapter(mDate: MutableList<QuestionExamBeam>) :
    BaseAdapter<QuestionExamBeam, BaseViewHolder>(R.layout.item_question_exam, mDate) {

    override fun onBindData(helper: BaseViewHolder, item: QuestionExamBeam) {
        val tv_title = helper.getView<TextView>(R.id.tv_exam_title)
        val tv_question_count = helper.getView<TextView>(R.id.tv_question_count)
        tv_title.text = item.title
        tv_question_count.text = "共" + item.question_number + "题"
    }

}
