/*
 * Immutable course record; all fields are non-null, with beans kept as text.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

data class CourseInviteBean(
    val beans: String,
    val course_id: Int,
    val cover: String,
    val name: String,
    val sale_number: Int,
    val section_count: Int,
    val teachers: List<String>
)
