/*
 * Wraps the layout_quanzhan_answer_info layout, whose only exposed view is its LinearLayoutCompat
 * root. No children are looked up, so binding cannot fail on a missing child id, only on a null or
 * wrongly typed root.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorvoNix.classroom.R;

public final class LayoutQuanzhanAnswerInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private LayoutQuanzhanAnswerInfoBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuanzhanAnswerInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuanzhanAnswerInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent, but it is attached only through addView below,
        // when attachToParent is true. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_quanzhan_answer_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuanzhanAnswerInfoBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutQuanzhanAnswerInfoBinding((LinearLayoutCompat) rootView);
    }
}
