package com.dorvoNix.classroom.model.rank.bean

/**
 * The user's place in the study ranking and study times in seconds (total, live, recorded), as
 * the study-rank share card shows them; rank 0 means not ranked.
 */
data class UserRank(
    val rank: Int = 0,
    val study_time_total: Int = 0,
    val live_study_time_total: Int = 0,
    val video_study_time_total: Int = 0
)
