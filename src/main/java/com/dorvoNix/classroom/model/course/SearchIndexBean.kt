/*
 * A mutable pair of start and end indexes, both zero by default.
 */
package com.dorvoNix.classroom.model.course

data class SearchIndexBean(
    var startIndex: Int = 0,
    var endIndex: Int = 0
)
