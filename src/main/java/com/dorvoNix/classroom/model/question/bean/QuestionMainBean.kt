package com.dorvoNix.classroom.model.question.bean

/**
 * home may be null, so check it before reading any Home field; category is never null.
 */
data class QuestionMainBean(
    var home: Home? = null,
    var category: QuestionBankCategory = QuestionBankCategory()
)
