package com.dorvoNix.classroom.model.question.bean

/**
 * Which question-bank categories are CET banks (question_bank), and the CET category ids (cet)
 * whose first entry is set as the user's category.
 */
data class QuestionBankCategory(
    val question_bank: List<Int> = emptyList(),
    val cet: List<Int> = emptyList()
)
