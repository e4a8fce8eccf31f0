/*
 * Binds the views of the activity_record_viedo layout to typed final fields, so callers reach each
 * view without repeated lookups. Control flows from either inflate overload into bind. bind looks
 * up each required child by resource id and throws at the first one absent. Otherwise it hands
 * every view to the private constructor. The resulting object holds the inflated tree's root and
 * references into that tree, and it adds the root to a parent only when asked to attach. Instances
 * are created only through bind, so every field is non-null once an instance exists.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.thirdext.superplayer.SuperPlayerView;
import com.dorvoNix.classroom.widget.CircleProgressView;
import com.dorvoNix.classroom.widget.RadiusImageView;

/**
 * Implementing ViewBinding lets generic code fetch the root through getRoot. Because the class is
 * final and every field is final, a binding stays tied to the one tree it was built from.
 */
public final class ActivityRecordViedoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child fields. It is the same object
   * as mroot, because bind passes the root cast to ConstraintLayout for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBindProduct;

  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clOfficialAccount;

  @NonNull
  public final ConstraintLayout clRecommendCourse;

  @NonNull
  public final FrameLayout containerLeft;

  @NonNull
  public final FrameLayout containerRight;

  @NonNull
  public final RadiusImageView ivCover2;

  @NonNull
  public final RadiusImageView ivCoverBindProduct;

  /**
   * The Land and Port variants of each step image are separate required fields. bind fails when
   * either is absent, so the single layout must declare both, and any choice between them is left
   * to callers.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2Land;

  @NonNull
  public final ImageView ivStep2Port;

  @NonNull
  public final ImageView ivStep3Land;

  @NonNull
  public final ImageView ivStep3Port;

  @NonNull
  public final ImageView ivStep4Land;

  @NonNull
  public final ImageView ivStep4Port;

  @NonNull
  public final LinearLayoutCompat llTeacher;

  @NonNull
  public final LinearLayoutCompat llViewLine;

  /**
   * Not found by id. bind fills it with the root view itself, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final ConstraintLayout mroot;

  @NonNull
  public final CircleProgressView myProgressBar;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final RecyclerView recyclerViewMode;

  @NonNull
  public final RecyclerView recyclerViewTeacher;

  @NonNull
  public final SuperPlayerView superView;

  @NonNull
  public final TextView tvBindProductName;

  @NonNull
  public final TextView tvBindProductType;

  @NonNull
  public final TextView tvCloseBindProduct;

  @NonNull
  public final TextView tvCloseCourse;

  @NonNull
  public final TextView tvCloseOfficialAccount;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvKnowBottom;

  @NonNull
  public final TextView tvKnowCenter;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvOfficialAccount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewPoint;

  @NonNull
  public final View viewRight;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument for null. This constructor only stores references. The argument order must match the
   * call in bind exactly, since many parameters share a type and a swap would compile but bind the
   * wrong view.
   */
  private ActivityRecordViedoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBindProduct, @NonNull ConstraintLayout clDetail,
      @NonNull ConstraintLayout clGuide, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clOfficialAccount, @NonNull ConstraintLayout clRecommendCourse,
      @NonNull FrameLayout containerLeft, @NonNull FrameLayout containerRight,
      @NonNull RadiusImageView ivCover2, @NonNull RadiusImageView ivCoverBindProduct,
      @NonNull ImageView ivStep1, @NonNull ImageView ivStep2Land, @NonNull ImageView ivStep2Port,
      @NonNull ImageView ivStep3Land, @NonNull ImageView ivStep3Port, @NonNull ImageView ivStep4Land,
      @NonNull ImageView ivStep4Port, @NonNull LinearLayoutCompat llTeacher,
      @NonNull LinearLayoutCompat llViewLine, @NonNull ConstraintLayout mroot,
      @NonNull CircleProgressView myProgressBar, @NonNull NestedScrollView nestScrollView,
      @NonNull RecyclerView recyclerViewMode, @NonNull RecyclerView recyclerViewTeacher,
      @NonNull SuperPlayerView superView, @NonNull TextView tvBindProductName,
      @NonNull TextView tvBindProductType, @NonNull TextView tvCloseBindProduct,
      @NonNull TextView tvCloseCourse, @NonNull TextView tvCloseOfficialAccount,
      @NonNull TextView tvCourseName, @NonNull TextView tvKnowBottom, @NonNull TextView tvKnowCenter,
      @NonNull TextView tvName2, @NonNull TextView tvOfficialAccount, @NonNull TextView tvTime,
      @NonNull View viewPoint, @NonNull View viewRight) {
    this.rootView = rootView;
    this.clBindProduct = clBindProduct;
    this.clDetail = clDetail;
    this.clGuide = clGuide;
    this.clLeft = clLeft;
    this.clOfficialAccount = clOfficialAccount;
    this.clRecommendCourse = clRecommendCourse;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.ivCover2 = ivCover2;
    this.ivCoverBindProduct = ivCoverBindProduct;
    this.ivStep1 = ivStep1;
    this.ivStep2Land = ivStep2Land;
    this.ivStep2Port = ivStep2Port;
    this.ivStep3Land = ivStep3Land;
    this.ivStep3Port = ivStep3Port;
    this.ivStep4Land = ivStep4Land;
    this.ivStep4Port = ivStep4Port;
    this.llTeacher = llTeacher;
    this.llViewLine = llViewLine;
    this.mroot = mroot;
    this.myProgressBar = myProgressBar;
    this.nestScrollView = nestScrollView;
    this.recyclerViewMode = recyclerViewMode;
    this.recyclerViewTeacher = recyclerViewTeacher;
    this.superView = superView;
    this.tvBindProductName = tvBindProductName;
    this.tvBindProductType = tvBindProductType;
    this.tvCloseBindProduct = tvCloseBindProduct;
    this.tvCloseCourse = tvCloseCourse;
    this.tvCloseOfficialAccount = tvCloseOfficialAccount;
    this.tvCourseName = tvCourseName;
    this.tvKnowBottom = tvKnowBottom;
    this.tvKnowCenter = tvKnowCenter;
    this.tvName2 = tvName2;
    this.tvOfficialAccount = tvOfficialAccount;
    this.tvTime = tvTime;
    this.viewPoint = viewPoint;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordViedoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // container. The caller must place getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordViedoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so LayoutInflater returns the inflated root rather than the parent and
    // that root is handed to bind. A non-null parent still supplies the layout params. When
    // attachToParent is true, the root is then added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_record_viedo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRecordViedoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before every lookup. After a break it
    // still holds the id of the lookup that failed, which the code after the block turns into the
    // error message.
    int id;
    // The labeled block is a shared failure exit: each null result breaks out to the throw at the
    // end, and only the path where all lookups succeed reaches the return inside it. Lookups run
    // in this fixed order, so when several views are absent only the first is reported. For
    // example, if both cl_detail and tv_time are missing, cl_detail is reported.
    missingId: {
      id = R.id.cl_bind_product;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has the id but is of another class throws ClassCastException here instead of
      // producing the missing-view error.
      ConstraintLayout clBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (clBindProduct == null) {
        break missingId;
      }

      id = R.id.cl_detail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.cl_guide;
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      id = R.id.cl_official_account;
      ConstraintLayout clOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (clOfficialAccount == null) {
        break missingId;
      }

      id = R.id.cl_recommend_course;
      ConstraintLayout clRecommendCourse = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendCourse == null) {
        break missingId;
      }

      id = R.id.container_left;
      FrameLayout containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.container_right;
      FrameLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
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

      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2_land;
      ImageView ivStep2Land = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Land == null) {
        break missingId;
      }

      id = R.id.iv_step2_port;
      ImageView ivStep2Port = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2Port == null) {
        break missingId;
      }

      id = R.id.iv_step3_land;
      ImageView ivStep3Land = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Land == null) {
        break missingId;
      }

      id = R.id.iv_step3_port;
      ImageView ivStep3Port = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3Port == null) {
        break missingId;
      }

      id = R.id.iv_step4_land;
      ImageView ivStep4Land = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4Land == null) {
        break missingId;
      }

      id = R.id.iv_step4_port;
      ImageView ivStep4Port = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4Port == null) {
        break missingId;
      }

      id = R.id.ll_teacher;
      LinearLayoutCompat llTeacher = ViewBindings.findChildViewById(rootView, id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.ll_view_line;
      LinearLayoutCompat llViewLine = ViewBindings.findChildViewById(rootView, id);
      if (llViewLine == null) {
        break missingId;
      }

      // Cast directly rather than looked up, and without setting id, since findChildViewById
      // searches the root's children and not the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the earlier lookups have already
      // passed.
      ConstraintLayout mroot = (ConstraintLayout) rootView;

      id = R.id.my_progressBar;
      CircleProgressView myProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myProgressBar == null) {
        break missingId;
      }

      id = R.id.nest_scroll_view;
      NestedScrollView nestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_mode;
      RecyclerView recyclerViewMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMode == null) {
        break missingId;
      }

      id = R.id.recycler_view_teacher;
      RecyclerView recyclerViewTeacher = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTeacher == null) {
        break missingId;
      }

      id = R.id.superView;
      SuperPlayerView superView = ViewBindings.findChildViewById(rootView, id);
      if (superView == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_name;
      TextView tvBindProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductName == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_type;
      TextView tvBindProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductType == null) {
        break missingId;
      }

      id = R.id.tv_close_bind_product;
      TextView tvCloseBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseBindProduct == null) {
        break missingId;
      }

      id = R.id.tv_close_course;
      TextView tvCloseCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseCourse == null) {
        break missingId;
      }

      id = R.id.tv_close_official_account;
      TextView tvCloseOfficialAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseOfficialAccount == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_know_bottom;
      TextView tvKnowBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowBottom == null) {
        break missingId;
      }

      id = R.id.tv_know_center;
      TextView tvKnowCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowCenter == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter, so rootView and mroot receive the same object.
      return new ActivityRecordViedoBinding((ConstraintLayout) rootView, clBindProduct, clDetail,
          clGuide, clLeft, clOfficialAccount, clRecommendCourse, containerLeft, containerRight,
          ivCover2, ivCoverBindProduct, ivStep1, ivStep2Land, ivStep2Port, ivStep3Land, ivStep3Port,
          ivStep4Land, ivStep4Port, llTeacher, llViewLine, mroot, myProgressBar, nestScrollView,
          recyclerViewMode, recyclerViewTeacher, superView, tvBindProductName, tvBindProductType,
          tvCloseBindProduct, tvCloseCourse, tvCloseOfficialAccount, tvCourseName, tvKnowBottom,
          tvKnowCenter, tvName2, tvOfficialAccount, tvTime, viewPoint, viewRight);
    }
    // Converts the numeric id of the failed lookup into its full resource name, in
    // package:id/entry form, so the message names the view. getResourceName itself throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local variable can both be called missingId because Java keeps labels and
    // variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
