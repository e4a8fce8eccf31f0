/*
 * Category progress figures, where every field, counts and index included, is a nullable String.
 */
package com.dorvoNix.classroom.ui.question.bean

data class QuestionDisorderBean(
    var answer_number: String?,
    var category_id: String?,
    var current_index: String?,
    var rate: String?,
    var right_number: String?,
    var total_number: String?
)
