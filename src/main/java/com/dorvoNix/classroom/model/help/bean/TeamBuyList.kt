package com.dorvoNix.classroom.model.help.bean

import com.dorvoNix.classroom.bean.Course

/**
 * A course open for team buys: limit_count people within validity hours.
 */
data class TeamBuyList(
    val id: Int = 0,
    val limit_count: Int = 0,
    val validity: Int = 0,
    val course: Course = Course()
)
