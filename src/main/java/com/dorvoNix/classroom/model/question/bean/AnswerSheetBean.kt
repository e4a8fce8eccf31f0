package com.dorvoNix.classroom.model.question.bean

import java.io.Serializable

/**
 * One answer-card entry: the chosen answers, the question, its 1-based position and the result
 * (1 right, 0 wrong, 2 not done). Serializable, because the report carries the sheet.
 */
data class AnswerSheetBean(
    var answer: List<String>? = null,
    var question_id: Int? = null,
    var question_sort: Int? = null,
    var result: Int? = null
) : Serializable
