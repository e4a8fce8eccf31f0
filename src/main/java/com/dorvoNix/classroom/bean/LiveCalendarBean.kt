package com.dorvoNix.classroom.bean

/**
 * One calendar day; has_task marks days with live sections.
 */
data class LiveCalendarBean(
    val date: String = "",
    val has_task: String = "0"
)
