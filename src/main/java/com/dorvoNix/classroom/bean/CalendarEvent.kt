package com.dorvoNix.classroom.bean

/**
 * An event for the system calendar: times in milliseconds, advanceTime the reminder in minutes before
 * the start, rRule an optional repeat rule (null for a single event).
 */
data class CalendarEvent(
    var title: String? = null,
    var description: String? = null,
    var eventLocation: String? = null,
    var start: Long = 0,
    var end: Long = 0,
    var advanceTime: Int = 0,
    var rRule: String? = null
)
