/*
 * Binds the views of layout_listen_source_tran into final typed fields. Its root field and icon
 * field share names with the listen-source binding, and the icon is found by the same
 * R.id.iv_explain. Every field here, though, comes from this layout's own root. inflate builds the
 * view and calls bind. bind casts the root, resolves the icon, the HtmlTextView text, its title
 * and two plain views in order, and throws a NullPointerException naming the first id it cannot
 * find.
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

public final class LayoutListenSourceTranBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this is this layout's own root, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clListenSource;

  /**
   * Looked up with R.id.iv_explain, the id also used by the listen-source layout, but the search
   * only covers this binding's root.
   */
  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final HtmlTextView tvListenSourceTran;

  @NonNull
  public final TextView tvListenSourceTranTitle;

  @NonNull
  public final View viewListenSourceTran;

  @NonNull
  public final View viewListenSourceTranLeft;

  private LayoutListenSourceTranBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListenSource, @NonNull ImageView ivExplain,
      @NonNull HtmlTextView tvListenSourceTran, @NonNull TextView tvListenSourceTranTitle,
      @NonNull View viewListenSourceTran, @NonNull View viewListenSourceTranLeft) {
    this.rootView = rootView;
    this.clListenSource = clListenSource;
    this.ivExplain = ivExplain;
    this.tvListenSourceTran = tvListenSourceTran;
    this.tvListenSourceTranTitle = tvListenSourceTranTitle;
    this.viewListenSourceTran = viewListenSourceTran;
    this.viewListenSourceTranLeft = viewListenSourceTranLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenSourceTranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lends layout params without receiving the view; addView runs only when
   * attachToParent is true and then needs a non-null parent.
   */
  @NonNull
  public static LayoutListenSourceTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_source_tran, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenSourceTranBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id pointing at the view that could not be found, which the
    // code after the block reports.
    missingId: {
      ConstraintLayout clListenSource = (ConstraintLayout) rootView;

      // Lookups are ordered icon, text, title, plain view, left view; the first null one stops the
      // process.
      id = R.id.iv_explain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_tran;
      HtmlTextView tvListenSourceTran = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTran == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_tran_title;
      TextView tvListenSourceTranTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTranTitle == null) {
        break missingId;
      }

      id = R.id.view_listen_source_tran;
      View viewListenSourceTran = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceTran == null) {
        break missingId;
      }

      id = R.id.view_listen_source_tran_left;
      View viewListenSourceTranLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceTranLeft == null) {
        break missingId;
      }

      return new LayoutListenSourceTranBinding((ConstraintLayout) rootView, clListenSource, ivExplain,
          tvListenSourceTran, tvListenSourceTranTitle, viewListenSourceTran, viewListenSourceTranLeft
          );
    }
    // A missing tv_listen_source_tran, for instance, produces "Missing required view with ID:
    // <package>:id/tv_listen_source_tran".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
