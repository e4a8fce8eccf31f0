package com.dorvoNix.classroom.model.cet.listenread.bean

/**
 * A listening/reading section with its progress. No caller reads a field of it yet.
 */
class ListenReadSectionProgressBean
