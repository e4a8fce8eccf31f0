package com.dorvoNix.classroom.model.cet.listenread.fragment

/**
 * One listening question (page type 1): the audio plays on the host; this page shows the question
 * and its options.
 */
class ListenPricticeChildFragment : CetChoiceChildFragment()
