package com.dorvoNix.classroom.bean

/**
 * A user removed from a live room, with the time (ms) of the kick; kept 12 hours.
 */
data class KickBean(
    val roomId: String = "",
    val kictTime: Long = 0,
    val userId: String = ""
)
