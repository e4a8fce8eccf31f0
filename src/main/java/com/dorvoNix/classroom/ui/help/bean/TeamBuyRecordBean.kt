/*
 * Holds one team-buy record: member limit, joined count, status, end time and course.
 */
package com.dorvoNix.classroom.ui.help.bean

import com.dorvoNix.classroom.bean.Course

data class TeamBuyRecordBean(
    val team_buy_record_id: Int,
    val limit_count: Int,
    val join_count: Int,
    val status: String,
    val end_at: String,
    val course:Course
)
