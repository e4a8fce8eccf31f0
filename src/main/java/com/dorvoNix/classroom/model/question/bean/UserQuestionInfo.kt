package com.dorvoNix.classroom.model.question.bean

/**
 * A question-bank section with the user's progress, or a ranking row (nickname, avatar, rank).
 * children is null for a section without subsections; isExpand is list state. total_number is set
 * to 100 by the lists when it comes back as 0.
 */
data class UserQuestionInfo(
    val id: Int = 0,
    val name: String? = null,
    val children: List<UserQuestionInfo>? = null,
    var isExpand: Boolean = false,
    val answer_number: Int = 0,
    var total_number: Int = 0,
    val current_index: Int = 0,
    val right_number: Int = 0,
    val right_ratio: String = "0",
    val wrong_number: Int = 0,
    val collect_number: Int = 0,
    val rank: Int = 0,
    val nickname: String? = null,
    val avatar: String? = null
)
