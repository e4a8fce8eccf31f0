/*
 * Gives typed access to the layout_listen_source_tran_out views, each with an _out suffix. inflate
 * creates the tree from that layout and passes it to bind. bind casts the root to
 * ConstraintLayout, then requires an icon, an HtmlTextView, a title and two plain views found by
 * id below the root. If all five are found, they go into the private constructor together with the
 * root. The first one missing instead causes a NullPointerException naming its resource, so no
 * partially filled binding can exist.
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

public final class LayoutListenSourceTranOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root ConstraintLayout again, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout clListenSourceTranOut;

  /**
   * Uses R.id.iv_explain_out, the same id the listen-source-out layout uses for its icon; only
   * views under this root are searched.
   */
  @NonNull
  public final ImageView ivExplainOut;

  @NonNull
  public final HtmlTextView tvListenSourceTranOut;

  @NonNull
  public final TextView tvListenSourceTranTitleOut;

  @NonNull
  public final View viewListenSourceTranLeftOut;

  @NonNull
  public final View viewListenSourceTranOut;

  private LayoutListenSourceTranOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListenSourceTranOut, @NonNull ImageView ivExplainOut,
      @NonNull HtmlTextView tvListenSourceTranOut, @NonNull TextView tvListenSourceTranTitleOut,
      @NonNull View viewListenSourceTranLeftOut, @NonNull View viewListenSourceTranOut) {
    this.rootView = rootView;
    this.clListenSourceTranOut = clListenSourceTranOut;
    this.ivExplainOut = ivExplainOut;
    this.tvListenSourceTranOut = tvListenSourceTranOut;
    this.tvListenSourceTranTitleOut = tvListenSourceTranTitleOut;
    this.viewListenSourceTranLeftOut = viewListenSourceTranLeftOut;
    this.viewListenSourceTranOut = viewListenSourceTranOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, layout_ attributes on the root are not applied, and the view is left
   * detached.
   */
  @NonNull
  public static LayoutListenSourceTranOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view directly; if attachToParent is true, the view is added with
   * addView afterwards, which requires parent to be non-null.
   */
  @NonNull
  public static LayoutListenSourceTranOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_source_tran_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenSourceTranOutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here and falls through to the exception, carrying the current id.
    missingId: {
      ConstraintLayout clListenSourceTranOut = (ConstraintLayout) rootView;

      // Setting id before searching means a failure at, say, tv_listen_source_tran_title_out
      // reports that id and not an earlier one.
      id = R.id.iv_explain_out;
      ImageView ivExplainOut = ViewBindings.findChildViewById(rootView, id);
      if (ivExplainOut == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_tran_out;
      HtmlTextView tvListenSourceTranOut = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTranOut == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_tran_title_out;
      TextView tvListenSourceTranTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTranTitleOut == null) {
        break missingId;
      }

      id = R.id.view_listen_source_tran_left_out;
      View viewListenSourceTranLeftOut = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceTranLeftOut == null) {
        break missingId;
      }

      id = R.id.view_listen_source_tran_out;
      View viewListenSourceTranOut = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceTranOut == null) {
        break missingId;
      }

      return new LayoutListenSourceTranOutBinding((ConstraintLayout) rootView,
          clListenSourceTranOut, ivExplainOut, tvListenSourceTranOut, tvListenSourceTranTitleOut,
          viewListenSourceTranLeftOut, viewListenSourceTranOut);
    }
    // For example, a missing left view gives "Missing required view with ID:
    // <package>:id/view_listen_source_tran_left_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
