package com.dorvoNix.classroom.model.cet.word.bean

/**
 * Progress through the word groups. No caller reads a field of it yet.
 */
class WordGroupProgressBean
