package com.dorvoNix.classroom.model.cet.listenread.activity

/**
 * The writing/translation task with its analysis (cet_type 6 with is_write_tran): shown like a
 * collected question, starting at the page the caller chose (chapter_index, 0 by default).
 */
class WriteTranslateGroupQuestionCallBack(activity: ListenReadPricticeDetailActivity) : QuestionPagesCallBack(activity) {
    override fun show() {
        activity.getListenReadCollectionList()
    }
}
