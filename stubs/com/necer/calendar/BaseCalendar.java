/* Replacement for NCalendar 5.x, written from the app's calls: a view showing one month page as a 7-column
   grid (weeks start on Sunday), each cell drawn by the CalendarPainter over the CalendarBackground. A tap
   checks a date (a date of the previous/next month turns to that page); toLastPager/toNextPager (and a
   horizontal fling when scrolling is enabled) change the month. Every change, and the first showing, is
   reported to the OnCalendarChangedListener. */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarBackground;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendar extends View implements ICalendar {
    private LocalDate mPageMonth = new LocalDate().withDayOfMonth(1);
    private final List<LocalDate> mCheckedDates = new ArrayList<>();
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private CalendarPainter mCalendarPainter;
    private CalendarBackground mCalendarBackground;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private boolean mScrollEnable = true;
    private final GestureDetector mGestureDetector;
    private final RectF mRect = new RectF();

    public BaseCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCheckedDates.add(new LocalDate());
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClickDate(dateAt(e.getX(), e.getY()));
                return true;
            }

            // A fling switches to the neighbouring month at once, with no sliding between pages,
            // whereas NCalendar's month calendar pages like a ViewPager and animates the swipe.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!mScrollEnable || e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) return false;
                if (velocityX > 0) toLastPager(); else toNextPager();
                return true;
            }
        });
        // the page shown first is reported once the view is attached
        post(() -> notifyChanged(DateChangeBehavior.INITIALIZE));
    }

    // ---- ICalendar ----

    @Override
    public void setCheckMode(CheckModel checkModel) {
        LocalDate pageDate = defaultDateOf(mPageMonth);
        mCheckModel = checkModel;
        mCheckedDates.clear();
        if (checkModel == CheckModel.SINGLE_DEFAULT_CHECKED) mCheckedDates.add(pageDate);
        invalidate();
    }

    @Override
    public CheckModel getCheckModel() {
        return mCheckModel;
    }

    @Override
    public void setCalendarPainter(CalendarPainter calendarPainter) {
        mCalendarPainter = calendarPainter;
        invalidate();
    }

    @Override
    public CalendarPainter getCalendarPainter() {
        if (mCalendarPainter == null) mCalendarPainter = new DefaultPainter();
        return mCalendarPainter;
    }

    @Override
    public void setCalendarBackground(CalendarBackground calendarBackground) {
        mCalendarBackground = calendarBackground;
        invalidate();
    }

    @Override
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    @Override
    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public void toLastPager() {
        toPage(mPageMonth.minusMonths(1), null, DateChangeBehavior.PAGE);
    }

    @Override
    public void toNextPager() {
        toPage(mPageMonth.plusMonths(1), null, DateChangeBehavior.PAGE);
    }

    @Override
    public void toToday() {
        LocalDate today = new LocalDate();
        toPage(today.withDayOfMonth(1), today, DateChangeBehavior.API);
    }

    @Override
    public void notifyCalendar() {
        invalidate();
    }

    @Override
    public List<LocalDate> getAllSelectDateList() {
        return new ArrayList<>(mCheckedDates);
    }

    // ---- paging and checking ----

    /** The date a page checks by itself: the previously checked day of month, within the month's length. */
    private LocalDate defaultDateOf(LocalDate month) {
        int day = mCheckedDates.isEmpty() ? 1 : mCheckedDates.get(0).getDayOfMonth();
        return month.withDayOfMonth(Math.min(day, month.dayOfMonth().getMaximumValue()));
    }

    private void toPage(LocalDate month, LocalDate checkDate, DateChangeBehavior behavior) {
        if (checkDate == null && mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED) checkDate = defaultDateOf(month);
        mPageMonth = month;
        if (checkDate != null) check(checkDate);
        notifyChanged(behavior);
    }

    private void check(LocalDate date) {
        if (mCheckModel == CheckModel.MULTIPLE) {
            if (!mCheckedDates.remove(date)) mCheckedDates.add(date);
        } else {
            mCheckedDates.clear();
            mCheckedDates.add(date);
        }
    }

    private void onClickDate(LocalDate date) {
        if (date == null) return;
        if (date.getYear() == mPageMonth.getYear() && date.getMonthOfYear() == mPageMonth.getMonthOfYear()) {
            check(date);
            notifyChanged(DateChangeBehavior.CLICK);
        } else {
            toPage(date.withDayOfMonth(1), date, DateChangeBehavior.CLICK_PAGE);
        }
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        invalidate();
        if (mOnCalendarChangedListener == null) return;
        LocalDate date = null;
        for (LocalDate d : mCheckedDates) {
            if (d.getYear() == mPageMonth.getYear() && d.getMonthOfYear() == mPageMonth.getMonthOfYear()) date = d;
        }
        mOnCalendarChangedListener.onCalendarChange(this, mPageMonth.getYear(), mPageMonth.getMonthOfYear(), date, behavior);
    }

    // ---- grid ----

    private LocalDate firstCellDate() {
        return mPageMonth.minusDays(mPageMonth.getDayOfWeek() % 7);
    }

    private int rowCount() {
        int cells = mPageMonth.getDayOfWeek() % 7 + mPageMonth.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    private LocalDate dateAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) return null;
        int column = (int) (x * 7 / getWidth());
        int row = (int) (y * rowCount() / getHeight());
        if (column < 0 || column > 6 || row < 0 || row >= rowCount()) return null;
        return firstCellDate().plusDays(row * 7 + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (300 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCalendarBackground != null) {
            // Both distance arguments are the view height, so a background always sees a fully
            // opened month; NCalendar changes currentDistance while the calendar folds between
            // month and week views.
            Drawable background = mCalendarBackground.getBackgroundDrawable(mPageMonth, getHeight(), getHeight());
            if (background != null) {
                background.setBounds(0, 0, getWidth(), getHeight());
                background.draw(canvas);
            }
        }
        CalendarPainter painter = getCalendarPainter();
        LocalDate today = new LocalDate();
        LocalDate first = firstCellDate();
        int rows = rowCount();
        float cellWidth = getWidth() / 7f, cellHeight = getHeight() / (float) rows;
        for (int i = 0; i < rows * 7; i++) {
            LocalDate date = first.plusDays(i);
            mRect.set((i % 7) * cellWidth, (i / 7) * cellHeight, (i % 7 + 1) * cellWidth, (i / 7 + 1) * cellHeight);
            boolean inMonth = date.getMonthOfYear() == mPageMonth.getMonthOfYear();
            if (!inMonth) {
                painter.onDrawLastOrNextMonth(canvas, mRect, date, mCheckedDates);
            } else if (date.equals(today)) {
                painter.onDrawToday(canvas, mRect, date, mCheckedDates);
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, mRect, date, mCheckedDates);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Used when no painter is set: the day numbers, a circle behind a checked date, today in red. */
    private class DefaultPainter implements CalendarPainter {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private void draw(Canvas canvas, RectF rect, LocalDate date, List<LocalDate> checked, int color) {
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            boolean isChecked = checked.contains(date);
            if (isChecked) {
                paint.setColor(Color.RED);
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2.5f, paint);
            }
            paint.setColor(isChecked ? Color.WHITE : color);
            canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(),
                    rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
            draw(canvas, rectF, localDate, totalCheckedDateList, Color.RED);
        }

        @Override
        public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
            draw(canvas, rectF, localDate, totalCheckedDateList, Color.BLACK);
        }

        @Override
        public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> totalCheckedDateList) {
            draw(canvas, rectF, localDate, totalCheckedDateList, Color.LTGRAY);
        }

        /**
         * onDraw never calls this, since this stub has no date range and so no disabled dates;
         * NCalendar uses it for dates outside the range set on the calendar.
         */
        @Override
        public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
            draw(canvas, rectF, localDate, new ArrayList<>(), Color.LTGRAY);
        }
    }
}
