/*
 * Binds the activity_information_main layout, whose ConstraintLayout root holds two image views, a
 * LinearLayoutCompat, a TabLayout and a ViewPager2. inflate builds the view tree and hands it to
 * bind. bind checks the five child ids in order and returns a binding only when all of them
 * resolve; otherwise it throws.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorvoNix.classroom.R;

public final class ActivityInformationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final TabLayout upTabLayout;

  @NonNull
  public final ViewPager2 vPager;

  /**
   * Private, so every instance comes from bind after all five views were found non-null.
   */
  private ActivityInformationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivTitle, @NonNull LinearLayoutCompat llSearch,
      @NonNull TabLayout upTabLayout, @NonNull ViewPager2 vPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.llSearch = llSearch;
    this.upTabLayout = upTabLayout;
    this.vPager = vPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the root through
   * addView after inflation.
   */
  @NonNull
  public static ActivityInformationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_information_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationMainBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so a break leaves id at the failing one. With iv_back and
    // v_pager both missing, iv_back is checked first and is the one reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.up_tabLayout;
      TabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (upTabLayout == null) {
        break missingId;
      }

      id = R.id.v_pager;
      ViewPager2 vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; a root of any other class throws
      // ClassCastException.
      return new ActivityInformationMainBinding((ConstraintLayout) rootView, ivBack, ivTitle,
          llSearch, upTabLayout, vPager);
    }
    // getResourceName throws Resources.NotFoundException if the id is not in these resources.
    // Otherwise the message reads like "Missing required view with ID:
    // com.dorvoNix.classroom:id/v_pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
