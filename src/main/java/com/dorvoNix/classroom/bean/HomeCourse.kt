package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A course category with its courses; the home screen trims courses to an even count.
 */
data class HomeCourse(
    val course_category_id: Int = 0,
    val name: String = "",
    val courses: MutableList<CourseCommonBean> = mutableListOf()
) : Serializable
