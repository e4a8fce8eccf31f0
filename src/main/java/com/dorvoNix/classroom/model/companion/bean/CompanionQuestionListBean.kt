package com.dorvoNix.classroom.model.companion.bean

import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean

/**
 * Question groups of an after-class practice with its ids and, for an answered one, the result:
 * right_number of total_number, take_time in seconds, and the experience written ("" if none).
 * question_type 8 is multiple choice.
 */
data class CompanionQuestionListBean(
    val question_type: Int = 0,
    val question_list: List<ListenReadGroupQuestionBean>? = null,
    val course_id: Int = 0,
    val course_section_id: Int = 0,
    val companion_study_id: Int = 0,
    val right_number: Int = 0,
    val total_number: Int = 0,
    val take_time: Int = 0,
    val experience: String? = ""
)
