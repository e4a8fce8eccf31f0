/*
 * A course card in the live-room goods list, reached through PopCourseOrCouponBean.course. Unlike
 * Course, its yes/no flags are Int values. status is var, so it can be changed after parsing.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class LiveRoomCourse(
    val course_id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val price: Double = 0.0,
    var status: Int = 0,
    // read by the live room's course card
    val id: Int = 0,
    val is_free: Int = 0,
    val is_team_buy: Int = 0,
    val is_group_buy: Int = 0,
    val is_coupon: Int = 0,
    val group_amount: Double = 0.0,
    val coupon_amount: Double = 0.0
) : Serializable
