/*
 * Wraps the recorded-course catalog layout. inflate builds the tree without attaching it, and bind
 * resolves five child views in a fixed order, stopping at the first one that is absent. mroot is
 * not looked up by id. It is the root itself cast to LinearLayout, so mroot and getRoot() return
 * the same object. Every path that builds an instance goes through bind and the private
 * constructor, so each field is non-null.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.fragment_courses_catalog_record: the type filter, the study modes and
 * the chapter list of a recorded course. mroot is the root, used as the popups' anchor.
 */
public final class FragmentCoursesCatalogRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mroot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMode;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvExpandStatus;

  @NonNull
  public final TextView tvType;

  private FragmentCoursesCatalogRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mroot, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewMode, @NonNull TextView tvDetail,
      @NonNull TextView tvExpandStatus, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.recyclerViewMode = recyclerViewMode;
    this.tvDetail = tvDetail;
    this.tvExpandStatus = tvExpandStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesCatalogRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesCatalogRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root. If attachToParent is
    // true, the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_courses_catalog_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesCatalogRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below the view it is given, never that view
      // itself. So the root is taken by a cast, and it can never be the view reported missing.
      LinearLayout mroot = (LinearLayout) rootView;

      // id is overwritten before each lookup, and a break keeps whichever id failed. For example,
      // if tv_detail is absent, recycler_view and recycler_view_mode were found, and id still
      // holds R.id.tv_detail.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_mode;
      RecyclerView recyclerViewMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMode == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_expand_status;
      TextView tvExpandStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandStatus == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentCoursesCatalogRecordBinding((LinearLayout) rootView, mroot, recyclerView,
          recyclerViewMode, tvDetail, tvExpandStatus, tvType);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
