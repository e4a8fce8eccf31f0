package com.dorvoNix.classroom.model.cet.word.bean

/**
 * Data of the word home. No caller reads a field of it yet.
 */
class WordMainBean
