package com.dorvoNix.classroom.bean

/**
 * The order shown by OrderDetailActivity, with its delivery address and tracking.
 */
data class MyOrderDetailBean(
    val order_id: String = "",
    val course_id: Int = 0,
    val status: Int = 0,
    val created_at: Long = 0,
    val payment_amount: Double? = 0.0,
    val refund_amount: Double? = 0.0,
    val source: String? = "",
    val customer: Customer? = null,
    val consignee: String? = "",
    val phone: String? = "",
    val region: String? = "",
    val address: String? = "",
    val user_address_id: String? = "",
    val express_number: String? = "",
    val express_company: String? = "",
    val express_company_icon: String? = ""
)
