package com.dorvoNix.classroom.model.information.activity

/**
 * Sends the text typed in the comment pop as a new top-level comment on the article.
 */
class OnClickSendComment(
    private val activity: InformationDetailActivity
) : (String) -> Unit {
    override fun invoke(content: String) {
        activity.articleComment(0, content, false, 0)
    }
}
