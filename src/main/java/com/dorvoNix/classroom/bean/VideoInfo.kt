package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A course's promotional video, played through the VOD player.
 */
data class VideoInfo(
    val app_id: Int = 0,
    val file_id: String = "",
    val sign: String = ""
) : Serializable
