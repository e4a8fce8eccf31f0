package com.dorvoNix.classroom.ui.help.bean

/**
 * A member of a team buy: who joined and when.
 */
data class Members(
    val user_id: Int = 0,
    val nickname: String? = "",
    val avatar: String? = "",
    val created_at: String? = ""
)
