/*
 * Binds the views of the activity_live_play_back_video layout to typed final fields, so callers
 * reach each view through a field instead of looking it up by id. A caller gets an instance from
 * one of the inflate overloads, which inflate the layout and pass the root to bind, or calls bind
 * directly on a root that is already inflated. bind looks up each required child by id in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * id. Only when every lookup succeeds does it call the private constructor, which stores the root
 * and all the found views. getRoot returns the top-level ConstraintLayout, and mroot holds that
 * same object.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerView;
import com.dorvoNix.classroom.widget.CircleProgressView;
import com.dorvoNix.classroom.widget.RadiusImageView;
import com.dorvoNix.classroom.widget.RoundImageView;

/**
 * Immutable holder: every field is final and set once by the constructor, and the only way to
 * build one is bind, which never passes null. A field therefore never needs a null check, but it
 * keeps pointing at the same view object for the life of the binding.
 */
public final class ActivityLivePlayBackVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from cl_bind_product. The field ending in 2 is bound from its own id, cl_bind_product2,
   * and is found and checked separately. The same holds for every other name pair that differs
   * only by a trailing 2, such as clOfficialAccount and clOfficialAccount2.
   */
  @NonNull
  public final ConstraintLayout clBindProduct;

  @NonNull
  public final ConstraintLayout clBindProduct2;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLivePlayBackLeft;

  @NonNull
  public final ConstraintLayout clOfficialAccount;

  @NonNull
  public final ConstraintLayout clOfficialAccount2;

  @NonNull
  public final ConstraintLayout clRecommendCourse;

  @NonNull
  public final ConstraintLayout clRecommendCourse2;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flContainer2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadiusImageView ivCover;

  @NonNull
  public final RadiusImageView ivCover2;

  @NonNull
  public final RadiusImageView ivCoverBindProduct;

  @NonNull
  public final RadiusImageView ivCoverBindProduct2;

  @NonNull
  public final ImageView ivDanmakuClose;

  @NonNull
  public final ImageView ivDanmakuOpen;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayoutCompat llDanmakuClose;

  @NonNull
  public final LinearLayoutCompat llDanmakuOpen;

  @NonNull
  public final LinearLayoutCompat llLeft;

  @NonNull
  public final LinearLayoutCompat llRecordDanmakuInfo;

  @NonNull
  public final LinearLayoutCompat llRight;

  /**
   * Typed as ConstraintLayout even though its name starts like the LinearLayoutCompat fields. bind
   * casts the view found under ll_right_note to ConstraintLayout, so that view must be a
   * ConstraintLayout or a subclass.
   */
  @NonNull
  public final ConstraintLayout llRightNote;

  @NonNull
  public final LinearLayoutCompat llType;

  @NonNull
  public final LinearLayoutCompat llViewLine;

  /**
   * Not looked up by id like the other fields. bind casts the root view itself, so this is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mroot;

  /**
   * Found under my_progressBar. It is a separate view from pb below, which is a platform
   * ProgressBar found under its own id.
   */
  @NonNull
  public final CircleProgressView myProgressBar;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerViewMode;

  /**
   * Player view type from the project's superplayer package. Like every other field here, bind
   * fails if the layout has no view with the superView id.
   */
  @NonNull
  public final SuperPlayerView superView;

  @NonNull
  public final TextView tvBindProductName;

  @NonNull
  public final TextView tvBindProductName2;

  @NonNull
  public final TextView tvBindProductType;

  @NonNull
  public final TextView tvBindProductType2;

  @NonNull
  public final TextView tvCloseBindProduct;

  @NonNull
  public final TextView tvCloseBindProduct2;

  @NonNull
  public final TextView tvCloseCourse;

  @NonNull
  public final TextView tvCloseCourse2;

  @NonNull
  public final TextView tvCloseOfficialAccount;

  @NonNull
  public final TextView tvCloseOfficialAccount2;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseName2;

  @NonNull
  public final TextView tvLiveChat;

  @NonNull
  public final TextView tvLiveChat2;

  @NonNull
  public final TextView tvLiveMsgNum;

  @NonNull
  public final TextView tvLiveMsgNum2;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvOfficialAccount;

  @NonNull
  public final TextView tvOfficialAccount2;

  @NonNull
  public final TextView tvPlayVolume;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeContent;

  /**
   * Last field and last lookup in bind. If only this view is missing, every earlier lookup has
   * already run before the exception is thrown.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only caller, and bind reaches this constructor only after all lookups
   * return non-null views. The parameter order matches the field order and the argument order of
   * the call in bind. Adding a view means changing this signature, the assignments below and that
   * call together.
   */
  private ActivityLivePlayBackVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBindProduct, @NonNull ConstraintLayout clBindProduct2,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLivePlayBackLeft,
      @NonNull ConstraintLayout clOfficialAccount, @NonNull ConstraintLayout clOfficialAccount2,
      @NonNull ConstraintLayout clRecommendCourse, @NonNull ConstraintLayout clRecommendCourse2,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flContainer,
      @NonNull FrameLayout flContainer2, @NonNull ImageView ivClose, @NonNull RadiusImageView ivCover,
      @NonNull RadiusImageView ivCover2, @NonNull RadiusImageView ivCoverBindProduct,
      @NonNull RadiusImageView ivCoverBindProduct2, @NonNull ImageView ivDanmakuClose,
      @NonNull ImageView ivDanmakuOpen, @NonNull RoundImageView ivHead, @NonNull ImageView ivType,
      @NonNull LinearLayoutCompat llDanmakuClose, @NonNull LinearLayoutCompat llDanmakuOpen,
      @NonNull LinearLayoutCompat llLeft, @NonNull LinearLayoutCompat llRecordDanmakuInfo,
      @NonNull LinearLayoutCompat llRight, @NonNull ConstraintLayout llRightNote,
      @NonNull LinearLayoutCompat llType, @NonNull LinearLayoutCompat llViewLine,
      @NonNull ConstraintLayout mroot, @NonNull CircleProgressView myProgressBar,
      @NonNull ProgressBar pb, @NonNull RecyclerView recyclerView2,
      @NonNull RecyclerView recyclerViewMode, @NonNull SuperPlayerView superView,
      @NonNull TextView tvBindProductName, @NonNull TextView tvBindProductName2,
      @NonNull TextView tvBindProductType, @NonNull TextView tvBindProductType2,
      @NonNull TextView tvCloseBindProduct, @NonNull TextView tvCloseBindProduct2,
      @NonNull TextView tvCloseCourse, @NonNull TextView tvCloseCourse2,
      @NonNull TextView tvCloseOfficialAccount, @NonNull TextView tvCloseOfficialAccount2,
      @NonNull TextView tvCourseName, @NonNull TextView tvCourseName2,
      @NonNull TextView tvLiveChat, @NonNull TextView tvLiveChat2, @NonNull TextView tvLiveMsgNum,
      @NonNull TextView tvLiveMsgNum2, @NonNull TextView tvName2,
      @NonNull TextView tvOfficialAccount, @NonNull TextView tvOfficialAccount2,
      @NonNull TextView tvPlayVolume, @NonNull TextView tvSend, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTypeContent,
      @NonNull WebView webView) {
    // Plain assignments with no copying or checks; the binding holds references to the live views.
    this.rootView = rootView;
    this.clBindProduct = clBindProduct;
    this.clBindProduct2 = clBindProduct2;
    this.clContent = clContent;
    this.clLivePlayBackLeft = clLivePlayBackLeft;
    this.clOfficialAccount = clOfficialAccount;
    this.clOfficialAccount2 = clOfficialAccount2;
    this.clRecommendCourse = clRecommendCourse;
    this.clRecommendCourse2 = clRecommendCourse2;
    this.clTitle = clTitle;
    this.flContainer = flContainer;
    this.flContainer2 = flContainer2;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivCover2 = ivCover2;
    this.ivCoverBindProduct = ivCoverBindProduct;
    this.ivCoverBindProduct2 = ivCoverBindProduct2;
    this.ivDanmakuClose = ivDanmakuClose;
    this.ivDanmakuOpen = ivDanmakuOpen;
    this.ivHead = ivHead;
    this.ivType = ivType;
    this.llDanmakuClose = llDanmakuClose;
    this.llDanmakuOpen = llDanmakuOpen;
    this.llLeft = llLeft;
    this.llRecordDanmakuInfo = llRecordDanmakuInfo;
    this.llRight = llRight;
    this.llRightNote = llRightNote;
    this.llType = llType;
    this.llViewLine = llViewLine;
    this.mroot = mroot;
    this.myProgressBar = myProgressBar;
    this.pb = pb;
    this.recyclerView2 = recyclerView2;
    this.recyclerViewMode = recyclerViewMode;
    this.superView = superView;
    this.tvBindProductName = tvBindProductName;
    this.tvBindProductName2 = tvBindProductName2;
    this.tvBindProductType = tvBindProductType;
    this.tvBindProductType2 = tvBindProductType2;
    this.tvCloseBindProduct = tvCloseBindProduct;
    this.tvCloseBindProduct2 = tvCloseBindProduct2;
    this.tvCloseCourse = tvCloseCourse;
    this.tvCloseCourse2 = tvCloseCourse2;
    this.tvCloseOfficialAccount = tvCloseOfficialAccount;
    this.tvCloseOfficialAccount2 = tvCloseOfficialAccount2;
    this.tvCourseName = tvCourseName;
    this.tvCourseName2 = tvCourseName2;
    this.tvLiveChat = tvLiveChat;
    this.tvLiveChat2 = tvLiveChat2;
    this.tvLiveMsgNum = tvLiveMsgNum;
    this.tvLiveMsgNum2 = tvLiveMsgNum2;
    this.tvName2 = tvName2;
    this.tvOfficialAccount = tvOfficialAccount;
    this.tvOfficialAccount2 = tvOfficialAccount2;
    this.tvPlayVolume = tvPlayVolume;
    this.tvSend = tvSend;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTypeContent = tvTypeContent;
    this.webView = webView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers such as an activity
   * setting its content view get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root with no parent. It delegates with a null parent and no attaching.
   * Under LayoutInflater's rules, with no parent the layout_ attributes on the layout's top
   * element produce no layout params.
   */
  @NonNull
  public static ActivityLivePlayBackVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent together with false is the only combination that skips the addView below, so
    // this overload cannot fail there.
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for two things: generating layout params during inflation, and, when
   * attachToParent is true, receiving the inflated root. Passing true with a null parent makes the
   * addView call throw NullPointerException, so true requires a non-null parent.
   */
  @NonNull
  public static ActivityLivePlayBackVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. This makes the
    // returned view the layout's own root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_live_play_back_video, parent, false);
    // Attaching happens here by hand, after inflation and before bind. If bind then throws for a
    // missing view, the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind passes straight through; inflate adds no handling of its own.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by setContentView or a fragment. The
   * root must be a ConstraintLayout, and every id listed below must exist under it with a
   * compatible view type.
   */
  @NonNull
  public static ActivityLivePlayBackVideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step. After a break it still names the lookup that
    // failed, and the resource-name call after the block relies on that.
    int id;
    // Labeled block used as an early exit. Any break jumps over the return at the end of the block
    // straight to the exception. For example, if cl_content is absent, id is R.id.cl_content at
    // the break, and the message carries the full resource name of cl_content.
    missingId: {
      id = R.id.cl_bind_product;
      // The result is cast to the declared local type. A view with the right id but an unrelated
      // class throws ClassCastException here, not the NullPointerException used for missing ids.
      ConstraintLayout clBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (clBindProduct == null) {
        // The first null ends binding at once, so ids further down are never checked. A layout
        // missing several views reports only the earliest one in this order.
        break missingId;
      }

      id = R.id.cl_bind_product2;
      ConstraintLayout clBindProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (clBindProduct2 == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_live_play_back_left;
      ConstraintLayout clLivePlayBackLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLivePlayBackLeft == null) {
        break missingId;
      }

      id = R.id.cl_official_account;
      ConstraintLayout clOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (clOfficialAccount == null) {
        break missingId;
      }

      id = R.id.cl_official_account2;
      ConstraintLayout clOfficialAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (clOfficialAccount2 == null) {
        break missingId;
      }

      id = R.id.cl_recommend_course;
      ConstraintLayout clRecommendCourse = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendCourse == null) {
        break missingId;
      }

      id = R.id.cl_recommend_course2;
      ConstraintLayout clRecommendCourse2 = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendCourse2 == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      // Container views are checked like all the others. Whatever the rest of the program places
      // inside them is not seen by this binding.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_container2;
      FrameLayout flContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (flContainer2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RadiusImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      RadiusImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover_bind_product;
      RadiusImageView ivCoverBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBindProduct == null) {
        break missingId;
      }

      id = R.id.iv_cover_bind_product2;
      RadiusImageView ivCoverBindProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverBindProduct2 == null) {
        break missingId;
      }

      id = R.id.iv_danmaku_close;
      ImageView ivDanmakuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmakuClose == null) {
        break missingId;
      }

      id = R.id.iv_danmaku_open;
      ImageView ivDanmakuOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmakuOpen == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // Both danmaku rows, and the open and close icons found just above, are required. A layout
      // variant that drops either state fails here.
      id = R.id.ll_danmaku_close;
      LinearLayoutCompat llDanmakuClose = ViewBindings.findChildViewById(rootView, id);
      if (llDanmakuClose == null) {
        break missingId;
      }

      id = R.id.ll_danmaku_open;
      LinearLayoutCompat llDanmakuOpen = ViewBindings.findChildViewById(rootView, id);
      if (llDanmakuOpen == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayoutCompat llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_record_danmaku_info;
      LinearLayoutCompat llRecordDanmakuInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRecordDanmakuInfo == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayoutCompat llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_right_note;
      ConstraintLayout llRightNote = ViewBindings.findChildViewById(rootView, id);
      if (llRightNote == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayoutCompat llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.ll_view_line;
      LinearLayoutCompat llViewLine = ViewBindings.findChildViewById(rootView, id);
      if (llViewLine == null) {
        break missingId;
      }

      // Cast of the root, with no lookup and no break. If the root is not a ConstraintLayout, this
      // line throws ClassCastException midway through the lookups, after the earlier ids have
      // already been checked.
      ConstraintLayout mroot = (ConstraintLayout) rootView;

      // Custom view types such as CircleProgressView, RadiusImageView and RoundImageView go
      // through the same generic lookup and cast. A plain platform view under one of these ids
      // fails the cast.
      id = R.id.my_progressBar;
      CircleProgressView myProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myProgressBar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // Both RecyclerViews are bound only as views; adapters and layout managers are not set here.
      id = R.id.recycler_view_2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_mode;
      RecyclerView recyclerViewMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMode == null) {
        break missingId;
      }

      // This id and webView at the end are written in camel case, unlike the snake_case ids
      // elsewhere, so they are referenced by those exact names.
      id = R.id.superView;
      SuperPlayerView superView = ViewBindings.findChildViewById(rootView, id);
      if (superView == null) {
        break missingId;
      }

      // From here on, every lookup except webView targets a TextView, so a view under one of these
      // ids must be a TextView or subclass. That includes the ids whose names suggest close or
      // send actions.
      id = R.id.tv_bind_product_name;
      TextView tvBindProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductName == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_name2;
      TextView tvBindProductName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductName2 == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_type;
      TextView tvBindProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductType == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_type2;
      TextView tvBindProductType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductType2 == null) {
        break missingId;
      }

      id = R.id.tv_close_bind_product;
      TextView tvCloseBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBindProduct == null) {
        break missingId;
      }

      id = R.id.tv_close_bind_product2;
      TextView tvCloseBindProduct2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBindProduct2 == null) {
        break missingId;
      }

      id = R.id.tv_close_course;
      TextView tvCloseCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCourse == null) {
        break missingId;
      }

      id = R.id.tv_close_course2;
      TextView tvCloseCourse2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCourse2 == null) {
        break missingId;
      }

      id = R.id.tv_close_official_account;
      TextView tvCloseOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOfficialAccount == null) {
        break missingId;
      }

      id = R.id.tv_close_official_account2;
      TextView tvCloseOfficialAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOfficialAccount2 == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_course_name2;
      TextView tvCourseName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName2 == null) {
        break missingId;
      }

      id = R.id.tv_live_chat;
      TextView tvLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChat == null) {
        break missingId;
      }

      id = R.id.tv_live_chat2;
      TextView tvLiveChat2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChat2 == null) {
        break missingId;
      }

      id = R.id.tv_live_msg_num;
      TextView tvLiveMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_live_msg_num2;
      TextView tvLiveMsgNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveMsgNum2 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_official_account;
      TextView tvOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialAccount == null) {
        break missingId;
      }

      id = R.id.tv_official_account2;
      TextView tvOfficialAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialAccount2 == null) {
        break missingId;
      }

      id = R.id.tv_play_volume;
      TextView tvPlayVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayVolume == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_content;
      TextView tvTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeContent == null) {
        break missingId;
      }

      // Final check. Reaching the return below means all lookups succeeded.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field. The earlier cast into mroot has
      // already proven it will succeed, so both fields hold the same object.
      return new ActivityLivePlayBackVideoBinding((ConstraintLayout) rootView, clBindProduct,
          clBindProduct2, clContent, clLivePlayBackLeft, clOfficialAccount, clOfficialAccount2,
          clRecommendCourse, clRecommendCourse2, clTitle, flContainer, flContainer2, ivClose,
          ivCover, ivCover2, ivCoverBindProduct, ivCoverBindProduct2, ivDanmakuClose, ivDanmakuOpen,
          ivHead, ivType, llDanmakuClose, llDanmakuOpen, llLeft, llRecordDanmakuInfo, llRight,
          llRightNote, llType, llViewLine, mroot, myProgressBar, pb, recyclerView2, recyclerViewMode,
          superView, tvBindProductName, tvBindProductName2, tvBindProductType, tvBindProductType2,
          tvCloseBindProduct, tvCloseBindProduct2, tvCloseCourse, tvCloseCourse2,
          tvCloseOfficialAccount, tvCloseOfficialAccount2, tvCourseName, tvCourseName2, tvLiveChat,
          tvLiveChat2, tvLiveMsgNum, tvLiveMsgNum2, tvName2, tvOfficialAccount, tvOfficialAccount2,
          tvPlayVolume, tvSend, tvTeacherName, tvTime, tvTitle, tvTypeContent, webView);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName
    // returns the package-qualified name, which is easier to trace in a crash log than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the single failure signal for a missing view. Callers that want to
    // tolerate a layout without some of these views must catch it, since bind has no partial
    // result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
