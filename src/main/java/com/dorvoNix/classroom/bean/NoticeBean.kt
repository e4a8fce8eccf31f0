package com.dorvoNix.classroom.bean

/**
 * One notice of the message centre: type 1 system, 2 course, 3 activity; is_read 1 once seen.
 */
data class NoticeBean(
    val type: Int = 0,
    val title: String? = "",
    val content: String? = "",
    val created_at: String? = "",
    val is_read: Int = 0
)
