package com.dorvoNix.classroom.widget;

import android.content.Context;


/** A tips dialog with a single button (the left one, full width); day colours. */
public class TipsOnlyOneBtnDialog extends TipsDialog {

    public TipsOnlyOneBtnDialog(Context context, String title, String content, String btnText) {
        super(context, title, content, btnText, "", 1);
        tvLeft.setTextColor(tvRight.getCurrentTextColor());
    }
}
