package com.dorvoNix.classroom.bean

import java.io.Serializable

data class GiftCourse(
    val id: Int = 0,
    val title: String? = "",
    val cover: String? = ""
) : Serializable
