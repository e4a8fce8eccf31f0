package com.dorvoNix.classroom.bean

/**
 * Unread notice counts per notice type.
 */
data class NoticeReadTypeBean(
    val type_1: Int = 0,
    val type_2: Int = 0,
    val type_3: Int = 0
)
