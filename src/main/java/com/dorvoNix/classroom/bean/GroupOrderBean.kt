package com.dorvoNix.classroom.bean

/**
 * A group-buy order; finish_time (Unix seconds) ends the countdown.
 */
data class GroupOrderBean(
    val order_id: String = "",
    val course_id: Int = 0,
    val group_buy_record_id: String = "",
    val order_no: String = "",
    val course_name: String = "",
    val course_cover: String = "",
    val created_at: String = "",
    val payment_amount: Double = 0.0,
    val new_status: Int = 0,
    val is_evaluate: Int = 0,
    val is_sign_course_agreement: String = "0",
    val source: String? = "",
    val group_no: String = "",
    val android_key: String = "",
    val customer: Customer? = null,
    val finish_time: Long = 0,
    val section_count: String = "",
    val study_end_at: String = ""
)
