/*
 * Lists the courses of a joint discount; it is Serializable because CourseDetailBean, which holds
 * it, is.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class JointDiscount(
    val params: List<Course>? = null
) : Serializable
