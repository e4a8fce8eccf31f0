package com.dorvoNix.classroom.bean

/**
 * An id with its name (tabs, subjects, levels, question-bank sections). Sections also carry their
 * practice progress; a zero total_number counts as 100 only for the lists' progress bars.
 */
data class NameAndIdBean(
    val id: Int = 0,
    val name: String = "",
    val current_index: Int = 0,
    val right_number: Int = 0,
    val right_ratio: String = "0",
    val answer_number: Int = 0,
    var total_number: Int = 0
)
