package com.dorvoNix.classroom.bean

/**
 * Custom group data pushed to a live room: type names the event ("shopping_cart", "live_notice",
 * "online_number", "lucky_bag_..."), params holds its fields.
 */
data class IMCustomData(
    val type: String = "",
    val params: Any? = null
)
