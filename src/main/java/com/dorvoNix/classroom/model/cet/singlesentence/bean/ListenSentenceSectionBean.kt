package com.dorvoNix.classroom.model.cet.singlesentence.bean

/**
 * Sections of the single-sentence listening special. No caller reads a field of it yet.
 */
class ListenSentenceSectionBean
