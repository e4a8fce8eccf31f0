package com.dorvoNix.classroom.bean

/**
 * A hidden course coupon; id 0 means there is none. is_popup 1 shows the claim popup after
 * popup_params.stay_time seconds.
 */
data class SecretCoupon(
    val id: Int = 0,
    val coupon_id: Int = 0,
    val amount: Double = 0.0,
    val end_at: String = "",
    val is_popup: Int = 0,
    val popup_params: PopupParams = PopupParams()
)
