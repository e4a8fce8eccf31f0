package com.dorvoNix.classroom.model.cet.listenread.fragment

/**
 * One careful-reading question (page type 3): the passage is above on the host; this page shows
 * the question and its options.
 */
class CarefulReadChildFragment : CetChoiceChildFragment()
