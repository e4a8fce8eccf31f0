/*
 * Evaluation totals: a count, full_score as text and average_score as a Double.
 */
package com.dorvoNix.classroom.bean

data class ScoreData(
    val count: Int = 0,
    val full_score: String = "",
    val average_score: Double = 0.0
)
