/*
 * Study statistics for one category; every field is nullable, so absent values stay null.
 */
package com.dorvoNix.classroom.ui.question.bean

/**
 * Ratios are Strings while counts are Int, and is_learn and is_selected are Int rather than
 * Boolean.
 */
data class Home(
    var answer_number: Int?,
    var answer_ratio: String?,
    var category_id: Int?,
    var category_name: String?,
    var category_tree: List<String>?,
    var everyday_question_number: Int?,
    var is_learn: Int?,
    var last_exam_days: Int?,
    var right_ratio: String?,
    var total_learn_times: Int?,
    var total_number: Int?,
    var unanswered_number: Int?,
    var wrong_number: Int?,
    var is_selected: Int?
)
