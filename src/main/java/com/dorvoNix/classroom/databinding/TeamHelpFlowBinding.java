/*
 * Wraps a layout that has no views with ids. bind only checks the root for null and casts it, so
 * there is no missing-view case to report.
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

/**
 * View binding for R.layout.team_help_flow, included as cl_team_help_flow. It has no views with
 * ids.
 */
public final class TeamHelpFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private TeamHelpFlowBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamHelpFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamHelpFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its root comes back. When attachToParent is true, it is
    // added to parent by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.team_help_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamHelpFlowBinding bind(@NonNull View rootView) {
    // This null check is the only test bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayoutCompat fails at this cast with ClassCastException.
    return new TeamHelpFlowBinding((LinearLayoutCompat) rootView);
  }
}
