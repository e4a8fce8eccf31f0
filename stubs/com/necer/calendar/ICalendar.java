/* Replacement for NCalendar 5.x, written from the app's calls: what a calendar offers its painters and
   hosts. */
package com.necer.calendar;

import com.necer.enumeration.CheckModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarBackground;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.List;

public interface ICalendar {
    void setCheckMode(CheckModel checkModel);

    CheckModel getCheckModel();

    void setCalendarPainter(CalendarPainter calendarPainter);

    CalendarPainter getCalendarPainter();

    void setCalendarBackground(CalendarBackground calendarBackground);

    void setOnCalendarChangedListener(OnCalendarChangedListener listener);

    void setScrollEnable(boolean scrollEnable);

    void toLastPager();

    void toNextPager();

    void toToday();

    /** Redraws the page, e.g. after a painter's data changed. */
    void notifyCalendar();

    List<LocalDate> getAllSelectDateList();
}
