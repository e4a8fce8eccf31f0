/*
 * Holds the options of a choice question but leaves all drawing to a callback that the host sets
 * with onConvertCallback. Each option is passed to it along with the current night mode, font size
 * and answer mode. Each setter stores its value and calls notifyDataSetChanged, so every visible
 * row is rebound with the new setting.
 */
package com.dorvoNix.classroom.ui.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.ui.question.bean.Option

class SingleChoiceAdapter(mData: List<Option?>?) : BaseAdapter<Option, BaseViewHolder>(R.layout.item_single_choice, mData) {

    private var onConvert: ((BaseViewHolder, Option, Int, Int, String) -> Unit)? = null
    private var nightMode: Int = 1
    private var fontSize: Int = 1
    private var answerMode: String = "question_answer_mode"

    override fun onBindData(helper: BaseViewHolder, item: Option) {
        // Until onConvertCallback is called this does nothing, so rows show only the bare layout.
        onConvert?.invoke(helper, item, nightMode, fontSize, answerMode)
    }

    fun onConvertCallback(convert: (holder: BaseViewHolder, data: Option, nightMode: Int, fontSize: Int, answerMode: String) -> Unit) {
        this.onConvert = convert
    }

    fun setNightMode(mode: Int) {
        this.nightMode = mode
        notifyDataSetChanged()
    }

    fun setFontSize(size: Int) {
        this.fontSize = size
        notifyDataSetChanged()
    }

    fun setAnswerMode(mode: String) {
        this.answerMode = mode
        notifyDataSetChanged()
    }
}
