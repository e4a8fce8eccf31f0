package com.dorvoNix.classroom.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the course category lists: type 0 holds the hot courses (a List of CourseCommonBean),
 * type 1 a single CourseCommonBean.
 */
data class CoursesClassifyMultBean<T>(
    val type: Int = 0,
    val t: T? = null
) : MultiItemEntity {
    override fun getItemType(): Int = type
}
