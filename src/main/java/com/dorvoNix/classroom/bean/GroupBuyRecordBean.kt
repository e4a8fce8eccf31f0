package com.dorvoNix.classroom.bean

/**
 * A group-buy record: its members and when it closes.
 */
data class GroupBuyRecordBean(
    val group_buy_record_id: Int = 0,
    val limit_count: Int = 0,
    val join_count: Int = 0,
    val end_at: Long = 0,
    val record: List<RecordX>? = null
)
