/*
 * Draws each day cell of a month calendar for the live schedule. The calendar library calls one of
 * the four onDraw hooks per day, and each of them passes a colour and a flag for whether a live
 * mark may show to drawDay. drawDay then hands off to drawMark, which a subclass may override.
 * Marks come from liveMap, which setLiveMap replaces whole before asking the calendar to redraw.
 * markPaint is shared by the checked circle and the mark, so each use sets its own style and
 * colour first.
 */
package com.dorvoNix.classroom.widget.Paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.ICalendar;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar painter for the live schedule: day numbers, a green circle behind the checked day
 * and a dot under each day that has lives (the map's value "1" a green dot, any other value grey).
 */
public class LivePainter implements CalendarPainter {
    protected final Context context;
    protected final ICalendar calendar;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by date, and a missing key means no mark. It is never null, because setLiveMap turns
     * null into an empty map and stores a copy, so later changes to the caller's map don't show.
     */
    protected Map<LocalDate, String> liveMap = new HashMap<>();
    protected final float density;
    protected int checkedColor = Color.parseColor("#0AD192");
    protected int textColor = Color.parseColor("#333333");
    protected int otherMonthColor = Color.parseColor("#C3C3C7");
    protected int todayColor = Color.parseColor("#0AD192");

    public LivePainter(Context context, ICalendar calendar) {
        this.context = context;
        this.calendar = calendar;
        this.density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 14sp; scaledDensity follows the user's font-size setting, unlike density.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Returns the stored map itself. Changes made through it show only at the next redraw, because
     * notifyCalendar is not called.
     */
    public Map<LocalDate, String> getLiveMap() {
        return liveMap;
    }

    /** New marks; the calendar redraws. */
    public void setLiveMap(Map<LocalDate, String> liveMap) {
        this.liveMap = liveMap == null ? new HashMap<>() : new HashMap<>(liveMap);
        if (calendar != null) {
            calendar.notifyCalendar();
        }
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        drawDay(canvas, rectF, localDate, totalCheckedDateList.contains(localDate), todayColor, true);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        drawDay(canvas, rectF, localDate, totalCheckedDateList.contains(localDate), textColor, true);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
        // Days of neighbouring months are never drawn checked and never get a mark.
        drawDay(canvas, rectF, localDate, false, otherMonthColor, false);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
        drawDay(canvas, rectF, localDate, false, otherMonthColor, false);
    }

    protected void drawDay(Canvas canvas, RectF rect, LocalDate date, boolean checked, int color, boolean showMark) {
        // Worked number: a 52x40px cell gives a radius of 40/2.6 ≈ 15.4px, which leaves a margin
        // around the circle; the mark sits 0.7 of that radius below the centre.
        float radius = Math.min(rect.width(), rect.height()) / 2.6f;
        if (checked) {
            markPaint.setStyle(Paint.Style.FILL);
            markPaint.setColor(checkedColor);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, markPaint);
        }
        textPaint.setColor(checked ? Color.WHITE : color);
        // ascent is negative, so subtracting (descent + ascent)/2 moves the baseline down and
        // centres the glyphs vertically in the cell.
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(),
                rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        if (showMark) {
            drawMark(canvas, rect, date, checked, radius);
        }
    }

    /** A dot under the number for a day that has lives. */
    protected void drawMark(Canvas canvas, RectF rect, LocalDate date, boolean checked, float radius) {
        String value = liveMap.get(date);
        if (value == null) {
            return;
        }
        markPaint.setStyle(Paint.Style.FILL);
        // On a checked day the dot is white so it shows on the green circle. Otherwise a value of
        // "1" gives green and any other value grey.
        markPaint.setColor(checked ? Color.WHITE : ("1".equals(value) ? checkedColor : otherMonthColor));
        canvas.drawCircle(rect.centerX(), rect.centerY() + radius * 0.7f, 2 * density, markPaint);
    }
}
