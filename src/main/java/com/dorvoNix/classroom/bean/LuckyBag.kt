package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A lucky-bag draw in a live room. status 1 is running, 2 drawn; draw_time_type "1" draws at end_at,
 * "2" by hand. type: "1" goods, "2" course, "3" virtual goods, "4" black beans.
 */
data class LuckyBag(
    val id: Int = 0,
    val lucky_bag_id: Int = 0,
    var status: Int = 0,
    val type: String = "",
    val draw_time_type: String = "",
    val start_at: Long? = 0,
    val end_at: Long? = 0,
    var join_number: Int = 0,
    var is_join: Int = 0,
    var join_params: MutableList<JoinParam>? = null,
    val goods_title: String? = "",
    val goods_price: String? = "",
    val goods_cover: String? = "",
    val number: Int = 0
) : Serializable
