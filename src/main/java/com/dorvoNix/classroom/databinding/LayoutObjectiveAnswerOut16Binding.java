/*
 * Gives typed access to the views of layout_objective_answer_out_16, with the same shape as
 * LayoutObjectiveAnswerBinding but its own _out_16 ids: a ConstraintLayout root holding an
 * ImageView, an HtmlTextView, a title TextView and two plain views. The inflate overloads create
 * the tree, optionally add it to a parent and pass it to bind. bind checks each child in turn and
 * builds the binding only when none is missing.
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

public final class LayoutObjectiveAnswerOut16Binding implements ViewBinding {
  /**
   * Not a separate view: bind stores the root here and in clObjectiveAnswerOut16 alike, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clObjectiveAnswerOut16;

  @NonNull
  public final ImageView ivObjectiveAnswerOut16;

  @NonNull
  public final HtmlTextView tvObjectiveAnswerOut16;

  @NonNull
  public final TextView tvObjectiveAnswerTitleOut16;

  @NonNull
  public final View viewLineBottomObjectiveAnswerOut16;

  @NonNull
  public final View viewObjectiveAnswerLeftOut16;

  /**
   * Private; bind calls it only after all five lookups have returned non-null views.
   */
  private LayoutObjectiveAnswerOut16Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clObjectiveAnswerOut16, @NonNull ImageView ivObjectiveAnswerOut16,
      @NonNull HtmlTextView tvObjectiveAnswerOut16, @NonNull TextView tvObjectiveAnswerTitleOut16,
      @NonNull View viewLineBottomObjectiveAnswerOut16,
      @NonNull View viewObjectiveAnswerLeftOut16) {
    this.rootView = rootView;
    this.clObjectiveAnswerOut16 = clObjectiveAnswerOut16;
    this.ivObjectiveAnswerOut16 = ivObjectiveAnswerOut16;
    this.tvObjectiveAnswerOut16 = tvObjectiveAnswerOut16;
    this.tvObjectiveAnswerTitleOut16 = tvObjectiveAnswerTitleOut16;
    this.viewLineBottomObjectiveAnswerOut16 = viewLineBottomObjectiveAnswerOut16;
    this.viewObjectiveAnswerLeftOut16 = viewObjectiveAnswerLeftOut16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutObjectiveAnswerOut16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutObjectiveAnswerOut16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent provide layout params for the
    // root. Attachment, if requested, happens through addView next, which needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_objective_answer_out_16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutObjectiveAnswerOut16Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any child
      // lookup.
      ConstraintLayout clObjectiveAnswerOut16 = (ConstraintLayout) rootView;

      id = R.id.iv_objective_answer_out_16;
      // Each id assignment comes before its lookup, so a break leaves id naming the view just
      // tried.
      ImageView ivObjectiveAnswerOut16 = ViewBindings.findChildViewById(rootView, id);
      if (ivObjectiveAnswerOut16 == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer_out_16;
      HtmlTextView tvObjectiveAnswerOut16 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswerOut16 == null) {
        break missingId;
      }

      id = R.id.tv_objective_answer_title_out_16;
      TextView tvObjectiveAnswerTitleOut16 = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectiveAnswerTitleOut16 == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_objective_answer_out_16;
      View viewLineBottomObjectiveAnswerOut16 = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomObjectiveAnswerOut16 == null) {
        break missingId;
      }

      id = R.id.view_objective_answer_left_out_16;
      View viewObjectiveAnswerLeftOut16 = ViewBindings.findChildViewById(rootView, id);
      if (viewObjectiveAnswerLeftOut16 == null) {
        break missingId;
      }

      return new LayoutObjectiveAnswerOut16Binding((ConstraintLayout) rootView,
          clObjectiveAnswerOut16, ivObjectiveAnswerOut16, tvObjectiveAnswerOut16,
          tvObjectiveAnswerTitleOut16, viewLineBottomObjectiveAnswerOut16,
          viewObjectiveAnswerLeftOut16);
    }
    // getResourceName yields the package:id/entry form, so a missing title gives a message ending
    // in id/tv_objective_answer_title_out_16.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
