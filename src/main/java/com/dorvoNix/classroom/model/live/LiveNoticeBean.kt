/*
 * Holds one mutable notice string; as a data class it gets value equality and copy.
 */
package com.dorvoNix.classroom.model.live

data class LiveNoticeBean(
    var notice: String
)
