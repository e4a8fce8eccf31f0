package com.dorvoNix.classroom.bean

/**
 * The answer to claiming a coupon in the live room: voucher_type 1 is a voucher to be redeemed,
 * any other type is used when ordering.
 */
data class CourseCouponBean(
    val coupon_id: Int = 0,
    val voucher_type: Int = 0
)
