package com.dorvoNix.classroom.model.cet.listenread.bean

/**
 * Study data of the listening/reading home. No caller reads a field of it yet.
 */
class ListenReadMainBean
