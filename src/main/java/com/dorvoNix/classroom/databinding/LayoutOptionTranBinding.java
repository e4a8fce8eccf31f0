/*
 * Gives typed access to the views of layout_option_tran: a ConstraintLayout root with an
 * ImageView, an HtmlTextView, a title TextView and two plain views. Both inflate overloads end in
 * bind. bind looks each required child up by id and returns the binding only when all are present;
 * otherwise it throws with the name of the first missing id.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class LayoutOptionTranBinding implements ViewBinding {
  /**
   * Same instance as clOptionTran; bind passes the root view for both, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOptionTran;

  @NonNull
  public final ImageView ivOptionTran;

  @NonNull
  public final HtmlTextView tvOptionTran;

  @NonNull
  public final TextView tvOptionTranTitle;

  @NonNull
  public final View viewLineBottomOptionTran;

  @NonNull
  public final View viewOptionTranLeft;

  /**
   * Private and called from bind only after all lookups succeed, which keeps every field non-null.
   */
  private LayoutOptionTranBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOptionTran, @NonNull ImageView ivOptionTran,
      @NonNull HtmlTextView tvOptionTran, @NonNull TextView tvOptionTranTitle,
      @NonNull View viewLineBottomOptionTran, @NonNull View viewOptionTranLeft) {
    this.rootView = rootView;
    this.clOptionTran = clOptionTran;
    this.ivOptionTran = ivOptionTran;
    this.tvOptionTran = tvOptionTran;
    this.tvOptionTranTitle = tvOptionTranTitle;
    this.viewLineBottomOptionTran = viewLineBottomOptionTran;
    this.viewOptionTranLeft = viewOptionTranLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionTranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes the root's layout params. The explicit
    // addView does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_option_tran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing child throws with the root already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutOptionTranBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout clOptionTran = (ConstraintLayout) rootView;

      id = R.id.iv_option_tran;
      ImageView ivOptionTran = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionTran == null) {
        break missingId;
      }

      // Typed as HtmlTextView; a view with this id but another type throws ClassCastException at
      // the assignment, not a missing-view error.
      id = R.id.tv_option_tran;
      HtmlTextView tvOptionTran = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTran == null) {
        break missingId;
      }

      id = R.id.tv_option_tran_title;
      TextView tvOptionTranTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTranTitle == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_option_tran;
      View viewLineBottomOptionTran = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomOptionTran == null) {
        break missingId;
      }

      id = R.id.view_option_tran_left;
      View viewOptionTranLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionTranLeft == null) {
        break missingId;
      }

      return new LayoutOptionTranBinding((ConstraintLayout) rootView, clOptionTran, ivOptionTran,
          tvOptionTran, tvOptionTranTitle, viewLineBottomOptionTran, viewOptionTranLeft);
    }
    // The name has the package:id/entry form; for example, a missing left view reports an entry
    // ending in id/view_option_tran_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
