/*
 * Wraps the layout_practice_type_and_commit_time layout in an object that holds its
 * ConstraintLayout root and three TextViews, so callers reach them as fields instead of searching
 * by id. Callers either inflate, which builds the view tree and hands it to bind, or call bind
 * directly on a tree that already exists. bind looks up each child by id in a fixed order and
 * fails on the first one it cannot find. All fields are final, so a binding never changes after it
 * is built.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

public final class LayoutPracticeTypeAndCommitTimeBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCommitTime;

    @NonNull
    public final TextView tvCreatedDate;

    @NonNull
    public final TextView tvPracticeType;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private LayoutPracticeTypeAndCommitTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCommitTime, @NonNull TextView tvCreatedDate,
            @NonNull TextView tvPracticeType) {
        this.rootView = rootView;
        this.tvCommitTime = tvCommitTime;
        this.tvCreatedDate = tvCreatedDate;
        this.tvPracticeType = tvPracticeType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPracticeTypeAndCommitTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPracticeTypeAndCommitTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attach is always
        // false here, and attaching happens through addView below when asked. With attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_practice_type_and_commit_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPracticeTypeAndCommitTimeBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each lookup first stores its id, then breaks on a miss. For example, if tv_commit_time
        // is found but tv_created_date is not, id still holds R.id.tv_created_date,
        // tv_practice_type is never searched, and the message names tv_created_date.
        missingId: {
            id = R.id.tv_commit_time;
            TextView tvCommitTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCommitTime == null) {
                break missingId;
            }

            id = R.id.tv_created_date;
            TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatedDate == null) {
                break missingId;
            }

            id = R.id.tv_practice_type;
            TextView tvPracticeType = ViewBindings.findChildViewById(rootView, id);
            if (tvPracticeType == null) {
                break missingId;
            }

            // The cast happens only after all three lookups succeed; a root that is not a
            // ConstraintLayout then fails with ClassCastException.
            return new LayoutPracticeTypeAndCommitTimeBinding((ConstraintLayout) rootView, tvCommitTime,
                    tvCreatedDate, tvPracticeType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
