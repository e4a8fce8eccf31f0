/*
 * One live section on the calendar, with its course, section, start_at and end_at.
 */
package com.dorvoNix.classroom.bean

data class LiveCalendarCourseBean(
    val course_id: Int = 0,
    val course_name: String = "",
    val course_section_id: Int = 0,
    val course_section_name: String = "",
    val start_at: Long = 0,
    val end_at: Long = 0
)
