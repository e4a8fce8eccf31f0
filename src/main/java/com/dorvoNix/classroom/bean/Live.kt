package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Live-room data of a section. status: "0" not started, "1" live, "2" preview, "3" ended.
 */
data class Live(
    val id: String = "0",
    val room_id: String? = null,
    val status: String? = "0",
    val url: String? = "",
    val start_at: Long? = 0,
    val is_show: String? = "0",
    val adk_app_id: Int? = 0,
    val user_sign: String? = "",
    var notice: String? = "",
    val admin_list: List<Admin>? = null,
    val assistant: List<Admin>? = null
) : Serializable
