package com.dorvoNix.classroom.ui.question.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.question.bean.AnswerSheetBean
import com.dorvoNix.classroom.utils.SPUtil

/**
 * Binds one answer-card cell per sheet entry, showing the question's sort number and coloring the
 * cell by its result. The nightMode passed at construction picks between a day palette and a night
 * palette. Within each palette, result 0, 1 and 2 pick the error, right and normal styles named by
 * the drawables.
 */
class ReportAnswerCardAdapter(mData: List<AnswerSheetBean>?, private val nightMode: Int) : BaseAdapter<AnswerSheetBean, BaseViewHolder>(R.layout.item_answer_card, mData) {

    /**
     * Read once from SharedPreferences when the adapter is built, falling back to 4 when no value
     * is stored.
     */
    private var questionType = SPUtil.getInt("question_type", 4)

    override fun onBindData(helper: BaseViewHolder, item: AnswerSheetBean) {
        val tv1 = helper.getView<TextView>(R.id.tv_1)
        tv1.text = item.question_sort.toString() + ""
        // Only nightMode 1 and 2 and results 0 to 2 are handled. Any other value sets no
        // background or color, so the cell keeps whatever a recycled view last showed.
        when (nightMode) {
            // day mode
            1 -> when (item.result) {
                0 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_answer_card_error)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.base_red4))
                }
                1 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_answer_card_right)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                }
                2 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_answer_card_normal)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.text_cacaca))
                }
            }
            // night mode
            2 -> when (item.result) {
                0 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_dark_red)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                }
                1 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_base_dark_green)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.text_efefef))
                }
                2 -> {
                    tv1.setBackgroundResource(R.drawable.shape_corner_25_answer_night_normal)
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
                }
            }
        }
    }
}
