package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * WeChat Pay prepay parameters of an order.
 */
data class Info(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = ""
) : Serializable
