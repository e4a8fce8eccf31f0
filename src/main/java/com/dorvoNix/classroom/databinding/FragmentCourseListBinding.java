/*
 * Gives typed access to the views of fragment_course_list. inflate inflates that layout and passes
 * its root to bind, which requires recycler_view and refreshLayout below the root and throws
 * naming the first one missing. The root ConstraintLayout is exposed both through getRoot and the
 * public mroot field.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;

/**
 * A view binding for holding references to the layout file.
 *
 * @see ViewBinding
 */
public final class FragmentCourseListBinding implements ViewBinding {
  /**
   * mroot is the layout root itself, the same object getRoot returns, not a child view.
   */
  @NonNull
  public final ConstraintLayout mroot;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentCourseListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mroot, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseListBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id for the error message.
    int id;
    missingId: {
      // Casting the root first means a root of another type fails with ClassCastException before
      // any lookup runs, whereas FragmentCourseClassifyBinding casts only after its lookups.
      ConstraintLayout mroot = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both the private rootView and mroot receive the cast argument.
      return new FragmentCourseListBinding((ConstraintLayout) rootView, mroot, recyclerView,
          refreshLayout);
    }
    // With recycler_view absent the block breaks while id holds R.id.recycler_view and
    // refreshLayout is never looked up, so only the first missing id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
