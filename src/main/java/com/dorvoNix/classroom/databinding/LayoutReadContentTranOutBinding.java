/*
 * Binds the layout_read_content_tran_out layout, a NestedScrollView root with an ImageView, a
 * title TextView, an HtmlTextView and two plain Views, each ending in Out. inflate produces the
 * view tree and passes it to bind. bind casts the root first, then looks up the five children in a
 * fixed order and throws on the first missing id. The root is kept both as rootView, returned by
 * getRoot, and as clReadContentOut, so the two fields are the same object.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class LayoutReadContentTranOutBinding implements ViewBinding {
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    /**
     * Holds the root itself, filled from the cast in bind rather than from an id search.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView clReadContentOut;

    @NonNull
    public final ImageView ivReadContentOut;

    @NonNull
    public final TextView tvReadContentTitleOut;

    /**
     * The view with id tv_read_content_tran_out must be an HtmlTextView, or the typed assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final HtmlTextView tvReadContentTranOut;

    @NonNull
    public final View viewLineReadContentOut;

    @NonNull
    public final View viewReadContentLeftOut;

    private LayoutReadContentTranOutBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
            @NonNull androidx.core.widget.NestedScrollView clReadContentOut,
            @NonNull ImageView ivReadContentOut, @NonNull TextView tvReadContentTitleOut,
            @NonNull HtmlTextView tvReadContentTranOut, @NonNull View viewLineReadContentOut,
            @NonNull View viewReadContentLeftOut) {
        this.rootView = rootView;
        this.clReadContentOut = clReadContentOut;
        this.ivReadContentOut = ivReadContentOut;
        this.tvReadContentTitleOut = tvReadContentTitleOut;
        this.tvReadContentTranOut = tvReadContentTranOut;
        this.viewLineReadContentOut = viewLineReadContentOut;
        this.viewReadContentLeftOut = viewReadContentLeftOut;
    }

    @Override
    @NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReadContentTranOutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and carries no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReadContentTranOutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater; the root is attached below through
        // addView instead, and only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_read_content_tran_out, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReadContentTranOutBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // Runs before the child lookups, so a root that is not a NestedScrollView fails here
            // with ClassCastException even if all ids are present.
            androidx.core.widget.NestedScrollView root = (androidx.core.widget.NestedScrollView) rootView;

            // Order matters only for reporting: if several ids are missing, the first of these
            // five in this order is the one named in the exception.
            id = R.id.iv_read_content_out;
            ImageView ivReadContentOut = ViewBindings.findChildViewById(rootView, id);
            if (ivReadContentOut == null) {
                break missingId;
            }

            id = R.id.tv_read_content_title_out;
            TextView tvReadContentTitleOut = ViewBindings.findChildViewById(rootView, id);
            if (tvReadContentTitleOut == null) {
                break missingId;
            }

            id = R.id.tv_read_content_tran_out;
            HtmlTextView tvReadContentTranOut = ViewBindings.findChildViewById(rootView, id);
            if (tvReadContentTranOut == null) {
                break missingId;
            }

            id = R.id.view_line_read_content_out;
            View viewLineReadContentOut = ViewBindings.findChildViewById(rootView, id);
            if (viewLineReadContentOut == null) {
                break missingId;
            }

            id = R.id.view_read_content_left_out;
            View viewReadContentLeftOut = ViewBindings.findChildViewById(rootView, id);
            if (viewReadContentLeftOut == null) {
                break missingId;
            }

            // rootView is cast a second time and passed alongside root, the same object, which
            // fills clReadContentOut.
            return new LayoutReadContentTranOutBinding((androidx.core.widget.NestedScrollView) rootView, root,
                    ivReadContentOut, tvReadContentTitleOut, tvReadContentTranOut,
                    viewLineReadContentOut, viewReadContentLeftOut);
        }
        // id still holds the failed lookup. For example, if view_line_read_content_out is absent,
        // the message names it and view_read_content_left_out is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
