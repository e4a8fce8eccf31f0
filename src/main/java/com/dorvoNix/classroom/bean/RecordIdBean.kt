/*
 * Wraps one nullable record_id with no default, so callers must supply a value or null.
 */
package com.dorvoNix.classroom.bean

data class RecordIdBean(
    var record_id: Int?
)
