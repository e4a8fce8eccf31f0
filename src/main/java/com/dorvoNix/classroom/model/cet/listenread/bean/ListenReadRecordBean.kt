package com.dorvoNix.classroom.model.cet.listenread.bean

/**
 * Report of one listening/reading practice. type 1 to 4 names the part practised; used_time is in
 * seconds and may be null.
 */
data class ListenReadRecordBean(
    val type: Int = 0,
    val submit_date: String? = null,
    val answer_sheet: List<Question>? = null,
    val right_number: Int = 0,
    val wrong_number: Int = 0,
    val unanswered_number: Int = 0,
    val used_time: Int? = null
)
