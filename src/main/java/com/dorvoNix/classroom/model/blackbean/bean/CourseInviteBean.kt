package com.dorvoNix.classroom.model.blackbean.bean

/**
 * A course the user can invite friends to buy. The beans value is a String, while the counts are
 * Ints.
 */
data class CourseInviteBean(
    val beans: String = "",
    val course_id: Int = 0,
    val cover: String = "",
    val name: String = "",
    val sale_number: Int = 0,
    val section_count: Int = 0,
    val teachers: List<String> = emptyList()
)
