/*
 * Gives typed access to the views of layout_objective_answer_out: a ConstraintLayout root, an
 * ImageView, an HtmlTextView, a title TextView and two plain views. inflate produces the tree and
 * passes it to bind. bind walks the five required ids in order and returns a fully populated
 * binding, or throws naming the first id it could not resolve. The binding holds view references
 * only and keeps no other state.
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

public final class LayoutObjectiveAnswerOutBinding implements ViewBinding {
  /**
   * Aliases clObjectiveAnswerOut: bind passes the one root view for both, so either field reaches
   * the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clObjectiveAnswerOut;

  @NonNull
  public final ImageView ivObjectiveAnswerOut;

  @NonNull
  public final HtmlTextView tvObjectiveAnswerOut;

  @NonNull
  public final TextView tvObjectiveAnswerTitleOut;

  @NonNull
  public final View viewLineBottomObjectiveAnswerOut;

  @NonNull
  public final View viewObjectiveAnswerLeftOut;

  /**
   * Only bind constructs the binding, and only once every lookup has succeeded, so callers never
   * see a null field.
   */
  private LayoutObjectiveAnswerOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clObjectiveAnswerOut, @NonNull ImageView ivObjectiveAnswerOut,
      @NonNull HtmlTextView tvObjectiveAnswerOut, @NonNull TextView tvObjectiveAnswerTitleOut,
      @NonNull View viewLineBottomObjectiveAnswerOut, @NonNull View viewObjectiveAnswerLeftOut) {
    this.rootView = rootView;
    this.clObjectiveAnswerOut = clObjectiveAnswerOut;
    this.ivObjectiveAnswerOut = ivObjectiveAnswerOut;
    this.tvObjectiveAnswerOut = tvObjectiveAnswerOut;
    this.tvObjectiveAnswerTitleOut = tvObjectiveAnswerTitleOut;
    this.viewLineBottomObjectiveAnswerOut = viewLineBottomObjectiveAnswerOut;
    this.viewObjectiveAnswerLeftOut = viewObjectiveAnswerLeftOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObjectiveAnswerOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObjectiveAnswerOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent, when present, only supplies layout params here. A
    // true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.layout_objective_answer_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutObjectiveAnswerOutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as the container field; the cast fails with ClassCastException if the
      // layout's root is some other type.
      ConstraintLayout clObjectiveAnswerOut = (ConstraintLayout) rootView;

      // Checks run image, answer text, title, bottom line, then left view. If the image and the
      // title are both absent, the message names only the image.
      id = R.id.iv_objective_answer_out;
      ImageView ivObjectiveAnswerOut = ViewBindings.findChildViewById(rootView, id);
      if (ivObjectiveAnswerOut == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer_out;
      HtmlTextView tvObjectiveAnswerOut = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswerOut == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer_title_out;
      TextView tvObjectiveAnswerTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswerTitleOut == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_objective_answer_out;
      View viewLineBottomObjectiveAnswerOut = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomObjectiveAnswerOut == null) {
        break missingId;
      }

      id = R.id.view_objective_answer_left_out;
      View viewObjectiveAnswerLeftOut = ViewBindings.findChildViewById(rootView, id);
      if (viewObjectiveAnswerLeftOut == null) {
        break missingId;
      }

      return new LayoutObjectiveAnswerOutBinding((ConstraintLayout) rootView, clObjectiveAnswerOut,
          ivObjectiveAnswerOut, tvObjectiveAnswerOut, tvObjectiveAnswerTitleOut,
          viewLineBottomObjectiveAnswerOut, viewObjectiveAnswerLeftOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
