package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A user coupon. isCanUsed and isChecked are set locally by the order screen.
 */
data class CouponBean(
    val coupon_id: String = "",
    val amount: Double = 0.0,
    val limit_amount: Double = 0.0,
    val start_date: String = "",
    val end_date: String = "",
    val end_at: Long = 0,
    val remark: String = "",
    var isCanUsed: Boolean = false,
    var isChecked: Boolean = false,
    // the whole evaluation response is parsed into this bean by the record catalog: the success code is success
    val code: Int = 0,
    val msg: String = ""
) : Serializable
