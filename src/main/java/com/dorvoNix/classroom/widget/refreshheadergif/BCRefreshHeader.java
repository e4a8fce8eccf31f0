package com.dorvoNix.classroom.widget.refreshheadergif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic arrow and text, grey, without the
 * "last updated" line.
 */
public class BCRefreshHeader extends ClassicsHeader {
    public BCRefreshHeader(Context context) {
        this(context, null);
    }

    public BCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
        setAccentColor(Color.parseColor("#999999"));
    }
}
