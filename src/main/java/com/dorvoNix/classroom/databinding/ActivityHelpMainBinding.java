/*
 * Builds a typed holder for the views of the activity_help_main layout, either by inflating that
 * layout or by wrapping a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up each required child by id in a fixed order, stops at the first one it cannot find, and
 * throws with that id's resource name. The private constructor runs only when every lookup
 * succeeds, so each public field is set once and is never null. The nested team help flow view is
 * wrapped in its own TeamHelpFlowBinding rather than exposed as a plain view.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

public final class ActivityHelpMainBinding implements ViewBinding {
  /**
   * Root handed to bind and returned by getRoot; it is the same object as the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayoutCompat clBack;

  @NonNull
  public final ConstraintLayout clCourse;

  @NonNull
  public final LinearLayoutCompat clTeam;

  @NonNull
  public final TextView clTeam2;

  @NonNull
  public final ConstraintLayout clTeamHelp;

  @NonNull
  public final TeamHelpFlowBinding clTeamHelpFlow;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivHelpBg;

  @NonNull
  public final ImageView ivHelpTaskGetting;

  @NonNull
  public final ImageView ivTitleHelpCourse;

  @NonNull
  public final RecyclerView recyclerViewGetting;

  @NonNull
  public final RecyclerView recyclerViewHelperCourse;

  /**
   * bind fills this by casting the root itself rather than by an id lookup, so it can never be the
   * view reported missing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space1;

  @NonNull
  public final View viewBg;

  private ActivityHelpMainBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayoutCompat clBack, @NonNull ConstraintLayout clCourse,
      @NonNull LinearLayoutCompat clTeam, @NonNull TextView clTeam2,
      @NonNull ConstraintLayout clTeamHelp, @NonNull TeamHelpFlowBinding clTeamHelpFlow,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivBack2, @NonNull ImageView ivHelpBg,
      @NonNull ImageView ivHelpTaskGetting, @NonNull ImageView ivTitleHelpCourse,
      @NonNull RecyclerView recyclerViewGetting, @NonNull RecyclerView recyclerViewHelperCourse,
      @NonNull ConstraintLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull Space space1, @NonNull View viewBg) {
    this.rootView_ = rootView_;
    this.clBack = clBack;
    this.clCourse = clCourse;
    this.clTeam = clTeam;
    this.clTeam2 = clTeam2;
    this.clTeamHelp = clTeamHelp;
    this.clTeamHelpFlow = clTeamHelpFlow;
    this.clTitle = clTitle;
    this.ivBack2 = ivBack2;
    this.ivHelpBg = ivHelpBg;
    this.ivHelpTaskGetting = ivHelpTaskGetting;
    this.ivTitleHelpCourse = ivTitleHelpCourse;
    this.recyclerViewGetting = recyclerViewGetting;
    this.recyclerViewHelperCourse = recyclerViewHelperCourse;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.space1 = space1;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityHelpMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only supplies layout parameters for
    // the root, and attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_help_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id at
    // the first view that was not found. For example, if cl_back and cl_course are found but
    // cl_team is not, the exception below names cl_team and no later lookup runs.
    missingId: {
      id = R.id.cl_back;
      // findChildViewById returns a result typed by the variable it is assigned to, so a view of
      // another class at this id fails with a ClassCastException rather than a null.
      LinearLayoutCompat clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.cl_course;
      ConstraintLayout clCourse = ViewBindings.findChildViewById(rootView, id);
      if (clCourse == null) {
        break missingId;
      }

      id = R.id.cl_team;
      LinearLayoutCompat clTeam = ViewBindings.findChildViewById(rootView, id);
      if (clTeam == null) {
        break missingId;
      }

      id = R.id.cl_team2;
      TextView clTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (clTeam2 == null) {
        break missingId;
      }

      id = R.id.cl_team_help;
      ConstraintLayout clTeamHelp = ViewBindings.findChildViewById(rootView, id);
      if (clTeamHelp == null) {
        break missingId;
      }

      id = R.id.cl_team_help_flow;
      View clTeamHelpFlow = ViewBindings.findChildViewById(rootView, id);
      if (clTeamHelpFlow == null) {
        break missingId;
      }
      // The found view becomes the root of a nested binding, so clTeamHelpFlow exposes that
      // sub-layout's children through TeamHelpFlowBinding instead of as a plain View.
      TeamHelpFlowBinding binding_clTeamHelpFlow = TeamHelpFlowBinding.bind(clTeamHelpFlow);

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_back2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_help_bg;
      ImageView ivHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpBg == null) {
        break missingId;
      }

      id = R.id.iv_help_task_getting;
      ImageView ivHelpTaskGetting = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpTaskGetting == null) {
        break missingId;
      }

      id = R.id.iv_title_help_course;
      ImageView ivTitleHelpCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleHelpCourse == null) {
        break missingId;
      }

      id = R.id.recycler_view_getting;
      RecyclerView recyclerViewGetting = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGetting == null) {
        break missingId;
      }

      id = R.id.recycler_view_helper_course;
      RecyclerView recyclerViewHelperCourse = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHelperCourse == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches the root's children. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the same root is passed twice, once as rootView_
      // and once as rootView2.
      return new ActivityHelpMainBinding((ConstraintLayout) rootView, clBack, clCourse, clTeam,
          clTeam2, clTeamHelp, binding_clTeamHelpFlow, clTitle, ivBack2, ivHelpBg,
          ivHelpTaskGetting, ivTitleHelpCourse, recyclerViewGetting, recyclerViewHelperCourse,
          rootView2, scrollView, space1, viewBg);
    }
    // The name has the form package:type/entry, for example "com.dorvoNix.classroom:id/cl_back".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
