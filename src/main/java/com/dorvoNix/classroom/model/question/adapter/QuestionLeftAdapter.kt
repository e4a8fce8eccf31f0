/*
 * Draws one category in the left-hand list. The name always shows, and the isSelect flag picks
 * green text on a light grey background for the selected row, or dark text on white otherwise.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.graphics.Color
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class QuestionLeftAdapter(mData: MutableList<MainCourseClassifyBean>) :
    BaseAdapter<MainCourseClassifyBean, BaseViewHolder>(R.layout.item_question_left, mData) {
    override fun onBindData(helper: BaseViewHolder, item: MainCourseClassifyBean) {
        val titleTextView = helper.getView<TextView>(R.id.tv_title)
        titleTextView.text = item.name
        // Comparing with true treats a null isSelect like false. Both branches set the text colour
        // and the background, so a recycled row never keeps the previous row's look.
        if (item.isSelect == true) {
            titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            titleTextView.setBackgroundColor(Color.parseColor("#F6F6F6"))
        } else {
            titleTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            titleTextView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
