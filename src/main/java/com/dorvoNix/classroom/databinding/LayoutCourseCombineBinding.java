/*
 * Wraps the combined-course strip. bind takes the root itself as clCombineCourse, then looks up
 * the course list and the jump text by id in that order, throwing on the first missing one.
 * Because clCombineCourse is the root, changing its visibility shows or hides the whole strip. The
 * detail bindings reach this class through bind on their included view, so a missing child here
 * makes their bind throw too.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.layout_course_combine, the combined-course strip of the course detail
 * fragments. The fragments show cl_combine_course only when the course belongs to a combination.
 */
public final class LayoutCourseCombineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCombineCourse;

  @NonNull
  public final RecyclerView recyclerViewCombineCourse;

  @NonNull
  public final TextView tvJumpCombineCourse;

  private LayoutCourseCombineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCombineCourse, @NonNull RecyclerView recyclerViewCombineCourse,
      @NonNull TextView tvJumpCombineCourse) {
    this.rootView = rootView;
    this.clCombineCourse = clCombineCourse;
    this.recyclerViewCombineCourse = recyclerViewCombineCourse;
    this.tvJumpCombineCourse = tvJumpCombineCourse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCourseCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCourseCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned. With attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_course_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCourseCombineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not searched for, because findChildViewById never matches the view it is
      // called on. The cast gives the same object that getRoot() returns.
      ConstraintLayout clCombineCourse = (ConstraintLayout) rootView;

      // id is overwritten before each lookup, so after a break it holds the id that failed. For
      // example, it holds R.id.tv_jump_combine_course if only the text view is absent.
      id = R.id.recycler_view_combine_course;
      RecyclerView recyclerViewCombineCourse = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCombineCourse == null) {
        break missingId;
      }

      id = R.id.tv_jump_combine_course;
      TextView tvJumpCombineCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpCombineCourse == null) {
        break missingId;
      }

      return new LayoutCourseCombineBinding((ConstraintLayout) rootView, clCombineCourse,
          recyclerViewCombineCourse, tvJumpCombineCourse);
    }
    // Only a break reaches this point. getResourceName turns the stored id into the full resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
