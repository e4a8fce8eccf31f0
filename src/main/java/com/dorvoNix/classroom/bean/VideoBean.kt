package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * What a section plays: live data for live sections, video for recorded ones.
 */
data class VideoBean(
    val video_id: Int = 0,
    val cover: String? = "",
    val course_name: String? = "",
    val is_buy: String? = "0",
    val is_test: String? = "0",
    val is_free: String? = "0",
    val live: Live? = null,
    val video: Video? = null
) : Serializable
