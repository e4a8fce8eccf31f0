package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/** A one-wheel picker over a list of texts; the button listener gets the picked text. */
public class SinglePickerViewUtils {

    public interface OnBtnClickListner {
        void onClick(String text);
    }

    private static final SinglePickerViewUtils instance = new SinglePickerViewUtils();
    private OnBtnClickListner onBtnClickListner;

    public static SinglePickerViewUtils getInstance() {
        return instance;
    }

    public void setOnBtnClickListner(OnBtnClickListner listener) {
        this.onBtnClickListner = listener;
    }

    /**
     * Shows the list with the entry equal to current (or current less a trailing "年") on the
     * wheel. The listener read at confirm time gets the pick.
     */
    public SinglePickerViewUtils showWheelView(Context context, List<String> list, TextView textView, String current, String title) {
        int selected = 0;
        if (current != null) {
            String plain = current.endsWith("年") ? current.substring(0, current.length() - 1) : current;
            int i = list.indexOf(current);
            if (i < 0) {
                i = list.indexOf(plain);
            }
            selected = Math.max(0, i);
        }
        new WheelDialog(context, title, list, selected, (index, confirm) -> {
            if (onBtnClickListner != null) {
                onBtnClickListner.onClick(list.get(index));
            }
        }).show();
        return this;
    }
}
