package com.dorvoNix.classroom.model.cet.word.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.word.bean.WordBean

/**
 * Word rows: the word, its phonetic and, while parsing is shown (the default), its meaning, with a
 * collect button (child view ll_collect). type is the list the rows come from (3 learned, 4
 * collected, 5 wrong words; 0 a word book's list).
 */
class WordLearnedAdapter(data: MutableList<WordBean>?) :
    BaseAdapter<WordBean, BaseViewHolder>(R.layout.item_word_learned, data) {

    var type = 0
    private var isShowParsing = true

    fun setIsShowParsing(isShowParsing: Boolean) {
        this.isShowParsing = isShowParsing
        notifyDataSetChanged()
    }

    override fun onBindData(helper: BaseViewHolder, item: WordBean) {
        helper.setText(R.id.tv_word, item.word ?: "")
        helper.setText(R.id.tv_phonetic, item.phonetic ?: "")
        helper.setText(R.id.tv_translation, item.translation ?: "")
        helper.getView<View>(R.id.tv_translation).visibility = if (isShowParsing) View.VISIBLE else View.INVISIBLE
        helper.getView<ImageView>(R.id.iv_collect).setImageResource(
            if (item.is_collect == 1) R.mipmap.question_collect_select else R.mipmap.question_collect_unselect_day
        )
        helper.addOnClickListener(R.id.ll_collect)
    }
}
