/*
 * Maps the layout_listen_source layout to a holder of typed view references. inflate produces the
 * view tree and hands it to bind. bind resolves the explain icon, the HtmlTextView body, its title
 * and two plain views under the ConstraintLayout root, then builds the holder. Lookups run in a
 * fixed order and stop at the first miss. That miss is reported by resource name in a
 * NullPointerException, so a holder never has null fields.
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

public final class LayoutListenSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView; the root layout is its own clListenSource.
   */
  @NonNull
  public final ConstraintLayout clListenSource;

  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final HtmlTextView tvListenSource;

  @NonNull
  public final TextView tvListenSourceTitle;

  @NonNull
  public final View viewListenSource;

  @NonNull
  public final View viewListenSourceLeft;

  private LayoutListenSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListenSource, @NonNull ImageView ivExplain,
      @NonNull HtmlTextView tvListenSource, @NonNull TextView tvListenSourceTitle,
      @NonNull View viewListenSource, @NonNull View viewListenSourceLeft) {
    this.rootView = rootView;
    this.clListenSource = clListenSource;
    this.ivExplain = ivExplain;
    this.tvListenSource = tvListenSource;
    this.tvListenSourceTitle = tvListenSourceTitle;
    this.viewListenSource = viewListenSource;
    this.viewListenSourceLeft = viewListenSourceLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attachment, so the caller adds getRoot to a container
   * later.
   */
  @NonNull
  public static LayoutListenSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured by calling parent.addView after inflation rather than by the
   * inflater. That call needs parent to be non-null.
   */
  @NonNull
  public static LayoutListenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenSourceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the exception code, with id set
    // to the failing lookup.
    missingId: {
      ConstraintLayout clListenSource = (ConstraintLayout) rootView;

      // id is reassigned before each search, so after a break it identifies exactly the view that
      // was not found.
      id = R.id.iv_explain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.tv_listen_source;
      HtmlTextView tvListenSource = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSource == null) {
        break missingId;
      }

      id = R.id.tv_listen_source_title;
      TextView tvListenSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListenSourceTitle == null) {
        break missingId;
      }

      id = R.id.view_listen_source;
      View viewListenSource = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSource == null) {
        break missingId;
      }

      id = R.id.view_listen_source_left;
      View viewListenSourceLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewListenSourceLeft == null) {
        break missingId;
      }

      return new LayoutListenSourceBinding((ConstraintLayout) rootView, clListenSource, ivExplain,
          tvListenSource, tvListenSourceTitle, viewListenSource, viewListenSourceLeft);
    }
    // Turns the numeric id into a readable name, such as "<package>:id/tv_listen_source_title"
    // when that title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
