/*
 * Binds one numbered cell per answer-sheet entry and picks one of four background and text-colour
 * pairs from two checks: whether the entry's result is 2 and whether nightMode is 2.
 */
package com.dorvoNix.classroom.model.cet.singlesentence.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.singlesentence.bean.SingleSentenceAnswerSheetBean

/**
 * Cells of the single-sentence answer card, numbered from 1; a done sentence is green. nightMode 2
 * uses the dark variants.
 */
class SingleSentenceAnswerCardAdapter(data: List<SingleSentenceAnswerSheetBean>, private val nightMode: Int) :
    BaseAdapter<SingleSentenceAnswerSheetBean, BaseViewHolder>(R.layout.item_answer_card_cet, data.toMutableList()) {

    override fun onBindData(helper: BaseViewHolder, item: SingleSentenceAnswerSheetBean) {
        val tv = helper.getView<TextView>(R.id.tv_number)
        // Shows question_sort when it is positive; otherwise the cell's position plus one, so an
        // entry with sort 0 at position 4 reads 5.
        tv.text = (if (item.question_sort > 0) item.question_sort else helper.adapterPosition + 1).toString()
        // Only 2 counts as night; 1 and any other value use the day drawables.
        val night = nightMode == 2
        // Any result other than 2 counts as done, not only 1.
        if (item.result != 2) {
            tv.setBackgroundResource(if (night) R.drawable.shape_corner_25_base_green_dark else R.drawable.shape_corner_25_answer_card_right)
            tv.setTextColor(ContextCompat.getColor(mContext, if (night) R.color.text_efefef else R.color.base_green))
        } else {
            tv.setBackgroundResource(if (night) R.drawable.shape_corner_25_answer_night_normal else R.drawable.shape_corner_25_answer_card_normal)
            tv.setTextColor(ContextCompat.getColor(mContext, if (night) R.color.text_999999 else R.color.text_cacaca))
        }
    }
}
