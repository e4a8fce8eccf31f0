package com.dorvoNix.classroom.model.question.bean

/**
 * A collected real-exam paper; id is the real_exam_id to open, title the paper's name.
 */
data class QuestionCollectionExamBean(
    val id: Int = 0,
    val title: String = ""
)
