/*
 * Gives typed access to the views of layout_objective_answer: a ConstraintLayout root with an
 * ImageView, an HtmlTextView for the answer body, a plain title TextView and two plain views.
 * inflate builds the tree and calls bind. bind resolves each child by id in a fixed order and
 * returns the binding only when all five are found; otherwise it throws with the resource name of
 * the first absent one.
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

public final class LayoutObjectiveAnswerBinding implements ViewBinding {
  /**
   * Holds the same instance as clObjectiveAnswer, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clObjectiveAnswer;

  @NonNull
  public final ImageView ivObjectiveAnswer;

  /**
   * Typed as the htmltextview library's HtmlTextView, unlike the title, so callers can use that
   * class's own methods on the answer text.
   */
  @NonNull
  public final HtmlTextView tvObjectiveAnswer;

  @NonNull
  public final TextView tvObjectiveAnswerTitle;

  @NonNull
  public final View viewLineBottomObjectiveAnswer;

  @NonNull
  public final View viewObjectiveAnswerLeft;

  private LayoutObjectiveAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clObjectiveAnswer, @NonNull ImageView ivObjectiveAnswer,
      @NonNull HtmlTextView tvObjectiveAnswer, @NonNull TextView tvObjectiveAnswerTitle,
      @NonNull View viewLineBottomObjectiveAnswer, @NonNull View viewObjectiveAnswerLeft) {
    this.rootView = rootView;
    this.clObjectiveAnswer = clObjectiveAnswer;
    this.ivObjectiveAnswer = ivObjectiveAnswer;
    this.tvObjectiveAnswer = tvObjectiveAnswer;
    this.tvObjectiveAnswerTitle = tvObjectiveAnswerTitle;
    this.viewLineBottomObjectiveAnswer = viewLineBottomObjectiveAnswer;
    this.viewObjectiveAnswerLeft = viewObjectiveAnswerLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes layout params, and addView below
    // attaches when asked. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_objective_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutObjectiveAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout clObjectiveAnswer = (ConstraintLayout) rootView;

      id = R.id.iv_objective_answer;
      // findChildViewById is generic, so a view with this id but a different type fails with
      // ClassCastException at this assignment rather than returning null.
      ImageView ivObjectiveAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivObjectiveAnswer == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer;
      HtmlTextView tvObjectiveAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswer == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer_title;
      TextView tvObjectiveAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswerTitle == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_objective_answer;
      View viewLineBottomObjectiveAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomObjectiveAnswer == null) {
        break missingId;
      }

      id = R.id.view_objective_answer_left;
      View viewObjectiveAnswerLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewObjectiveAnswerLeft == null) {
        break missingId;
      }

      return new LayoutObjectiveAnswerBinding((ConstraintLayout) rootView, clObjectiveAnswer,
          ivObjectiveAnswer, tvObjectiveAnswer, tvObjectiveAnswerTitle,
          viewLineBottomObjectiveAnswer, viewObjectiveAnswerLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
