package com.dorvoNix.classroom.model.cet.topic.bean

import com.dorvoNix.classroom.model.cet.listenread.bean.Question

/**
 * Report of one real-exam attempt; the answer sheet size is the question count. used_time is in
 * seconds and may be null.
 */
data class RealExamRecordBean(
    val submit_date: String? = null,
    val answer_sheet: List<Question>? = null,
    val right_number: Int = 0,
    val wrong_number: Int = 0,
    val unanswered_number: Int = 0,
    val used_time: Int? = null
)
