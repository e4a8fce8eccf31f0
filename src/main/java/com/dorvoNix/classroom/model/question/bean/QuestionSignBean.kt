package com.dorvoNix.classroom.model.question.bean

/**
 * Check-in calendar of one month: how many days were checked in, and the dates ("yyyy-MM-dd").
 */
data class QuestionSignBean(
    val total_times: Int = 0,
    val list: List<SignDay>? = null
) {
    data class SignDay(
        val date: String = ""
    )
}
