package com.dorvoNix.classroom.model.cet.word.bean

/**
 * One word answer record. No caller reads a field of it yet.
 */
class WordAnswerRecordBean
