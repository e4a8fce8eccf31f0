package com.dorvoNix.classroom.model.cet.topic

/**
 * One CET real-exam paper. exam_time is in minutes; exam_times counts earlier attempts, and
 * last_exam_score is the score of the latest one. id is the real_exam_id of its questions.
 */
data class RealExamBean(
    val id: Int = 0,
    val title: String? = null,
    val total_number: Int = 0,
    val total_score: Double = 0.0,
    val exam_time: Int = 0,
    val exam_times: Int = 0,
    val last_exam_score: Double = 0.0
)
