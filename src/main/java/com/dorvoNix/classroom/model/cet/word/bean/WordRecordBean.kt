package com.dorvoNix.classroom.model.cet.word.bean

import java.io.Serializable

/**
 * Result of a word practice, passed on as the "recordBean" extra. used_time is in seconds,
 * study_time too.
 */
data class WordRecordBean(
    val title: String? = null,
    val continue_learn_day: Int = 0,
    val answer_number: Int = 0,
    val cumulative_learned_number: Int = 0,
    val total_learn_day: Int = 0,
    val used_time: Int = 0,
    val right_num: Int = 0,
    val wrong_num: Int = 0,
    val word_ratio: Int = 0,
    val study_time: Long = 0L
) : Serializable
