package com.dorvoNix.classroom.model.question.bean

/**
 * Progress of random or selected practice: answered, right and total counts, the index to resume
 * at, and rate as text.
 */
data class QuestionDisorderBean(
    var answer_number: Int? = null,
    var category_id: Int? = null,
    var current_index: Int? = null,
    var rate: String? = null,
    var right_number: Int? = null,
    var total_number: Int? = null
)
