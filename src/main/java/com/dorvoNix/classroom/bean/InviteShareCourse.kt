/*
 * Holds only an id; it must be Serializable because CourseDetailBean, which contains it, is.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class InviteShareCourse(
    val id: Int = 0
) : Serializable
