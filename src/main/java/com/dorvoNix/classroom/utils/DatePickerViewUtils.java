package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Year pickers: a wheel of the years from a start year to this year. */
public class DatePickerViewUtils {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final DatePickerViewUtils instance = new DatePickerViewUtils();

    public static DatePickerViewUtils getInstance() {
        return instance;
    }

    /**
     * Shows the years startYear..this year with the selected calendar's year on the wheel; the
     * listener gets 1 January of the picked year.
     */
    public void getBeforeYearDateView(Context context, int startYear, OnTimeSelectListener listener, Calendar selected) {
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int first = Math.min(startYear, endYear);
        List<String> years = new ArrayList<>();
        for (int y = first; y <= endYear; y++) {
            years.add(y + "年");
        }
        int selectedYear = selected == null ? endYear : selected.get(Calendar.YEAR);
        new WheelDialog(context, "选择年份", years, selectedYear - first, (index, confirm) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(first + index, Calendar.JANUARY, 1);
            listener.onTimeSelect(picked.getTime(), confirm);
        }).show();
    }
}
