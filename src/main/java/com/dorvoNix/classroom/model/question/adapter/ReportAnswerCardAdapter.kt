/*
 * Colours each numbered cell of a report answer card by its answer result and by the display mode
 * fixed at construction. Mode 2 uses the night and dark drawables, and mode 1 uses the answer-card
 * ones. Within each mode, results 0, 1 and 2 choose a red, green or neutral background with a
 * matching text colour. The number shown is item.question_sort. Any other mode or result sets
 * neither background nor text colour in this method.
 */
package com.dorvoNix.classroom.model.question.adapter

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.SPUtil

/**
 * nightMode is a val with no setter, so showing a different mode needs a new adapter.
 */
class ReportAnswerCardAdapter(mData: MutableList<AnswerSheetBean>, private val nightMode: Int) :
    BaseAdapter<AnswerSheetBean, BaseViewHolder>(R.layout.item_answer_card, mData) {
    /**
     * Read once from SPUtil when the adapter is created, falling back to 4 if nothing is stored.
     */
    private var questionType = SPUtil.getInt(
        "question_type", 4
    )

    override fun onBindData(helper: BaseViewHolder, item: AnswerSheetBean) {
        val tv_item_answer_card = helper.getView<TextView>(R.id.tv_item_answer_card)
        tv_item_answer_card.text = item.question_sort.toString()
        when (nightMode) {
            1 -> {
                // Result 0 gets the error drawable with red text, 1 the right drawable with green
                // text, and 2 the normal drawable with light grey text.
                when (item.result) {
                    0 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(mContext, R.color.base_red4)
                        )
                    }
                    1 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.base_green
                            )
                        )
                    }
                    2 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_cacaca
                            )
                        )
                    }
                }
            }
            2 -> {
                // In mode 2, wrong and right cells share the same light text colour and differ
                // only by a dark red or dark green background, while result 2 uses grey text.
                when (item.result) {
                    0 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(mContext, R.color.text_efefef)
                        )
                    }
                    1 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_efefef
                            )
                        )
                    }
                    2 -> {
                        tv_item_answer_card.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                        tv_item_answer_card.setTextColor(
                            ContextCompat.getColor(
                                mContext, R.color.text_999999
                            )
                        )
                    }
                }
            }
        }
    }
}
