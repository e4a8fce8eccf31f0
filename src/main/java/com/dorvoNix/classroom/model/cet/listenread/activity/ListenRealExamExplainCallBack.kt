package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * The answered questions of a real-exam record (cet_type 4), opened in parsing mode at the first
 * question under the paper's title.
 */
class ListenRealExamExplainCallBack(activity: ListenReadPricticeDetailActivity) : QuestionPagesCallBack(activity) {
    override fun show() {
        activity.showParsingBtn()
        activity.getCompanionStudyQuestionParsingList()
        activity.showRealExamTitle()
    }
}
