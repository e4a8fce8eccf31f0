/*
 * Gives typed access to the views of layout_option_tran_out, built like LayoutOptionTranBinding
 * but over the _out ids: a ConstraintLayout root with an ImageView, an HtmlTextView, a title
 * TextView and two plain views. inflate creates the tree and optionally attaches it. bind then
 * resolves the five children in a fixed order and returns a binding only when every one is found;
 * otherwise it throws naming the first absent id.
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

public final class LayoutOptionTranOutBinding implements ViewBinding {
  /**
   * The root view, also stored as clOptionTranOut because bind passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOptionTranOut;

  @NonNull
  public final ImageView ivOptionTranOut;

  @NonNull
  public final HtmlTextView tvOptionTranOut;

  @NonNull
  public final TextView tvOptionTranTitleOut;

  @NonNull
  public final View viewLineBottomOptionTranOut;

  @NonNull
  public final View viewOptionTranLeftOut;

  /**
   * Reachable only through bind after all five lookups return views, so none of the public fields
   * is null.
   */
  private LayoutOptionTranOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOptionTranOut, @NonNull ImageView ivOptionTranOut,
      @NonNull HtmlTextView tvOptionTranOut, @NonNull TextView tvOptionTranTitleOut,
      @NonNull View viewLineBottomOptionTranOut, @NonNull View viewOptionTranLeftOut) {
    this.rootView = rootView;
    this.clOptionTranOut = clOptionTranOut;
    this.ivOptionTranOut = ivOptionTranOut;
    this.tvOptionTranOut = tvOptionTranOut;
    this.tvOptionTranTitleOut = tvOptionTranTitleOut;
    this.viewLineBottomOptionTranOut = viewLineBottomOptionTranOut;
    this.viewOptionTranLeftOut = viewOptionTranLeftOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionTranOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes get no container's layout params and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionTranOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless, so a non-null parent only provides layout params. addView
    // below attaches when attachToParent is true, which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.layout_option_tran_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionTranOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout clOptionTranOut = (ConstraintLayout) rootView;

      // id is set before each lookup, so a break leaves it on the view just tried. With the image
      // present but the answer text absent, the message names tv_option_tran_out.
      id = R.id.iv_option_tran_out;
      ImageView ivOptionTranOut = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionTranOut == null) {
        break missingId;
      }

      id = R.id.tv_option_tran_out;
      HtmlTextView tvOptionTranOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTranOut == null) {
        break missingId;
      }

      id = R.id.tv_option_tran_title_out;
      TextView tvOptionTranTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTranTitleOut == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_option_tran_out;
      View viewLineBottomOptionTranOut = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomOptionTranOut == null) {
        break missingId;
      }

      id = R.id.view_option_tran_left_out;
      View viewOptionTranLeftOut = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionTranLeftOut == null) {
        break missingId;
      }

      return new LayoutOptionTranOutBinding((ConstraintLayout) rootView, clOptionTranOut,
          ivOptionTranOut, tvOptionTranOut, tvOptionTranTitleOut, viewLineBottomOptionTranOut,
          viewOptionTranLeftOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
