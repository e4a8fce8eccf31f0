package com.dorvoNix.classroom.bean

/**
 * A pending order as the wait-pay screen shows it.
 */
data class OrderDetailBean(
    val order_id: Int = 0,
    val course_name: String? = "",
    val created_at: Long = 0,
    val order_amount: Double = 0.0,
    val deduction_amount: Double = 0.0,
    val payment_amount: Double? = 0.0,
    val is_delivery: Int = 0,
    val consignee: String? = "",
    val phone: String? = "",
    val region: String? = "",
    val address: String? = "",
    val type: Int = 0
)
