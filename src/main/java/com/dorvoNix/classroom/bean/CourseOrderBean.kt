package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A created order; type 1 means paying an existing order again. info carries the WeChat prepay data,
 * sign the Alipay order string; zero_pay "1" needs no payment.
 */
data class CourseOrderBean(
    val order_id: String = "",
    val order_no: String = "",
    val transaction_no: String = "",
    val type: Int = 0,
    val zero_pay: String = "0",
    val is_join_group: String = "0",
    val android_key: String = "",
    val group_no: String = "",
    val info: Info? = null,
    val sign: String = ""
) : Serializable
