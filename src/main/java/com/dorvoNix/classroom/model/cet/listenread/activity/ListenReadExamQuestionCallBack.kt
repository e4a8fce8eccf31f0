package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * The questions of a real-exam paper (cet_type 2): the exam starts at the first question with the
 * timer running (it offers to hand in at exam_time) and the paper's title shown.
 */
class ListenReadExamQuestionCallBack(activity: ListenReadPricticeDetailActivity) : QuestionPagesCallBack(activity) {
    override fun show() {
        activity.getCompanionStudyQuestionList()
        activity.showRealExamTitle()
    }
}
