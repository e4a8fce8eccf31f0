package com.dorvoNix.classroom.model.cet.singlesentence.bean

/**
 * One group of single-sentence questions. No caller reads a field of it yet.
 */
class SingleSentenceGroupQuestionBean
