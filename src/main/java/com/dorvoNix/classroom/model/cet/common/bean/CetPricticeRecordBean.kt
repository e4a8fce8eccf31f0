package com.dorvoNix.classroom.model.cet.common.bean

/**
 * One row of the CET practice records: a section practice (type 1) or a real exam (type 2), with
 * its _id (the record_id the explanation screens load), the real exam it was, when it was handed in
 * and its result.
 */
data class CetPricticeRecordBean(
    val _id: String? = null,
    val type: Int = 1,
    val title: String? = null,
    val real_exam_id: Int = 0,
    val submit_date: String? = null,
    val right_number: Int = 0,
    val total_number: Int = 0,
    val exam_score: Double = 0.0
)
