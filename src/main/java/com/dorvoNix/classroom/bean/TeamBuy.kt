package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Team buy ("组队领课") on a course: limit_count people within validity hours.
 */
data class TeamBuy(
    val id: Int = 0,
    val limit_count: Int = 0,
    val validity: Int = 0,
    val end_at: String = "0"
) : Serializable
