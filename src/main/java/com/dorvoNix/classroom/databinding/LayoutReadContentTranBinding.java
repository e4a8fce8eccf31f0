/*
 * Binds the layout_read_content_tran layout, whose root is a NestedScrollView, to an object that
 * exposes the root, an ImageView, a title TextView, an HtmlTextView and two plain Views. inflate
 * builds the tree with the given inflater and passes it to bind. bind casts the root, then finds
 * the five children by id in a fixed order and throws on the first one missing. The root is stored
 * twice, as rootView for getRoot and as clReadContent, so both fields refer to one object.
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

public final class LayoutReadContentTranBinding implements ViewBinding {
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    @NonNull
    public final androidx.core.widget.NestedScrollView clReadContent;

    @NonNull
    public final ImageView ivReadContent;

    @NonNull
    public final TextView tvReadContentTitle;

    /**
     * Typed as HtmlTextView, so the view with id tv_read_content_tran must be of that class, or
     * the typed assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final HtmlTextView tvReadContentTran;

    @NonNull
    public final View viewLineReadContent;

    @NonNull
    public final View viewReadContentLeft;

    private LayoutReadContentTranBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
            @NonNull androidx.core.widget.NestedScrollView clReadContent,
            @NonNull ImageView ivReadContent, @NonNull TextView tvReadContentTitle,
            @NonNull HtmlTextView tvReadContentTran, @NonNull View viewLineReadContent,
            @NonNull View viewReadContentLeft) {
        this.rootView = rootView;
        this.clReadContent = clReadContent;
        this.ivReadContent = ivReadContent;
        this.tvReadContentTitle = tvReadContentTitle;
        this.tvReadContentTran = tvReadContentTran;
        this.viewLineReadContent = viewLineReadContent;
        this.viewReadContentLeft = viewReadContentLeft;
    }

    @Override
    @NonNull
    public androidx.core.widget.NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReadContentTranBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReadContentTranBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params without attaching, then adds the root itself
        // only when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.layout_read_content_tran, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReadContentTranBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId: {
            // Cast before any lookup, so a root of the wrong type fails with ClassCastException
            // even when every child exists; the result becomes clReadContent.
            androidx.core.widget.NestedScrollView root = (androidx.core.widget.NestedScrollView) rootView;

            id = R.id.iv_read_content;
            ImageView ivReadContent = ViewBindings.findChildViewById(rootView, id);
            if (ivReadContent == null) {
                break missingId;
            }

            id = R.id.tv_read_content_title;
            TextView tvReadContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReadContentTitle == null) {
                break missingId;
            }

            id = R.id.tv_read_content_tran;
            HtmlTextView tvReadContentTran = ViewBindings.findChildViewById(rootView, id);
            if (tvReadContentTran == null) {
                break missingId;
            }

            id = R.id.view_line_read_content;
            View viewLineReadContent = ViewBindings.findChildViewById(rootView, id);
            if (viewLineReadContent == null) {
                break missingId;
            }

            id = R.id.view_read_content_left;
            View viewReadContentLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewReadContentLeft == null) {
                break missingId;
            }

            // The same NestedScrollView goes in twice, once cast again as rootView and once as the
            // earlier root variable.
            return new LayoutReadContentTranBinding((androidx.core.widget.NestedScrollView) rootView, root,
                    ivReadContent, tvReadContentTitle, tvReadContentTran, viewLineReadContent,
                    viewReadContentLeft);
        }
        // Reached only through a break, so id holds the first child not found. For example, with
        // the image and title present but tv_read_content_tran absent, the message names
        // tv_read_content_tran and the two View lookups never run. getResourceName turns the
        // numeric id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
