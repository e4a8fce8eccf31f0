package com.dorvoNix.classroom.model.question.bean

import java.io.Serializable

/**
 * Summary of one practice; right_ratio is a whole-number string such as "70". used_time is in
 * minutes when built locally.
 */
data class RecordDetail(
    var answer_number: Int? = null,
    var created_date: String? = null,
    var question_id: Int? = null,
    var record_id: Int? = null,
    var right_number: Int? = null,
    var right_ratio: String? = null,
    var type: Int? = null,
    var unanswered_number: Int? = null,
    var used_time: Int? = null,
    var wrong_number: Int? = null
) : Serializable
