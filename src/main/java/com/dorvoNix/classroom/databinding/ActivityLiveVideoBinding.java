/*
 * Gives the live video screen typed references to its views, so the activity needs no lookups of
 * its own. inflate builds R.layout.activity_live_video and passes the tree to bind. bind resolves
 * each required id in a fixed order and stops at the first one absent. The included title block is
 * wrapped in its own IncludeTitleLayoutBinding, and every field is final and set once in the
 * private constructor.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.live.LiveSuperPlayerView;

/**
 * View binding for R.layout.activity_live_video: the title bar, the player (rl_top, 16:9 below the
 * title) and the chat, in ll_left (portrait) or ll_right (landscape). rl_top's parent is a
 * ConstraintLayout, as the activity sets ConstraintLayout.LayoutParams on it.
 */
public final class ActivityLiveVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flChatLand;

  @NonNull
  public final FrameLayout flChatPort;

  @NonNull
  public final LiveSuperPlayerView liveSuperPlayerView;

  @NonNull
  public final LinearLayoutCompat llLeft;

  @NonNull
  public final LinearLayoutCompat llRight;

  /**
   * Receives the same ConstraintLayout that getRoot() returns, the top of the inflated tree.
   */
  @NonNull
  public final ConstraintLayout mroot;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Holds the binding of the included title layout rather than the bare view, so the views inside
   * it are reached through this object.
   */
  @NonNull
  public final IncludeTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvLookPeopleNum;

  /**
   * All references come from one bind call on one tree; a binding is never pointed at another
   * layout afterwards.
   */
  private ActivityLiveVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flChatLand, @NonNull FrameLayout flChatPort,
      @NonNull LiveSuperPlayerView liveSuperPlayerView, @NonNull LinearLayoutCompat llLeft,
      @NonNull LinearLayoutCompat llRight, @NonNull ConstraintLayout mroot,
      @NonNull RelativeLayout rlTop, @NonNull IncludeTitleLayoutBinding titleLayout,
      @NonNull TextView tvLookPeopleNum) {
    this.rootView = rootView;
    this.flChatLand = flChatLand;
    this.flChatPort = flChatPort;
    this.liveSuperPlayerView = liveSuperPlayerView;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.mroot = mroot;
    this.rlTop = rlTop;
    this.titleLayout = titleLayout;
    this.tvLookPeopleNum = tvLookPeopleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so that attaching, when requested, happens only through
    // addView below; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_live_video, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this throws NullPointerException, so a parent is
      // needed whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, the message below names the
      // view that was not found. If fl_chat_port and rl_top are both absent, only fl_chat_port is
      // reported, because it is checked first.
      id = R.id.fl_chat_land;
      FrameLayout flChatLand = ViewBindings.findChildViewById(rootView, id);
      if (flChatLand == null) {
        break missingId;
      }

      id = R.id.fl_chat_port;
      FrameLayout flChatPort = ViewBindings.findChildViewById(rootView, id);
      if (flChatPort == null) {
        break missingId;
      }

      id = R.id.live_super_player_view;
      // The lookup result is cast to the declared type at this assignment, so a view of another
      // class under this id throws ClassCastException here instead of giving null.
      LiveSuperPlayerView liveSuperPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (liveSuperPlayerView == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayoutCompat llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayoutCompat llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a search, because ViewBindings.findChildViewById
      // looks only among the root's children and would not match the root's own id.
      ConstraintLayout mroot = (ConstraintLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Only the presence of the included view is checked here; binding what lies inside it is
      // left to IncludeTitleLayoutBinding.bind.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      IncludeTitleLayoutBinding binding_titleLayout = IncludeTitleLayoutBinding.bind(titleLayout);

      id = R.id.tv_look_people_num;
      TextView tvLookPeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLookPeopleNum == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so it reaches the constructor twice,
      // as the root and as mroot.
      return new ActivityLiveVideoBinding((ConstraintLayout) rootView, flChatLand, flChatPort,
          liveSuperPlayerView, llLeft, llRight, mroot, rlTop, binding_titleLayout, tvLookPeopleNum);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
