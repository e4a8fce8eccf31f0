/*
 * Holds one answer record's totals: answered, right, wrong and unanswered counts, time used and
 * right ratio.
 */
package com.dorvoNix.classroom.ui.question.bean

import java.io.Serializable

/**
 * Serializable so it can sit inside the serializable QuestionReportBean.
 */
data class RecordDetail(
    var answer_number: Int?,
    var created_date: String?,
    var question_id: Int?,
    var record_id: Int?,
    var right_number: Int?,
    var right_ratio: String?,
    var type: Int?,
    var unanswered_number: Int?,
    var used_time: Int?,
    var wrong_number: Int?
) : Serializable
