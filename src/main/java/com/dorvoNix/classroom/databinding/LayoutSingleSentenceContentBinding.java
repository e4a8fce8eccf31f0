/*
 * Holds typed references to the single-sentence content layout: a RelativeLayout root with
 * thirteen named views beneath it, among them two RelativeLayouts, two ImageViews, a
 * LinearLayoutCompat, a Switch and seven TextViews. Both inflate methods build the tree from
 * R.layout.layout_single_sentence_content and pass it to bind. Bind finds every view by id in a
 * fixed sequence and only then builds the instance through the private constructor. The first view
 * that cannot be found ends binding with a NullPointerException naming its resource. Unlike
 * bindings that expose the root as a field, this one reaches the root only through getRoot.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

public final class LayoutSingleSentenceContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This view is found below the root, not the root itself, because ViewBindings.findChildViewById
   * skips the view it starts from.
   */
  @NonNull
  public final RelativeLayout blurView;

  @NonNull
  public final RelativeLayout clContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivListenIcon;

  @NonNull
  public final LinearLayoutCompat llHideListen;

  /**
   * This is an android.widget.Switch, not a compat switch, so a layout using another switch class
   * under this id fails the implicit cast in bind.
   */
  @NonNull
  public final Switch switchHideListen;

  @NonNull
  public final TextView tvContentStep2;

  @NonNull
  public final TextView tvContentStep3;

  @NonNull
  public final TextView tvContentStep4;

  @NonNull
  public final TextView tvCurrentNum;

  @NonNull
  public final TextView tvHideListen;

  @NonNull
  public final TextView tvSingleSentenceTran;

  @NonNull
  public final TextView tvTotalNum;

  /**
   * Only bind calls this, so every field is filled with a view that was actually found.
   */
  private LayoutSingleSentenceContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blurView, @NonNull RelativeLayout clContent,
      @NonNull ImageView ivImg, @NonNull ImageView ivListenIcon,
      @NonNull LinearLayoutCompat llHideListen, @NonNull Switch switchHideListen,
      @NonNull TextView tvContentStep2, @NonNull TextView tvContentStep3,
      @NonNull TextView tvContentStep4, @NonNull TextView tvCurrentNum,
      @NonNull TextView tvHideListen, @NonNull TextView tvSingleSentenceTran,
      @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.clContent = clContent;
    this.ivImg = ivImg;
    this.ivListenIcon = ivListenIcon;
    this.llHideListen = llHideListen;
    this.switchHideListen = switchHideListen;
    this.tvContentStep2 = tvContentStep2;
    this.tvContentStep3 = tvContentStep3;
    this.tvContentStep4 = tvContentStep4;
    this.tvCurrentNum = tvCurrentNum;
    this.tvHideListen = tvHideListen;
    this.tvSingleSentenceTran = tvSingleSentenceTran;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleSentenceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleSentenceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; any add to it happens in the next step.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_sentence_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleSentenceContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // No cast happens before this block. All thirteen lookups run first, so a root that is not a
    // RelativeLayout surfaces only as a ClassCastException at the constructor call below.
    missingId: {
      // Lookups run from blur_view to tv_total_num. If the first five views exist and
      // switch_hide_listen does not, id holds R.id.switch_hide_listen when the block exits.
      id = R.id.blur_view;
      RelativeLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      RelativeLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_listen_icon;
      ImageView ivListenIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListenIcon == null) {
        break missingId;
      }

      id = R.id.ll_hide_listen;
      LinearLayoutCompat llHideListen = ViewBindings.findChildViewById(rootView, id);
      if (llHideListen == null) {
        break missingId;
      }

      id = R.id.switch_hide_listen;
      // The generic findChildViewById result is cast to Switch on assignment. A view of another
      // class under this id throws ClassCastException here, not the missing-view error.
      Switch switchHideListen = ViewBindings.findChildViewById(rootView, id);
      if (switchHideListen == null) {
        break missingId;
      }

      id = R.id.tv_content_step2;
      TextView tvContentStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStep2 == null) {
        break missingId;
      }

      id = R.id.tv_content_step3;
      TextView tvContentStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStep3 == null) {
        break missingId;
      }

      id = R.id.tv_content_step4;
      TextView tvContentStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStep4 == null) {
        break missingId;
      }

      id = R.id.tv_current_num;
      TextView tvCurrentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNum == null) {
        break missingId;
      }

      id = R.id.tv_hide_listen;
      TextView tvHideListen = ViewBindings.findChildViewById(rootView, id);
      if (tvHideListen == null) {
        break missingId;
      }

      id = R.id.tv_single_sentence_tran;
      TextView tvSingleSentenceTran = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleSentenceTran == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // The root is cast here, after every child has been found.
      return new LayoutSingleSentenceContentBinding((RelativeLayout) rootView, blurView, clContent,
          ivImg, ivListenIcon, llHideListen, switchHideListen, tvContentStep2, tvContentStep3,
          tvContentStep4, tvCurrentNum, tvHideListen, tvSingleSentenceTran, tvTotalNum);
    }
    // Reached only by a break, with id set to the view that was not found, so the message names
    // exactly one resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
