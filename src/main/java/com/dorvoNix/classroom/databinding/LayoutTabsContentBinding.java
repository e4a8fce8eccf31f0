/*
 * Holds typed references to a tabbed content area: a LinearLayout root containing a
 * SlidingTabLayout and a ViewPager. Both inflate methods build the tree from
 * R.layout.layout_tabs_content and hand it to bind. Bind finds the tab strip, then the pager,
 * before constructing the instance, and throws a NullPointerException naming whichever is missing.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvoNix.classroom.R;

public final class LayoutTabsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout upTabLayout;

  @NonNull
  public final ViewPager vPager;

  /**
   * Only bind calls this, after both views have been found.
   */
  private LayoutTabsContentBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout upTabLayout, @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.upTabLayout = upTabLayout;
    this.vPager = vPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters; attachToParent true requires a non-null parent for
    // the add below.
    View root = inflater.inflate(R.layout.layout_tabs_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabsContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The root is cast only at the constructor call, so a non-LinearLayout root fails after both
    // lookups.
    missingId: {
      // If the tab layout exists but the pager does not, id is R.id.vPager when the block exits.
      id = R.id.up_tabLayout;
      SlidingTabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (upTabLayout == null) {
        break missingId;
      }

      id = R.id.vPager;
      ViewPager vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      return new LayoutTabsContentBinding((LinearLayout) rootView, upTabLayout, vPager);
    }
    // Names the missing view by its full resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
