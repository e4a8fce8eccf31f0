package com.dorvoNix.classroom.model.companion.bean

/**
 * Detail of an after-class practice: its page (title, HTML content, cover, intro), the ids needed
 * to start it, and the user's own last practice. status 0 means not practised yet.
 */
data class CompanionInfoBean(
    val title: String? = null,
    val content: String = "",
    val status: Int = 0,
    val cover: String? = null,
    val intro: String? = null,
    val companion_study_id: Int = 0,
    val companion_study_question_id: Int = 0,
    val companion_study_question_type: Int = 0,
    val category_id: Int = 0,
    val category_name: String? = null,
    val subject_id: Int = 0,
    val my_practice: CompainionPracticeBean? = null
)
