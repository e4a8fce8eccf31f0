/*
 * Wraps the layout_look_award_course layout, whose root LinearLayoutCompat is the only view
 * referenced. There are no child views to resolve, so bind only checks for a null root and casts
 * it. The same object is then stored as both rootView and llLookAwardCourse.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dorvoNix.classroom.R;

public final class LayoutLookAwardCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llLookAwardCourse;

  private LayoutLookAwardCourseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llLookAwardCourse) {
    this.rootView = rootView;
    this.llLookAwardCourse = llLookAwardCourse;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLookAwardCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and added with addView only when attachToParent is true, which
   * then requires a non-null parent.
   */
  @NonNull
  public static LayoutLookAwardCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_look_award_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLookAwardCourseBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only place a null root is
    // reported. The exception message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayoutCompat throws ClassCastException here.
    LinearLayoutCompat llLookAwardCourse = (LinearLayoutCompat) rootView;

    return new LayoutLookAwardCourseBinding((LinearLayoutCompat) rootView, llLookAwardCourse);
  }
}
