/*
 * Binds the fragment_other_course layout, whose root is a NestedScrollView, to typed fields
 * through the same inflate-then-bind path. bind looks up eight descendants by id and fills mroot
 * from the root itself. It throws a NullPointerException naming the first id it cannot find, so a
 * returned binding never has null fields.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RadiusImageView;

public final class FragmentOtherCourseBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clArticles;

  @NonNull
  public final RadiusImageView ivCover;

  /**
   * Refers to the same object as rootView, because bind fills it from the root instead of by
   * lookup.
   */
  @NonNull
  public final NestedScrollView mroot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewBindProduct;

  @NonNull
  public final TextView tvCreateAt;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvViews;

  private FragmentOtherCourseBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clArticles, @NonNull RadiusImageView ivCover,
      @NonNull NestedScrollView mroot, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewBindProduct, @NonNull TextView tvCreateAt,
      @NonNull TextView tvLikes, @NonNull TextView tvName, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.clArticles = clArticles;
    this.ivCover = ivCover;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.recyclerViewBindProduct = recyclerViewBindProduct;
    this.tvCreateAt = tvCreateAt;
    this.tvLikes = tvLikes;
    this.tvName = tvName;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the root detached, using parent only for layout params, then attaches it by hand
    // below, so bind always receives the layout's root and not parent.
    View root = inflater.inflate(R.layout.fragment_other_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherCourseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_articles;
      ConstraintLayout clArticles = ViewBindings.findChildViewById(rootView, id);
      if (clArticles == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RadiusImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Not looked up: findChildViewById skips rootView itself, so this field is filled by casting
      // the root. A root of another class throws ClassCastException here, before the remaining
      // lookups run.
      NestedScrollView mroot = (NestedScrollView) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_bind_product;
      RecyclerView recyclerViewBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBindProduct == null) {
        break missingId;
      }

      id = R.id.tv_create_at;
      TextView tvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAt == null) {
        break missingId;
      }

      id = R.id.tv_likes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_views;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and mroot hold the same reference.
      return new FragmentOtherCourseBinding((NestedScrollView) rootView, clArticles, ivCover, mroot,
          recyclerView, recyclerViewBindProduct, tvCreateAt, tvLikes, tvName, tvViews);
    }
    // Reached only by a break, with id holding the lookup that failed. For example, it is
    // recycler_view when that view is absent and the two lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
