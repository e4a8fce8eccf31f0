package com.dorvoNix.classroom.bean

/**
 * One order in the order lists. new_status drives the buttons; source as in OrderPayResultBean.
 */
data class OrderBean(
    val order_id: String = "",
    val course_id: Int = 0,
    val order_no: String = "",
    val course_name: String = "",
    val course_cover: String = "",
    val created_at: String = "",
    val payment_amount: Double = 0.0,
    val new_status: Int = 0,
    val is_evaluate: Int = 0,
    val is_joint: String = "0",
    val is_sign_course_agreement: String = "0",
    val source: String? = "",
    val group_no: String = "",
    val android_key: String = "",
    val customer: Customer? = null
)
