/*
 * Data row for one write/translate section, with defaults for absent fields.
 */
package com.dorvoNix.classroom.model.cet.writetran

data class WriteTranBean
(
    val id: Int = 0,
    val question_number: Int = 0,
    val title: String = ""
)
