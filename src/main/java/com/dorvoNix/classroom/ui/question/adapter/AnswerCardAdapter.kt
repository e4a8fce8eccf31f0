/*
 * Binds one answer-sheet cell per question: the cell shows the question's sort number, and its
 * background and text colour are picked from the question type, the night mode passed in and the
 * item's result. The question type is read once from SPUtil when the adapter is created, and the
 * night mode is fixed by the constructor. Question types 10, 4, 5 and 6 give results 0 and 1
 * different styles. Question types 1 and 3 give results 0 and 1 the same green style.
 */
package com.dorvoNix.classroom.ui.question.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.SPUtil

// 答题卡
class AnswerCardAdapter(mData: MutableList<AnswerSheetBean>?, private val nightMode: Int) :
    BaseAdapter<AnswerSheetBean, BaseViewHolder>(R.layout.item_answer_card, mData) {

    /**
     * Read only once, at construction, from the "question_type" key, with 4 as the default. A
     * later change to that stored value does not restyle an adapter that already exists.
     */
    private var questionType = SPUtil.getInt("question_type", 4)

    /**
     * The number is always set. Styling is applied only when the question type, night mode and
     * result all match one of the branches below; any other combination leaves the cell's
     * background and colour as they already were.
     */
    override fun onBindData(helper: BaseViewHolder, item: AnswerSheetBean) {
        val tvSort = helper.getView<TextView>(R.id.tv_sort)
        tvSort.text = item.question_sort.toString()

        // In this group each result has its own look. For example, question type 4 with night mode
        // 1 and result 0 gets the error drawable and base_red4 text.
        when (questionType) {
            10, 4, 5, 6 -> {
                // Only night mode values 1 and 2 are handled. Any other value sets no style for
                // these question types.
                when (nightMode) {
                    1 -> {
                        when (item.result) {
                            // Result 2 gets the neutral style, result 0 the error style and result
                            // 1 the right style.
                            2 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                            }
                            0 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.base_red4))
                            }
                            1 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            }
                        }
                    }
                    // These are the night mode 2 versions of the same three result styles, using
                    // darker drawables and light text.
                    2 -> {
                        when (item.result) {
                            2 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                            }
                            0 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                            }
                            1 -> {
                                tvSort.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                                tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                            }
                        }
                    }
                }
            }
            // For question types 1 and 3, results 0 and 1 both get the green right style, so a
            // wrong result looks the same as a right one. Result 2 keeps the neutral style.
            1, 3 -> {
                when (nightMode) {
                    1 -> {
                        // For example, question type 3 with night mode 1 and result 0 shows the
                        // right drawable and base_green text.
                        if (item.result == 0 || item.result == 1) {
                            tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                            tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                        } else if (item.result == 2) {
                            tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                            tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                        }
                    }
                    2 -> {
                        if (item.result == 0 || item.result == 1) {
                            tvSort.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                            tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                        } else if (item.result == 2) {
                            tvSort.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                            tvSort.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                        }
                    }
                }
            }
        }
    }

}
