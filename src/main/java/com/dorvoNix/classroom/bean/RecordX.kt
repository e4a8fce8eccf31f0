package com.dorvoNix.classroom.bean

/**
 * A member of a group buy; an empty nickname is an open place.
 */
data class RecordX(
    val nickname: String? = "",
    val avatar: String? = "",
    val is_host: Int = 0
)
