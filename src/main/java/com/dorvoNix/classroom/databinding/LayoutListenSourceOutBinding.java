/*
 * Holds references to the views of layout_listen_source_out, the counterpart of the listen-source
 * layout whose ids all end in _out. Callers reach bind through either inflate method or call it
 * directly on an existing view. bind uses the root as the ConstraintLayout field and requires five
 * descendants found by id. It stops at the first one that is absent and throws a
 * NullPointerException with that id's resource name. Otherwise it returns an instance whose public
 * fields are all set.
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

public final class LayoutListenSourceOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same reference as rootView; no separate lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout clListenSourceOut;

  @NonNull
  public final ImageView ivExplainOut;

  @NonNull
  public final HtmlTextView tvListenSourceOut;

  @NonNull
  public final TextView tvListenSourceTitleOut;

  @NonNull
  public final View viewListenSourceLeftOut;

  @NonNull
  public final View viewListenSourceOut;

  private LayoutListenSourceOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListenSourceOut, @NonNull ImageView ivExplainOut,
      @NonNull HtmlTextView tvListenSourceOut, @NonNull TextView tvListenSourceTitleOut,
      @NonNull View viewListenSourceLeftOut, @NonNull View viewListenSourceOut) {
    this.rootView = rootView;
    this.clListenSourceOut = clListenSourceOut;
    this.ivExplainOut = ivExplainOut;
    this.tvListenSourceOut = tvListenSourceOut;
    this.tvListenSourceTitleOut = tvListenSourceTitleOut;
    this.viewListenSourceLeftOut = viewListenSourceLeftOut;
    this.viewListenSourceOut = viewListenSourceOut;
  }

  /**
   * Returns the stored root, typed as ConstraintLayout rather than the plain View of the
   * interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenSourceOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added with addView when attachToParent is true. A
   * null parent in that case ends in a NullPointerException from addView.
   */
  @NonNull
  public static LayoutListenSourceOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_source_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenSourceOutBinding bind(@NonNull View rootView) {
    int id;
    // The label gives a single exit for every missing view; reaching the end of the block means a
    // lookup failed.
    missingId: {
      ConstraintLayout clListenSourceOut = (ConstraintLayout) rootView;

      // Each check updates id first. If iv_explain_out is found but a later view is not, the later
      // id is what gets reported.
      id = R.id.iv_explain_out;
      ImageView ivExplainOut = ViewBindings.findChildViewById(rootView, id);
      if (ivExplainOut == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_out;
      HtmlTextView tvListenSourceOut = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceOut == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_title_out;
      TextView tvListenSourceTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTitleOut == null) {
        break missingId;
      }

      // The left view is checked before view_listen_source_out, so if both are missing only the
      // left one is named.
      id = R.id.view_listen_source_left_out;
      View viewListenSourceLeftOut = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceLeftOut == null) {
        break missingId;
      }

      id = R.id.view_listen_source_out;
      View viewListenSourceOut = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceOut == null) {
        break missingId;
      }

      return new LayoutListenSourceOutBinding((ConstraintLayout) rootView, clListenSourceOut,
          ivExplainOut, tvListenSourceOut, tvListenSourceTitleOut, viewListenSourceLeftOut,
          viewListenSourceOut);
    }
    // For example, a missing view_listen_source_out gives "Missing required view with ID:
    // <package>:id/view_listen_source_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
