package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A related course on the course-detail page; flags are "0"/"1" strings.
 */
data class OtherCourse(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val price: Double = 0.0,
    val group_amount: Double = 0.0,
    val coupon_amount: Double = 0.0,
    val is_free: String = "0",
    val is_coupon: String = "0",
    val is_group_buy: String = "0",
    val is_team_buy: String = "0",
    val is_show_sale: String = "0",
    val sale_number: Int = 0,
    val reserve_number: Int = 0,
    val sale_start_at: Long? = 0,
    val study_end_at: String = "0"
) : Serializable
