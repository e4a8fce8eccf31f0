/*
 * Holds one danmaku comment: text, video time, flags, sender nickname, send time and replies, each
 * with a default value.
 */
package com.dorvoNix.classroom.model.danmu

data class DanmakuBean(
    var id: Long = 0,
    var content: String = "",
    var video_time: Long = 0,
    var isMe: Int = 0,
    var is_top: Int = 0,
    var nickname: String = "",
    var isExpand: Boolean = false,
    /**
     * 发送时间
     */
    var send_time: String = "",
    /**
     * 回复列表
     */
    var recover: List<Recover> = emptyList()

)
