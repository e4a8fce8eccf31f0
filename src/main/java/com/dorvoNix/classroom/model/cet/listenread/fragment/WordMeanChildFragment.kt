package com.dorvoNix.classroom.model.cet.listenread.fragment

import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager

/**
 * One blank of a word-meaning (banked cloze) page (page type 2): the options are the word bank.
 * The host refreshes the page each time it is selected, since blanks share the bank.
 */
class WordMeanChildFragment : CetChoiceChildFragment() {

    /** Draws the page again from the manager's copy of the question. */
    fun refreshChildView() {
        CetTopicManager.findQuestion(question)?.let { question = it }
        showQuestion()
    }
}
