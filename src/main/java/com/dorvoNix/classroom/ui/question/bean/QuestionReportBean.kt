package com.dorvoNix.classroom.ui.question.bean

import java.io.Serializable

/**
 * 答题报告
 */
data class QuestionReportBean(
    var list: List<AnswerSheetBean>?,
    var record_detail: RecordDetail?
) : Serializable
