package com.dorvoNix.classroom.model.cet.listenread.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean

/**
 * Cells of the CET answer card, one per answer-sheet entry, numbered by question_sort. While
 * answering (isTranslation false) a cell is green once answered; when the answers are being read
 * back (isTranslation true) it is green when right, red when wrong and plain when not answered.
 * nightMode 2 uses the dark variants.
 */
class CetAnswerCardAdapter(data: List<AnswerSheetBean>, private val nightMode: Int, private val isTranslation: Boolean) :
    BaseAdapter<AnswerSheetBean, BaseViewHolder>(R.layout.item_answer_card_cet, data.toMutableList()) {

    override fun onBindData(helper: BaseViewHolder, item: AnswerSheetBean) {
        val tv = helper.getView<TextView>(R.id.tv_number)
        tv.text = (item.question_sort ?: helper.adapterPosition + 1).toString()
        val result = item.result ?: 2
        val state = when {
            result == 2 -> 2
            !isTranslation -> 1
            else -> result
        }
        val night = nightMode == 2
        when (state) {
            1 -> {
                tv.setBackgroundResource(if (night) R.drawable.shape_corner_25_base_green_dark else R.drawable.shape_corner_25_answer_card_right)
                tv.setTextColor(ContextCompat.getColor(mContext, if (night) R.color.text_efefef else R.color.base_green))
            }
            0 -> {
                tv.setBackgroundResource(if (night) R.drawable.shape_corner_25_dark_red else R.drawable.shape_corner_25_answer_card_error)
                tv.setTextColor(ContextCompat.getColor(mContext, if (night) R.color.text_efefef else R.color.base_red4))
            }
            else -> {
                tv.setBackgroundResource(if (night) R.drawable.shape_corner_25_answer_night_normal else R.drawable.shape_corner_25_answer_card_normal)
                tv.setTextColor(ContextCompat.getColor(mContext, if (night) R.color.text_999999 else R.color.text_cacaca))
            }
        }
    }
}
