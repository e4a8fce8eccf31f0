package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A coupon offered on a course page or in a live room; status 0 means not yet claimed, has_coupon 1
 * that the user holds it. start_time and end_time are Unix seconds as text.
 */
data class Coupon(
    val id: Int = 0,
    val coupon_id: Int = 0,
    val name: String = "",
    val amount: Double = 0.0,
    val limit_amount: Double = 0.0,
    var status: Int = 0,
    val stock: Int = 0,
    val start_time: String = "0",
    val end_time: String? = "0",
    val start_at: String = "",
    val end_at: String = "",
    val has_coupon: Int = 0,
    // live room: type 1 is a course coupon (course_id names the course)
    val type: Int = 0,
    val course_id: Int = 0
) : Serializable
