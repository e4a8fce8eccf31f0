package com.dorvoNix.classroom.bean

import java.io.Serializable

data class LiveRoomCourse(
    val course_id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val price: Double = 0.0,
    var status: Int = 0
) : Serializable
