package com.dorvoNix.classroom.model.cet.listenread.fragment

import com.dorvoNix.classroom.model.cet.listenread.bean.Question

/**
 * One long-reading (matching) question (page type 4): a statement to match with a paragraph of
 * the passage above; the options are the paragraphs.
 */
class LongReadChildFragment : CetChoiceChildFragment() {

    override fun titleText(q: Question): String {
        // Matching statements usually come without options of their own: the paragraphs are the
        // choices, so the heading also tells what to pick.
        val title = super.titleText(q)
        return if (q.options.isNullOrEmpty()) "$title（选择对应段落）" else title
    }
}
