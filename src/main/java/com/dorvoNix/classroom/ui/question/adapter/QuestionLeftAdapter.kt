/*
 * Binds each classify item to one text row, showing its name and marking the selected entry. Rows
 * whose isSelect is true get green text on a light gray background, and all others get dark text
 * on white.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class QuestionLeftAdapter(mData: List<MainCourseClassifyBean>?) : BaseAdapter<MainCourseClassifyBean, BaseViewHolder>(R.layout.item_question_left, mData) {
    override fun onBindData(helper: BaseViewHolder, item: MainCourseClassifyBean) {
        val textView = helper.getView<TextView>(R.id.tv_name)
        textView.text = item.name
        // A null isSelect counts as unselected. Both branches set the color and the background, so
        // a recycled row never keeps the previous item's look.
        if (item.isSelect == true) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            textView.setBackgroundColor(Color.parseColor("#F6F6F6"))
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333))
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
