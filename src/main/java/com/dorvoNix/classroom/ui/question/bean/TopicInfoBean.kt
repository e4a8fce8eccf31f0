/*
 * Holds one question's fields: title, options, correct and user answers, explanation, group and
 * type. All are nullable and mutable, with no logic.
 */
package com.dorvoNix.classroom.ui.question.bean

/**
 * copy() reuses the same lists, so changing one copy's answers also changes the other's.
 */
data class TopicInfoBean(
    var almost_title: String?,
    var answer: MutableList<String>?,
    var user_answer: MutableList<String>?,
    var explain: String?,
    var result: String?,
    var group_id: Int?,
    var group_title: String?,
    var images: MutableList<String>?,
    var is_collect: Int?,
    var options: MutableList<Option>?,
    var question_id: Int?,
    var title: String?,
    var translate: String?,
    var type: String?,
)
