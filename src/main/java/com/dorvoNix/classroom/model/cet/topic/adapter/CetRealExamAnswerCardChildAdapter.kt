/*
 * Styles one answer-card cell per question from its type, the night mode and whether answers are
 * being reviewed (isParsing). Types 1 to 4 show the question number, with background and text
 * color picked from result. Types 5 and 6 clear the number and show an icon on a tinted
 * background. A nightMode of 1 selects the day resources and 2 selects the night resources. For
 * any other nightMode, the type 1 to 4 cells still get their number text and a hidden icon but no
 * styling, and type 5 and 6 cells are left unchanged.
 */
package com.dorvoNix.classroom.model.cet.topic.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.listenread.bean.Question

class CetRealExamAnswerCardChildAdapter(mData: MutableList<Question>?, private val nightMode: Int, private val isParsing: Boolean) : BaseAdapter<Question, BaseViewHolder>(R.layout.item_answer_card_cet_real_exam_child, mData) {


    /**
     * Cells are recycled, so each branch sets the properties it controls again rather than relying
     * on the view's previous state.
     */
    override fun onBindData(helper: BaseViewHolder, item: Question) {
        val tvNumber = helper.getView<TextView>(R.id.tv_number)
        val icon = helper.getView<ImageView>(R.id.iv_icon)

        // A type outside 1 to 6 matches no branch, and the cell keeps whatever a previous bind
        // left on it.
        when (item.type) {
            1, 2, 3, 4 -> {
                // The icon is hidden because a recycled cell may still show an icon from a type 5
                // or 6 question.
                icon.visibility = View.GONE
                tvNumber.text = item.number.toString()
                // While parsing, result 0 gets the error style, 1 the right style and 2 the normal
                // style. Any other result changes no style, so the number keeps its old background
                // and color.
                if (isParsing) {
                    if (nightMode == 1) {
                        when (item.result) {
                            0 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.base_red4))
                            }
                            1 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                            }
                            2 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                            }
                        }
                    } else if (nightMode == 2) {
                        // Night palette: red and green backgrounds both use light text, while the
                        // normal state uses grey text.
                        when (item.result) {
                            0 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                            }
                            1 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                            }
                            2 -> {
                                tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                                tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                            }
                        }
                    }
                } else {
                    // When not parsing, results 0 and 1 render the same green right style, and
                    // only result 2 gets the normal style. The cell therefore separates 0 or 1
                    // from 2 without marking errors.
                    if (isParsing.not()) {
                        if (nightMode == 1) {
                            when (item.result) {
                                0 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                }
                                1 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                                }
                                2 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                                }
                            }
                        } else if (nightMode == 2) {
                            // Night version of the non-parsing mapping: 0 and 1 share the dark
                            // green background, and 2 gets the night normal style.
                            when (item.result) {
                                0 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                                }
                                1 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_base_green_dark)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                                }
                                2 -> {
                                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                                    tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                                }
                            }
                        }
                    }
                }
            }
            // Type 5 ignores result and isParsing; the icon replaces the number, so the text is
            // cleared.
            5 -> {
                if (nightMode == 1) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.mipmap.icon_write)
                    // Emptied so a recycled cell does not show a number from an earlier question
                    // behind the icon.
                    tvNumber.text = ""
                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_d2fcee)
                } else if (nightMode == 2) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.mipmap.icon_write_night)
                    tvNumber.text = ""
                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_81a59a)
                }
            }
            // Uses the same layout and backgrounds as type 5 and differs only in the icon
            // resource.
            6 -> {
                if (nightMode == 1) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.mipmap.icon_tran)
                    tvNumber.text = ""
                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_d2fcee)
                } else if (nightMode == 2) {
                    icon.visibility = View.VISIBLE
                    icon.setImageResource(R.mipmap.icon_tran_night)
                    tvNumber.text = ""
                    tvNumber.setBackgroundResource(R.drawable.shape_corner_25_81a59a)
                }
            }
        }

    }

}
