package com.dorvoNix.classroom.model.companion.bean

import com.dorvoNix.classroom.model.cet.word.bean.WordBean

/**
 * The words of a word-type after-class practice.
 */
data class CompanionWordListBean(
    val question_list: List<WordBean>? = null
)
