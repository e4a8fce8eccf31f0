package com.dorvoNix.classroom.model.question.bean

import com.dorvoNix.classroom.bean.MainCourseClassifyBean

/**
 * The question-bank category tree (groups with their children) and the CET bank ids. It is cached
 * as JSON under "question_category" and read back from there.
 */
data class QuestionListBean(
    val list: List<MainCourseClassifyBean>? = null,
    val category: QuestionBankCategory? = null
)
