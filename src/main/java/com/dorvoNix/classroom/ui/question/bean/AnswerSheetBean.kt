/*
 * One answer-sheet entry per question; all fields are nullable and the class is Serializable.
 */
package com.dorvoNix.classroom.ui.question.bean

import java.io.Serializable

data class AnswerSheetBean(
    var answer: List<String>?,
    var question_id: Int?,
    var question_sort: Int?,
    var result: Int?
) : Serializable
