/*
 * A course entry with its id, name, cover and study_end_date text.
 */
package com.dorvoNix.classroom.bean

data class MyCourseBean(
    val course_id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val study_end_date: String = ""
)
