package com.dorvoNix.classroom.model.cet.listenread.bean

/**
 * A second-level listening/reading section with the user's progress in it: answer_number of its
 * total_number questions answered. Its id is the second_section_id the practice screen loads.
 */
data class ListenReadSectionProgressBean(
    val id: Int = 0,
    val section_id: Int = 0,
    val title: String? = null,
    val answer_number: Int = 0,
    val total_number: Int = 0
)
