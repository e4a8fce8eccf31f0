package com.dorvoNix.classroom.model.cet.singlesentence.bean

/**
 * One sentence of a single-sentence listening practice on its answer card: the question, its
 * place (from 1) and whether it was done (result 2 not yet, 1 done).
 */
data class SingleSentenceAnswerSheetBean(
    var question_id: Int = 0,
    var question_sort: Int = 0,
    var result: Int = 2
)
