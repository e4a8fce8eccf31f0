package com.dorvoNix.classroom.model.help.bean

import com.dorvoNix.classroom.bean.Course

/**
 * A team the user belongs to; team_buy_record_id opens its detail and share link.
 */
data class InTeamList(
    val team_buy_record_id: Int = 0,
    val limit_count: Int = 0,
    val join_count: Int = 0,
    val end_at: String = "",
    val course: Course = Course()
)
