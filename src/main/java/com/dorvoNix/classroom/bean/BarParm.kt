/*
 * Nullable integer edges and size, each defaulting to zero when omitted.
 */
package com.dorvoNix.classroom.bean

data class BarParm(
    var top: Int? = 0,
    var right: Int? = 0,
    var bottom: Int? = 0,
    var left: Int? = 0,
    var height: Int? = 0,
    var width: Int? = 0
)
