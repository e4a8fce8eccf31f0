package com.dorvoNix.classroom.manager

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.dorvoNix.classroom.bean.CalendarEvent
import java.util.TimeZone

/**
 * Writes live-lesson reminders into the system calendar (the caller holds the calendar permissions):
 * the event goes into the device's first calendar, with a reminder advanceTime minutes before.
 */
object CalendarProviderManager {

    /** The id of the new event, or -1 when the device has no calendar or the insert failed. */
    fun addCalendarEvent(context: Context, event: CalendarEvent): Long {
        val calendarId = firstCalendarId(context)
        if (calendarId < 0) return -1
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)
            put(CalendarContract.Events.EVENT_LOCATION, event.eventLocation)
            put(CalendarContract.Events.DTSTART, event.start)
            put(CalendarContract.Events.DTEND, event.end)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            if (event.rRule != null) put(CalendarContract.Events.RRULE, event.rRule)
        }
        val eventUri = try {
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
        } catch (e: RuntimeException) {
            null
        } ?: return -1
        val eventId = eventUri.lastPathSegment?.toLongOrNull() ?: return -1
        val reminder = ContentValues().apply {
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.MINUTES, event.advanceTime)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        try {
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        } catch (e: RuntimeException) {
            // The event stands without its reminder.
        }
        return eventId
    }

    private fun firstCalendarId(context: Context): Long {
        return try {
            context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else -1L
            } ?: -1L
        } catch (e: RuntimeException) {
            -1L
        }
    }
}
