/*
 * Holds a team-buy record's detail: course and ids, member limit, joined count, validity, join
 * flag, status, end time and members.
 */
package com.dorvoNix.classroom.ui.help.bean

import com.dorvoNix.classroom.bean.Course

data class TeamBuyRecordDetailBean(
    val course:Course,
    val course_id: Int,
    val id: Int,
    val limit_count: Int,
    val validity: Int,
    val is_join: Int,
    val join_count: Int,
    val end_at:String,
    val status:String,
    val members:MutableList<Members>
)
