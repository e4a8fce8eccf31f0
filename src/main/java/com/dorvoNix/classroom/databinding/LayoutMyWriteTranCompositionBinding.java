/*
 * Binds the views of layout_my_write_tran_composition to final fields. Unlike the single-container
 * layouts, this one has a second, nested ConstraintLayout, clMyTran2, which is found by id. The
 * root itself serves as clMyTran. inflate feeds the new tree to bind, which resolves six required
 * descendants in a fixed order. bind throws a NullPointerException with the resource name of the
 * first missing one; otherwise every field is non-null.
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

public final class LayoutMyWriteTranCompositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, identical to rootView.
   */
  @NonNull
  public final ConstraintLayout clMyTran;

  /**
   * A nested ConstraintLayout found by R.id.cl_my_tran2, so unlike clMyTran it is a separate
   * object from the root.
   */
  @NonNull
  public final ConstraintLayout clMyTran2;

  @NonNull
  public final ImageView ivMyTran;

  @NonNull
  public final HtmlTextView tvMyTran;

  @NonNull
  public final TextView tvMyTranTitle;

  @NonNull
  public final View viewLineBottomMyTran;

  @NonNull
  public final View viewMyTranLeft;

  private LayoutMyWriteTranCompositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMyTran, @NonNull ConstraintLayout clMyTran2,
      @NonNull ImageView ivMyTran, @NonNull HtmlTextView tvMyTran, @NonNull TextView tvMyTranTitle,
      @NonNull View viewLineBottomMyTran, @NonNull View viewMyTranLeft) {
    this.rootView = rootView;
    this.clMyTran = clMyTran;
    this.clMyTran2 = clMyTran2;
    this.ivMyTran = ivMyTran;
    this.tvMyTran = tvMyTran;
    this.tvMyTranTitle = tvMyTranTitle;
    this.viewLineBottomMyTran = viewLineBottomMyTran;
    this.viewMyTranLeft = viewMyTranLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyWriteTranCompositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is handled here, not by the inflater. addView runs only for attachToParent true and
   * then needs a non-null parent.
   */
  @NonNull
  public static LayoutMyWriteTranCompositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_write_tran_composition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyWriteTranCompositionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block reaches the exception code with id set to the lookup that returned
    // null.
    missingId: {
      ConstraintLayout clMyTran = (ConstraintLayout) rootView;

      // clMyTran2 is checked first. If it is missing, the error names cl_my_tran2 even when the
      // other five views are absent too.
      id = R.id.cl_my_tran2;
      ConstraintLayout clMyTran2 = ViewBindings.findChildViewById(rootView, id);
      if (clMyTran2 == null) {
        break missingId;
      }

      id = R.id.iv_my_tran;
      ImageView ivMyTran = ViewBindings.findChildViewById(rootView, id);
      if (ivMyTran == null) {
        break missingId;
      }

      id = R.id.tv_my_tran;
      HtmlTextView tvMyTran = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTran == null) {
        break missingId;
      }

      id = R.id.tv_my_tran_title;
      TextView tvMyTranTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTranTitle == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_my_tran;
      View viewLineBottomMyTran = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomMyTran == null) {
        break missingId;
      }

      // This is the last required view; once it is found, all six lookups have succeeded and the
      // constructor runs.
      id = R.id.view_my_tran_left;
      View viewMyTranLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewMyTranLeft == null) {
        break missingId;
      }

      return new LayoutMyWriteTranCompositionBinding((ConstraintLayout) rootView, clMyTran,
          clMyTran2, ivMyTran, tvMyTran, tvMyTranTitle, viewLineBottomMyTran, viewMyTranLeft);
    }
    // For example, a missing view_my_tran_left gives "Missing required view with ID:
    // <package>:id/view_my_tran_left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
