package com.dorvoNix.classroom.model.cet.word.bean

/**
 * One word group (collocation). No caller reads a field of it yet.
 */
class WordGroupBean
