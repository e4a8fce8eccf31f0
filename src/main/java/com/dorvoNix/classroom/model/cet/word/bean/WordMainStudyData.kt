package com.dorvoNix.classroom.model.cet.word.bean

/**
 * Study data of the word home. No caller reads a field of it yet.
 */
class WordMainStudyData
