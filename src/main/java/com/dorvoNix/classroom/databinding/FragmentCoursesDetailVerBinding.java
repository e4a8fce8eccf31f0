/*
 * Wraps the portrait course detail layout, the same arrangement as the landscape-neutral detail
 * tab but with the include under the id layout_course_combine_ver. The root NestedScrollView also
 * has the id rootView, so rootView_ (returned by getRoot()) and the public rootView hold one
 * object. bind checks the include through LayoutCourseCombineBinding.bind, then the two lists,
 * throwing at the first missing view.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.fragment_courses_detail_ver, the portrait course detail tab: teachers,
 * the combined-course strip and the course introduction list.
 */
public final class FragmentCoursesDetailVerBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView_;

  @NonNull
  public final LayoutCourseCombineBinding layoutCourseCombineVer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewTeacher;

  @NonNull
  public final NestedScrollView rootView;

  private FragmentCoursesDetailVerBinding(@NonNull NestedScrollView rootView_,
      @NonNull LayoutCourseCombineBinding layoutCourseCombineVer,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewTeacher,
      @NonNull NestedScrollView rootView) {
    this.rootView_ = rootView_;
    this.layoutCourseCombineVer = layoutCourseCombineVer;
    this.recyclerView = recyclerView;
    this.recyclerViewTeacher = recyclerViewTeacher;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentCoursesDetailVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesDetailVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its root is returned. If attachToParent is true, the
    // root is added to parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_courses_detail_ver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesDetailVerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the include's outer view is checked here. Its inner views are checked by
      // LayoutCourseCombineBinding.bind, which throws its own exception with the inner id if one
      // is absent.
      id = R.id.layout_course_combine_ver;
      View layoutCourseCombineVer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseCombineVer == null) {
        break missingId;
      }
      LayoutCourseCombineBinding binding_layoutCourseCombineVer = LayoutCourseCombineBinding.bind(layoutCourseCombineVer);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_teacher;
      RecyclerView recyclerViewTeacher = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTeacher == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since findChildViewById searches only beneath the
      // view it is given and never returns that view.
      NestedScrollView rootView2 = (NestedScrollView) rootView;

      return new FragmentCoursesDetailVerBinding((NestedScrollView) rootView,
          binding_layoutCourseCombineVer, recyclerView, recyclerViewTeacher, rootView2);
    }
    // The message carries the full resource name of the id that failed, for example the one for
    // recycler_view_teacher if only that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
