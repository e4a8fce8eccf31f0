package com.dorvoNix.classroom.bean

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * One row of the live-room chat: an IM message, a member who joined, or a notice text.
 */
data class MsgBean(
    var v2TIMMessage: V2TIMMessage? = null,
    var memberInfo: V2TIMGroupMemberInfo? = null,
    var notice: String? = "",
    var headIcon: String = ""
)
