package com.dorvoNix.classroom.model.cet.singlesentence.bean

/**
 * Report of a single-sentence practice: answered count out of total; used_time is in seconds and
 * may be null.
 */
data class SingleSentenceRecordBean(
    val title: String? = null,
    val submit_date: String? = null,
    val answer_number: Int = 0,
    val total: Int = 0,
    val used_time: Int? = null
)
