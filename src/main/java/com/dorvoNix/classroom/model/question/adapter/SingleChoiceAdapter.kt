/*
 * Option list whose rows are drawn entirely by a callback supplied from outside. The callback
 * receives the view holder and the option together with the current night mode, font size and
 * answer mode. Each setter stores its value and calls notifyDataSetChanged, so every visible row
 * is redrawn with it.
 */
package com.dorvoNix.classroom.model.question.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.question.bean.Option

class SingleChoiceAdapter(mData: MutableList<Option>?) :
    BaseAdapter<Option, BaseViewHolder>(R.layout.item_single_choice, mData) {
    private var onConvert: ((helper: BaseViewHolder, item: Option, nightMode: Int, fontSize: Int, answerMode: String) -> Unit)? =
        null
    private var nightMode = 1
    private var fontSize = 1
    private var answerMode = "question_answer_mode"
    /**
     * Until onConvertCallback is called, binding does nothing and rows keep the layout's default
     * content.
     */
    override fun onBindData(helper: BaseViewHolder, item: Option) {
        onConvert?.let {
            it(helper, item, nightMode, fontSize, answerMode)
        }
    }

    fun onConvertCallback(convert: (helper: BaseViewHolder, item: Option, nightMode: Int, fontSize: Int, answerMode: String) -> Unit) {
        this.onConvert = convert
    }

    fun setNightMode(nightMode: Int) {
        this.nightMode = nightMode
        notifyDataSetChanged()
    }

    fun setFontSize(fontSize: Int) {
        this.fontSize = fontSize
        notifyDataSetChanged()
    }

    fun setAnswerMode(answerMode: String) {
        this.answerMode = answerMode
        notifyDataSetChanged()
    }
}
