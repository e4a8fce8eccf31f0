/*
 * Combines a list of evaluation tag counts with ScoreData totals; both may be null.
 */
package com.dorvoNix.classroom.bean

data class EvaluateTotalBean(
    val list: List<EvaluateTagBean>? = null,
    val score_data: ScoreData? = null
)
