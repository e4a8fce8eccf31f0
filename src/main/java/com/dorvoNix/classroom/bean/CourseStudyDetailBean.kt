package com.dorvoNix.classroom.bean

/**
 * Study statistics of one course; times are in seconds.
 */
data class CourseStudyDetailBean(
    val finish_task: Int = 0,
    val total_task: Int = 0,
    val study_time_total: Int = 0,
    val live_study_time_total: Int = 0,
    val video_study_time_total: Int = 0
)
