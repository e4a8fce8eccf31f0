package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Result of redeeming a code: status 0 invalid, 1 redeemed, 2 needs a delivery address.
 */
data class ExchangeCourseResBean(
    val status: Int = 0,
    val order_no: String = "",
    val source: String? = "",
    val android_key: String = "",
    val group_no: String = "",
    val customer: Customer? = null,
    val course: Course? = null,
    val user_address_id: Int? = 0,
    val address: String? = null
) : Serializable
