package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A condition for joining a lucky bag: type 1 study, 2 send one of value as a danmaku.
 */
data class JoinParam(
    val type: Int = 0,
    val value: List<String>? = null,
    var is_complete: Int = 0
) : Serializable
