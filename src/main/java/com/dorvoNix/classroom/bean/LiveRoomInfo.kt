/*
 * Holds one live room: four nullable lists, an optional service, and ids, text times and flags.
 */
package com.dorvoNix.classroom.bean

import com.dorvoNix.classroom.bean.BindProduct

data class LiveRoomInfo(
    val coupon_list: List<Coupon>?,
    val course_list: List<LiveRoomCourse>?,
    val bind_product: List<BindProduct>?,
    var lucky_bag_list: List<LuckyBag>?,
    val service: Service?,
    val created_at: String,
    val group_id: String,
    val interval_time: Int,
    val live_room_id: Int,
    val show_time: Int,
    val status: String,
    val stream_id: String,
    val title: String,
    val updated_at: String,
    val video_id: Int,
    val is_show: Int,
    val is_mute: Int,
    val is_auto_popup: String = "0"
)
