package com.dorvoNix.classroom.model.cet.common.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

/**
 * The row of item_cet_question_group shared by the error book and the collection. Part names by
 * page type: 1 listening, 2 word meaning, 3 careful reading, 4 long reading, 5 writing,
 * 6 translation, 7 single sentence.
 */
internal object CetQuestionGroupRow {

    private val typeNames = mapOf(1 to "听力", 2 to "选词填空", 3 to "仔细阅读", 4 to "长篇阅读", 5 to "写作", 6 to "翻译", 7 to "单句听力")

    fun typeName(type: Int): String = typeNames[type] ?: ""

    fun bind(helper: BaseViewHolder, item: ListenReadGroupQuestionBean, count: String) {
        val text = if (!item.title.isNullOrEmpty()) item.title else Html.fromHtml(item.content ?: "").toString().trim()
        helper.setText(R.id.tv_type, typeName(item.type))
        helper.setText(R.id.tv_title, text)
        helper.setText(R.id.tv_count, count)
    }
}
