/*
 * Builds a full-width dialog pinned to the bottom of the window, with a title and one NumberPicker
 * whose values are indices into the given texts. Confirm dismisses the dialog and passes the
 * wheel's index to OnPicked, which SinglePickerViewUtils maps back to its list entry; cancel only
 * dismisses.
 */
package com.dorvoNix.classroom.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorvoNix.classroom.R;

import java.util.List;

/** A bottom sheet with a title, cancel/confirm and one wheel of texts; used by the picker utils. */
class WheelDialog extends Dialog {

    interface OnPicked {
        void onPicked(int index, View confirm);
    }

    WheelDialog(Context context, String title, List<String> items, int selected, OnPicked onPicked) {
        super(context, R.style.utils_dialog);
        setContentView(R.layout.utils_dialog_wheel);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_wheel_title)).setText(title);
        NumberPicker picker = findViewById(R.id.np_wheel);
        String[] values = items.toArray(new String[0]);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, since the max can't go below the min; with null
        // displayed values the wheel shows the number itself.
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? null : values);
        picker.setWrapSelectorWheel(false);
        // Clamps the start index into range: selected 5 with 3 items gives 2, and -1 gives 0.
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        findViewById(R.id.tv_wheel_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_wheel_confirm).setOnClickListener(v -> {
            dismiss();
            // An empty list reports nothing, as index 0 would name no item.
            if (values.length > 0) {
                onPicked.onPicked(picker.getValue(), v);
            }
        });
    }
}
