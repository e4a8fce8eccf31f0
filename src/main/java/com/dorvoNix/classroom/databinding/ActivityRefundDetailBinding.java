/*
 * Binds the views of the activity_refund_detail layout to typed final fields. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up each required child by
 * id in a fixed order and throws on the first one absent; otherwise it builds the binding through
 * the private constructor. The root stays private behind getRoot, while every child is a public
 * final field that is non-null once an instance exists.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.dorvoNix.classroom.R;

/**
 * Final and built only through bind, so its references stay fixed to one inflated tree for the
 * binding's lifetime. Each new inflate produces a separate tree and a separate binding.
 */
public final class ActivityRefundDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCourse;

  @NonNull
  public final ConstraintLayout clOrderInfo;

  @NonNull
  public final ConstraintLayout clOrderStatus;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivCircle2;

  @NonNull
  public final TextView tvCopyRefundNum;

  /**
   * Despite the tv prefix, this field is a CountdownView, not a TextView. The cast in bind
   * enforces that type, so a layout that declares a TextView under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final CountdownView tvCountDown;

  @NonNull
  public final TextView tvDesOne;

  @NonNull
  public final TextView tvDesTwo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderCreatedAt;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvPaymentAt;

  @NonNull
  public final TextView tvRealPaymentAmount;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRefundCreatedAt;

  @NonNull
  public final TextView tvRefundNum;

  @NonNull
  public final TextView tvRefundReason;

  @NonNull
  public final TextView tvRefundUpdatedAt;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusContent;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
   * the View API unless they cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewLine;

  /**
   * Private, with parameters in the same order as the call in bind. Many parameters share the
   * TextView type, so a reordering there would compile and silently bind text views to the wrong
   * fields.
   */
  private ActivityRefundDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCourse, @NonNull ConstraintLayout clOrderInfo,
      @NonNull ConstraintLayout clOrderStatus, @NonNull ImageView ivBack,
      @NonNull ImageView ivCircle, @NonNull ImageView ivCircle2, @NonNull TextView tvCopyRefundNum,
      @NonNull CountdownView tvCountDown, @NonNull TextView tvDesOne, @NonNull TextView tvDesTwo,
      @NonNull TextView tvName, @NonNull TextView tvOrderCreatedAt, @NonNull TextView tvPayType,
      @NonNull TextView tvPaymentAmount, @NonNull TextView tvPaymentAt,
      @NonNull TextView tvRealPaymentAmount, @NonNull TextView tvRefundAmount,
      @NonNull TextView tvRefundCreatedAt, @NonNull TextView tvRefundNum,
      @NonNull TextView tvRefundReason, @NonNull TextView tvRefundUpdatedAt,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusContent, @NonNull View view,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clCourse = clCourse;
    this.clOrderInfo = clOrderInfo;
    this.clOrderStatus = clOrderStatus;
    this.ivBack = ivBack;
    this.ivCircle = ivCircle;
    this.ivCircle2 = ivCircle2;
    this.tvCopyRefundNum = tvCopyRefundNum;
    this.tvCountDown = tvCountDown;
    this.tvDesOne = tvDesOne;
    this.tvDesTwo = tvDesTwo;
    this.tvName = tvName;
    this.tvOrderCreatedAt = tvOrderCreatedAt;
    this.tvPayType = tvPayType;
    this.tvPaymentAmount = tvPaymentAmount;
    this.tvPaymentAt = tvPaymentAt;
    this.tvRealPaymentAmount = tvRealPaymentAmount;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRefundCreatedAt = tvRefundCreatedAt;
    this.tvRefundNum = tvRefundNum;
    this.tvRefundReason = tvRefundReason;
    this.tvRefundUpdatedAt = tvRefundUpdatedAt;
    this.tvStatus = tvStatus;
    this.tvStatusContent = tvStatusContent;
    this.view = view;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place getRoot() in a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root for bind, while a non-null parent
    // still provides layout params. Attaching happens separately below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_refund_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it
    // identifies exactly the view that was not found.
    int id;
    // Each null lookup breaks to the shared throw after the block. Lookups run top to bottom, so
    // if tv_status and view_line are both absent, only tv_status is reported.
    missingId: {
      id = R.id.cl_course;
      // Searches the descendants of rootView, not the root itself. A root that is not a ViewGroup
      // yields null here, so bind fails on this first id.
      ConstraintLayout clCourse = ViewBindings.findChildViewById(rootView, id);
      if (clCourse == null) {
        break missingId;
      }

      id = R.id.cl_order_info;
      ConstraintLayout clOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (clOrderInfo == null) {
        break missingId;
      }

      id = R.id.cl_order_status;
      ConstraintLayout clOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (clOrderStatus == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_circle2;
      ImageView ivCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle2 == null) {
        break missingId;
      }

      id = R.id.tv_copy_refund_num;
      TextView tvCopyRefundNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRefundNum == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      CountdownView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_des_one;
      TextView tvDesOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDesOne == null) {
        break missingId;
      }

      id = R.id.tv_des_two;
      TextView tvDesTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDesTwo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_created_at;
      TextView tvOrderCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_payment_amount;
      TextView tvPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_payment_at;
      TextView tvPaymentAt = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAt == null) {
        break missingId;
      }

      id = R.id.tv_real_payment_amount;
      TextView tvRealPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tv_refund_amount;
      TextView tvRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundAmount == null) {
        break missingId;
      }

      id = R.id.tv_refund_created_at;
      TextView tvRefundCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_refund_num;
      TextView tvRefundNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundNum == null) {
        break missingId;
      }

      id = R.id.tv_refund_reason;
      TextView tvRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundReason == null) {
        break missingId;
      }

      id = R.id.tv_refund_updated_at;
      TextView tvRefundUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundUpdatedAt == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_content;
      TextView tvStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusContent == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast of rootView to ConstraintLayout happens
      // here, so a root of another type passes every lookup and then throws ClassCastException.
      return new ActivityRefundDetailBinding((ConstraintLayout) rootView, clCourse, clOrderInfo,
          clOrderStatus, ivBack, ivCircle, ivCircle2, tvCopyRefundNum, tvCountDown, tvDesOne,
          tvDesTwo, tvName, tvOrderCreatedAt, tvPayType, tvPaymentAmount, tvPaymentAt,
          tvRealPaymentAmount, tvRefundAmount, tvRefundCreatedAt, tvRefundNum, tvRefundReason,
          tvRefundUpdatedAt, tvStatus, tvStatusContent, view, viewLine);
    }
    // Resolves the failed id to its package:id/entry name for the message. For example, a missing
    // tv_refund_num yields a message ending in id/tv_refund_num.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the layout's missing id, and bind never returns a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
