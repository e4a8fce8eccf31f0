package com.dorvoNix.classroom.web

/**
 * Immutable pair of an integer type and a title, compared by value.
 */
data class ParBean(val type: Int, val title: String)
