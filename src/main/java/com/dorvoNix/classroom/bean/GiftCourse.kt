package com.dorvoNix.classroom.bean

import java.io.Serializable

data class GiftCourse(
    val id: Int = 0,
    val title: String? = "",
    val cover: String? = "",
    // the course the gift opens; 0 when it has no detail page
    val course_id: Int = 0
) : Serializable
