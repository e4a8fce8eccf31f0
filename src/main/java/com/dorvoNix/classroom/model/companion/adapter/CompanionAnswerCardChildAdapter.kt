/*
 * Binds one question cell of an answer card: it shows the question's sort number, then picks the
 * cell's background and text colour from three inputs. Two of them, the light or dark palette and
 * the answering-or-review flag, are fixed when the adapter is built. The third is the question's
 * result code. The adapter keeps no other state, so changing mode needs a new instance, and
 * CompanionCardAdapter builds a new one for each group on every bind. The icon view in the cell is
 * never shown here.
 */
package com.dorvoNix.classroom.model.companion.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.Question

/**
 * nightMode picks the light palette at 1 and the dark palette at 2. isParsing true selects review
 * styling, where right and wrong answers look different, and false selects answering styling.
 */
class CompanionAnswerCardChildAdapter(
        mData: List<Question>,
        private val nightMode: Int,    //1浅色,2深色
        private val isParsing: Boolean //false做题，true解析
) : BaseAdapter<Question, BaseViewHolder>(R.layout.item_answer_card_cet_real_exam_child, mData) {

    /**
     * Each matched branch sets both a background and a text colour, because cells are recycled and
     * must not keep either from an earlier question. A nightMode other than 1 or 2, or a result
     * other than 0, 1 or 2, matches no branch and sets no style.
     */
    override fun onBindData(helper: BaseViewHolder, item: Question) {
        var tvAnswerCardCetRealExamChildIndex = helper.getView<TextView>(R.id.tv_number)
        val ivAnswer = helper.getView<ImageView>(R.id.iv_icon)
        // Hidden on every bind, so a recycled cell never shows the icon.
        ivAnswer.visibility = View.GONE
        tvAnswerCardCetRealExamChildIndex.text = item.question_sort.toString()
        if (isParsing) {//解析
            when (nightMode) {
                1 -> {//白天
                    // result 0 is wrong, 1 is right and 2 is not answered. In light review, wrong
                    // shows red, right shows green and unanswered shows grey.
                    when (item.result) {
                        0 -> {//做错了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.base_red4))
                        }

                        1 -> {//做对了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                        }

                        2 -> {//未做
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                        }
                    }
                }

                // In dark review, wrong and right differ only in background, and both use the same
                // light text colour.
                2 -> {//深色
                    when (item.result) {
                        0 -> {//做错了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        }

                        1 -> {//做对了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        }

                        2 -> {//未做
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        }
                    }
                }
            }
        } else {//做题
            when (nightMode) {
                1 -> {//白天
                    // While answering, results 0 and 1 get the same green style, so the cell only
                    // separates answered from unanswered questions. For example, a wrong answer
                    // with result 0 still shows green here.
                    when (item.result) {
                        0 -> {//做错了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                        }

                        1 -> {//做对了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                        }

                        2 -> {//未做
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                        }
                    }
                }

                2 -> {//深色
                    // The dark palette follows the same rule: 0 and 1 share the dark green
                    // background, and 2 gets the night neutral background with grey text.
                    when (item.result) {
                        0 -> {//做错了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        }

                        1 -> {//做对了
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        }

                        2 -> {//未做
                            tvAnswerCardCetRealExamChildIndex.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                            tvAnswerCardCetRealExamChildIndex.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        }
                    }
                }
            }

        }

    }
}
