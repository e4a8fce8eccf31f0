/*
 * Holds one answer record: date, name, type and right-of-total counts.
 */
package com.dorvoNix.classroom.ui.question.bean

data class QuestionRecordBean(
    var date: String?,
    var name: String?,
    var record_id: Int?,
    var right_number: Int?,
    var total_number: Int?,
    var type: Int?
)
