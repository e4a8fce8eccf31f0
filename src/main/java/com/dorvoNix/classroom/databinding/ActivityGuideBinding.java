/*
 * Wraps the inflated guide screen, a FrameLayout root holding one required ViewPager. inflate
 * builds the tree from R.layout.activity_guide and hands it to bind. bind finds the pager among
 * the root's descendants and returns the binding, or throws with the missing view's id. Callers
 * read loadingPager and show getRoot().
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.activity_guide: the guide pages of the first start.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager loadingPager;

  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull ViewPager loadingPager) {
    this.rootView = rootView;
    this.loadingPager = loadingPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attachToParent is passed as false, so
    // nothing is added here, and adding happens below only when asked.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at the first view not found, so the code after it runs
    // only when id holds that view's id.
    missingId: {
      id = R.id.loading_pager;
      ViewPager loadingPager = ViewBindings.findChildViewById(rootView, id);
      if (loadingPager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // ClassCastException even though the pager was found.
      return new ActivityGuideBinding((FrameLayout) rootView, loadingPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
