package com.dorvoNix.classroom.bean

/**
 * An id with its name (tabs, subjects, levels, question-bank sections). Sections also carry their
 * practice progress; total_number is set to 100 by the lists when it comes back as 0.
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
