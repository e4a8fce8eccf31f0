/*
 * Wraps one nullable Home that holds the per-category statistics.
 */
package com.dorvoNix.classroom.ui.question.bean

data class QuestionMainBean(
    var home: Home?
)
