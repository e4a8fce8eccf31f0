package com.dorvoNix.classroom.model.question.bean

import java.io.Serializable

/**
 * 答题报告: the answer sheet and its summary. Serializable, so a locally built report can be
 * passed as the "bean" extra.
 */
data class QuestionReportBean(
    var list: List<AnswerSheetBean>? = null,
    var record_detail: RecordDetail? = null
) : Serializable
