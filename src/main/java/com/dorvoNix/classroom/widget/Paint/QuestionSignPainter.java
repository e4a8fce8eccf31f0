package com.dorvoNix.classroom.widget.Paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.ICalendar;

import org.joda.time.LocalDate;

/**
 * Question-bank practice calendar: like the live calendar, but a practised day (a key in the map)
 * is ringed instead of dotted.
 */
public class QuestionSignPainter extends LivePainter {

    public QuestionSignPainter(Context context, ICalendar calendar) {
        super(context, calendar);
    }

    @Override
    protected void drawMark(Canvas canvas, RectF rect, LocalDate date, boolean checked, float radius) {
        if (checked || !liveMap.containsKey(date)) {
            return;
        }
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(1.5f * density);
        markPaint.setColor(checkedColor);
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, markPaint);
    }
}
