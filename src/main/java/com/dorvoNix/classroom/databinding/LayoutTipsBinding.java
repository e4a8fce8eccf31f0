/*
 * Holds typed references to a tips box: a LinearLayoutCompat root, also exposed as llTips, with a
 * title TextView and a content TextView. Both inflate methods build the tree from
 * R.layout.layout_tips and pass it to bind. Bind finds the content view, then the title, and
 * passes them to the private constructor. It throws a NullPointerException naming whichever one is
 * absent.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

public final class LayoutTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the root view itself, passed by bind as both rootView and llTips.
   */
  @NonNull
  public final LinearLayoutCompat llTips;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private LayoutTipsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llTips, @NonNull TextView tvTipsContent,
      @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.llTips = llTips;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attachToParent true needs a non-null parent for the
    // add below.
    View root = inflater.inflate(R.layout.layout_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    LinearLayoutCompat llTips = (LinearLayoutCompat) rootView;

    // The cast just above runs first, so a root that is not a LinearLayoutCompat throws
    // ClassCastException before any lookup.
    int id;
    missingId: {
      // Content is checked before title. If both are missing, the message names tv_tips_content,
      // because the block exits at the first failure.
      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      return new LayoutTipsBinding((LinearLayoutCompat) rootView, llTips, tvTipsContent,
          tvTipsTitle);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
