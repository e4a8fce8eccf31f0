/*
 * Pairs a category id with its name; both are nullable and have no defaults.
 */
package com.dorvoNix.classroom.bean

data class QuestionCategory(
    var category_id: Int?,
    var category_name: String?
)
