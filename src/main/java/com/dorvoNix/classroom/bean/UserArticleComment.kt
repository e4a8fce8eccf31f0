package com.dorvoNix.classroom.bean

/**
 * An article comment; reply_list holds its replies. expand is local UI state.
 */
data class UserArticleComment(
    val id: Int = 0,
    val content: String? = "",
    val created_at: String? = "",
    val user_avatar: String? = "",
    val user_nickname: String? = "",
    var likes: Int = 0,
    var is_like: Int = 0,
    var reply_count: Int = 0,
    var reply_list: MutableList<UserArticleComment> = mutableListOf(),
    var expand: Boolean = false
)
