package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * The answered questions of a section practice record (cet_type 3), opened in parsing mode at the
 * first question.
 */
class ListenReadExplainCallBack(activity: ListenReadPricticeDetailActivity) : QuestionPagesCallBack(activity) {
    override fun show() {
        activity.showParsingBtn()
        activity.getCompanionStudyQuestionParsingList()
    }
}
