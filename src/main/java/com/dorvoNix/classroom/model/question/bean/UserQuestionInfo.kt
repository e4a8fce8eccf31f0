package com.dorvoNix.classroom.model.question.bean

/**
 * A question-bank section with the user's progress, or a ranking row (nickname, avatar, rank).
 * children is null for a section without subsections; isExpand is list state. A zero total_number
 * counts as 100 only for the lists' progress bars.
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
