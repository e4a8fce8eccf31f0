/*
 * Binds the layout_record_content layout, a LinearLayoutCompat root holding a SlidingTabLayout and
 * a ViewPager, and exposes the two children as fields. inflate builds the tree and passes it to
 * bind. bind finds the tab layout, then the pager, and throws naming the first one it cannot find.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvoNix.classroom.R;

public final class LayoutRecordContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Looked up first in bind, so if both ids are absent the exception names up_tab_layout.
     */
    @NonNull
    public final SlidingTabLayout upTabLayout;

    @NonNull
    public final ViewPager vPager;

    private LayoutRecordContentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull SlidingTabLayout upTabLayout, @NonNull ViewPager vPager) {
        this.rootView = rootView;
        this.upTabLayout = upTabLayout;
        this.vPager = vPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecordContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecordContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent while attach stays false; addView below attaches only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_record_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecordContentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.up_tab_layout;
            SlidingTabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (upTabLayout == null) {
                break missingId;
            }

            id = R.id.v_pager;
            ViewPager vPager = ViewBindings.findChildViewById(rootView, id);
            if (vPager == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a wrongly typed root would throw ClassCastException.
            return new LayoutRecordContentBinding((LinearLayoutCompat) rootView, upTabLayout, vPager);
        }
        // id holds the id that was not found, for example R.id.v_pager when only the tab layout
        // exists.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
