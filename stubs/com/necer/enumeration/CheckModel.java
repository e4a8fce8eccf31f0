/* Replacement for NCalendar 5.x, written from the app's calls: how dates are checked (SINGLE_DEFAULT_CHECKED:
   one date, and every page has one checked). */
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_CHECKED, SINGLE_DEFAULT_UNCHECKED, MULTIPLE
}
