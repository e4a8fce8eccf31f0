/*
 * Builds a typed holder for the views of the activity_id_photo layout, either by inflating that
 * layout or by wrapping a root that is already inflated. Both inflate overloads hand the new root
 * to bind. bind looks up each required child by id in a fixed order and throws, naming the first
 * id it cannot find, before any binding object exists. Every lookup must succeed before the
 * private constructor runs, so each public field is set once and is never null. The root itself is
 * only cast, never looked up, and getRoot returns it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.IDPhotoViewLayout;

public final class ActivityIdPhotoBinding implements ViewBinding {
  /**
   * Root view given to bind; within this class it is read only by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIntro;

  @NonNull
  public final LinearLayoutCompat clOperatorPhoto;

  /**
   * Typed as the app's IDPhotoViewLayout, so the view with id clipViewLayout1 must be that class
   * for bind to succeed.
   */
  @NonNull
  public final IDPhotoViewLayout clipViewLayout1;

  @NonNull
  public final ImageView ivAfter;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTest;

  @NonNull
  public final LinearLayoutCompat llConfirm;

  @NonNull
  public final LinearLayoutCompat llIntro;

  @NonNull
  public final RecyclerView recyclerViewBg;

  @NonNull
  public final RecyclerView recyclerViewPic;

  @NonNull
  public final RecyclerView recyclerViewSize;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvChoosePic;

  @NonNull
  public final TextView tvChoosePic2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPreview;

  private ActivityIdPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIntro, @NonNull LinearLayoutCompat clOperatorPhoto,
      @NonNull IDPhotoViewLayout clipViewLayout1, @NonNull ImageView ivAfter,
      @NonNull ImageView ivBefore, @NonNull ImageView ivCover, @NonNull ImageView ivTest,
      @NonNull LinearLayoutCompat llConfirm, @NonNull LinearLayoutCompat llIntro,
      @NonNull RecyclerView recyclerViewBg, @NonNull RecyclerView recyclerViewPic,
      @NonNull RecyclerView recyclerViewSize, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvChoosePic, @NonNull TextView tvChoosePic2, @NonNull TextView tvConfirm,
      @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.clIntro = clIntro;
    this.clOperatorPhoto = clOperatorPhoto;
    this.clipViewLayout1 = clipViewLayout1;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivCover = ivCover;
    this.ivTest = ivTest;
    this.llConfirm = llConfirm;
    this.llIntro = llIntro;
    this.recyclerViewBg = recyclerViewBg;
    this.recyclerViewPic = recyclerViewPic;
    this.recyclerViewSize = recyclerViewSize;
    this.scrollView = scrollView;
    this.tvChoosePic = tvChoosePic;
    this.tvChoosePic2 = tvChoosePic2;
    this.tvConfirm = tvConfirm;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static ActivityIdPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout parameters,
    // and attaching happens through addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_id_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break out of this labeled block leaves it at the
    // view that failed. If every view up to ll_intro is present but recycler_view_bg is absent,
    // bind stops there and skips all the remaining lookups.
    missingId: {
      id = R.id.cl_intro;
      ConstraintLayout clIntro = ViewBindings.findChildViewById(rootView, id);
      if (clIntro == null) {
        break missingId;
      }

      id = R.id.cl_operator_photo;
      LinearLayoutCompat clOperatorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clOperatorPhoto == null) {
        break missingId;
      }

      id = R.id.clipViewLayout1;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class at this id throws ClassCastException instead of breaking out.
      IDPhotoViewLayout clipViewLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (clipViewLayout1 == null) {
        break missingId;
      }

      id = R.id.iv_after;
      ImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.iv_before;
      ImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_test;
      ImageView ivTest = ViewBindings.findChildViewById(rootView, id);
      if (ivTest == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayoutCompat llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.ll_intro;
      LinearLayoutCompat llIntro = ViewBindings.findChildViewById(rootView, id);
      if (llIntro == null) {
        break missingId;
      }

      id = R.id.recycler_view_bg;
      RecyclerView recyclerViewBg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBg == null) {
        break missingId;
      }

      id = R.id.recycler_view_pic;
      RecyclerView recyclerViewPic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPic == null) {
        break missingId;
      }

      id = R.id.recycler_view_size;
      RecyclerView recyclerViewSize = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSize == null) {
        break missingId;
      }

      // activity_help_main uses the same scrollView id constant, so the view found depends only on
      // the root passed to bind.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_choose_pic;
      TextView tvChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePic == null) {
        break missingId;
      }

      id = R.id.tv_choose_pic2;
      TextView tvChoosePic2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePic2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout; it runs
      // only after all seventeen child lookups succeed.
      return new ActivityIdPhotoBinding((ConstraintLayout) rootView, clIntro, clOperatorPhoto,
          clipViewLayout1, ivAfter, ivBefore, ivCover, ivTest, llConfirm, llIntro, recyclerViewBg,
          recyclerViewPic, recyclerViewSize, scrollView, tvChoosePic, tvChoosePic2, tvConfirm,
          tvPreview);
    }
    // The message names the id as package:type/entry, for example
    // "com.dorvoNix.classroom:id/tv_preview".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
