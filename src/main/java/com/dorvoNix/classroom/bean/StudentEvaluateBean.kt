package com.dorvoNix.classroom.bean

/**
 * A row of the course evaluation list: type 1 the score summary with its tags (evaluateTotalBean),
 * type 2 one student's evaluation (evaluateBean).
 */
data class StudentEvaluateBean(
    val type: Int = 0,
    val evaluateTotalBean: EvaluateTotalBean? = null,
    val evaluateBean: EvaluateBean? = null
)
