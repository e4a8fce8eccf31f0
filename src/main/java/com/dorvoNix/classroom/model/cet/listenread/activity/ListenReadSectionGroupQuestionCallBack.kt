package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * Questions of a section practice (cet_type 1): they become the manager's pages and the practice
 * starts at the first question with the timer running. A section without questions closes the
 * screen.
 */
class ListenReadSectionGroupQuestionCallBack(activity: ListenReadPricticeDetailActivity) : QuestionPagesCallBack(activity) {
    override fun show() {
        activity.getCompanionStudyQuestionList()
    }
}
