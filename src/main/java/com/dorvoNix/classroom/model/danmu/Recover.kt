package com.dorvoNix.classroom.model.danmu

/**
 * A reply to a danmaku (bullet comment).
 */
data class Recover(
    var id: Long = 0,
    var content: String = "",
    var nickname: String = "",
    var send_time: String = ""
)
