package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * A live-room admin (matched by admin_id) or assistant (matched by id); type "1".."6" picks the badge.
 */
data class Admin(
    val admin_id: String = "",
    val id: String = "",
    val type: String = "",
    val nickname: String = ""
) : Serializable
