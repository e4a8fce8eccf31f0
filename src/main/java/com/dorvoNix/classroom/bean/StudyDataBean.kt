/*
 * Three study counters as plain Ints, each 0 unless given.
 */
package com.dorvoNix.classroom.bean

data class StudyDataBean(
    val continue_days: Int = 0,
    val total_days: Int = 0,
    val today_study_time: Int = 0
)
