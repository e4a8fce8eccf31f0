package com.dorvoNix.classroom.bean

/**
 * Result of a free or paid order. source "1" joins a QQ group (android_key, group_no), "2" shows the
 * customer's QR code.
 */
data class OrderPayResultBean(
    val status: Int = 0,
    val order_no: String = "",
    val payment_amount: Double = 0.0,
    val source: String? = "",
    val group_no: String = "",
    val android_key: String = "",
    val customer: Customer? = null
)
