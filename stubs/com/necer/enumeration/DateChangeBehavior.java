/* Replacement for NCalendar 5.x, written from the app's calls: why the calendar's date or page changed. */
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, CLICK, PAGE, CLICK_PAGE, API
}
