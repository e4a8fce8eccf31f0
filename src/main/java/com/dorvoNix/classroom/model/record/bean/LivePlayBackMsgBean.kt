/*
 * Holds one chat message from a replay, with its send time.
 */
package com.dorvoNix.classroom.model.record.bean

data class LivePlayBackMsgBean(
    var content: String = "",
    var nickname: String = "",
    var send_time: Int = 0,
    var user_type: Int = 0
)
