package com.dorvoNix.classroom.model.companion.bean

import java.io.Serializable

/**
 * Ids of one after-class practice (course, section, practice, question set) and its question
 * type, passed between screens as the "companion_param_bean" extra.
 */
data class CompanionParamBean(
    var course_id: Int = 0,
    var course_section_id: Int = 0,
    var companion_study_id: Int = 0,
    var companion_study_question_id: Int = 0,
    var companion_question_type: Int = 0
) : Serializable
