package com.dorvoNix.classroom.bean

/**
 * The section a user last studied: type "1" live, "2" recorded, "3" material.
 */
data class CurrentCourseSection(
    val course_id: Int = 0,
    val course_catalogue_id: Int = 0,
    val course_section_id: Int = 0,
    val type: String = "",
    val status: String = ""
)
