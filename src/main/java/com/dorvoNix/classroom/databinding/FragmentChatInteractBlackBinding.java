/*
 * Gives typed, non-null access to the views of the layout fragment_chat_interact_black. Either
 * inflate method inflates that layout and passes its root to bind. bind looks up each required
 * child by id in a fixed order, stops at the first one it cannot find and throws; otherwise it
 * hands all the views to the private constructor. The resulting object only stores references, so
 * once bind returns the caller just reads the public fields and getRoot, with no further call
 * order needed. The layout root must be a ConstraintLayout, because bind casts it.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RadiusImageView;

/**
 * A view binding for holding references to the layout file.
 *
 * @see ViewBinding
 */
public final class FragmentChatInteractBlackBinding implements ViewBinding {
  /**
   * All view fields are final and set once by the constructor, and bind only constructs the object
   * after every lookup has succeeded, so none of them can hold null.
   */
  @NonNull
  public final ConstraintLayout clBindProductType;

  @NonNull
  public final ConstraintLayout clGetCoupon;

  @NonNull
  public final ConstraintLayout clLuckyBag;

  @NonNull
  public final ConstraintLayout clType;

  @NonNull
  public final EditText etChat;

  @NonNull
  public final ImageView ivBag;

  @NonNull
  public final RadiusImageView ivBindProductCover;

  @NonNull
  public final ImageView ivBuyCourse;

  @NonNull
  public final RadiusImageView ivCourse;

  @NonNull
  public final ImageView ivLuckyBag;

  @NonNull
  public final ImageView ivLuckyBagClock;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final RadiusImageView ivService;

  @NonNull
  public final LinearLayoutCompat layoutAtMe;

  @NonNull
  public final LinearLayoutCompat llBindProduct;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llCoupon;

  @NonNull
  public final LinearLayoutCompat llCourseIntro;

  @NonNull
  public final LinearLayoutCompat llGetCoupon;

  @NonNull
  public final LinearLayout llMoreMsgTips;

  @NonNull
  public final LinearLayoutCompat llService;

  @NonNull
  public final LinearLayoutCompat llWelcome;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout root returned by getRoot; being private, it is reachable from outside only through
   * getRoot, and the trailing underscore keeps its name apart from the public rootView field
   * below.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Holds the very same object as rootView_, because bind casts its argument and passes that cast
   * value here as well, so either this field or getRoot reaches the root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAtMeContent;

  @NonNull
  public final TextView tvBindProductName;

  @NonNull
  public final TextView tvBindProductOriginPrice;

  @NonNull
  public final TextView tvBindProductPrice;

  @NonNull
  public final TextView tvBindProductType;

  @NonNull
  public final TextView tvBuyUserName;

  @NonNull
  public final TextView tvBuyUserType;

  @NonNull
  public final TextView tvBuyUserType2;

  @NonNull
  public final TextView tvCloseAtMe;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCouponSuf;

  @NonNull
  public final TextView tvCouponType;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvGroupSuf;

  @NonNull
  public final TextView tvLimitAmount;

  @NonNull
  public final TextView tvLuckyBagTime;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoticeTip;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvServiceName;

  /**
   * Private, so bind is the only way to obtain an instance and its non-null checks cannot be
   * skipped. Parameters are positional and many share the type TextView or LinearLayoutCompat, so
   * a call that swaps two of them still compiles but wires each field to the other view.
   */
  private FragmentChatInteractBlackBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout clBindProductType, @NonNull ConstraintLayout clGetCoupon,
      @NonNull ConstraintLayout clLuckyBag, @NonNull ConstraintLayout clType,
      @NonNull EditText etChat, @NonNull ImageView ivBag,
      @NonNull RadiusImageView ivBindProductCover, @NonNull ImageView ivBuyCourse,
      @NonNull RadiusImageView ivCourse, @NonNull ImageView ivLuckyBag,
      @NonNull ImageView ivLuckyBagClock, @NonNull ImageView ivReport,
      @NonNull RadiusImageView ivService, @NonNull LinearLayoutCompat layoutAtMe,
      @NonNull LinearLayoutCompat llBindProduct, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llCoupon, @NonNull LinearLayoutCompat llCourseIntro,
      @NonNull LinearLayoutCompat llGetCoupon, @NonNull LinearLayout llMoreMsgTips,
      @NonNull LinearLayoutCompat llService, @NonNull LinearLayoutCompat llWelcome,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvAtMeContent,
      @NonNull TextView tvBindProductName, @NonNull TextView tvBindProductOriginPrice,
      @NonNull TextView tvBindProductPrice, @NonNull TextView tvBindProductType,
      @NonNull TextView tvBuyUserName, @NonNull TextView tvBuyUserType,
      @NonNull TextView tvBuyUserType2, @NonNull TextView tvCloseAtMe, @NonNull TextView tvCount,
      @NonNull TextView tvCouponSuf, @NonNull TextView tvCouponType, @NonNull TextView tvCourseName,
      @NonNull TextView tvGroupSuf, @NonNull TextView tvLimitAmount,
      @NonNull TextView tvLuckyBagTime, @NonNull TextView tvMute, @NonNull TextView tvName,
      @NonNull TextView tvNoticeTip, @NonNull TextView tvPrice, @NonNull TextView tvSend,
      @NonNull TextView tvServiceName) {
    this.rootView_ = rootView_;
    this.clBindProductType = clBindProductType;
    this.clGetCoupon = clGetCoupon;
    this.clLuckyBag = clLuckyBag;
    this.clType = clType;
    this.etChat = etChat;
    this.ivBag = ivBag;
    this.ivBindProductCover = ivBindProductCover;
    this.ivBuyCourse = ivBuyCourse;
    this.ivCourse = ivCourse;
    this.ivLuckyBag = ivLuckyBag;
    this.ivLuckyBagClock = ivLuckyBagClock;
    this.ivReport = ivReport;
    this.ivService = ivService;
    this.layoutAtMe = layoutAtMe;
    this.llBindProduct = llBindProduct;
    this.llBottom = llBottom;
    this.llCoupon = llCoupon;
    this.llCourseIntro = llCourseIntro;
    this.llGetCoupon = llGetCoupon;
    this.llMoreMsgTips = llMoreMsgTips;
    this.llService = llService;
    this.llWelcome = llWelcome;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvAtMeContent = tvAtMeContent;
    this.tvBindProductName = tvBindProductName;
    this.tvBindProductOriginPrice = tvBindProductOriginPrice;
    this.tvBindProductPrice = tvBindProductPrice;
    this.tvBindProductType = tvBindProductType;
    this.tvBuyUserName = tvBuyUserName;
    this.tvBuyUserType = tvBuyUserType;
    this.tvBuyUserType2 = tvBuyUserType2;
    this.tvCloseAtMe = tvCloseAtMe;
    this.tvCount = tvCount;
    this.tvCouponSuf = tvCouponSuf;
    this.tvCouponType = tvCouponType;
    this.tvCourseName = tvCourseName;
    this.tvGroupSuf = tvGroupSuf;
    this.tvLimitAmount = tvLimitAmount;
    this.tvLuckyBagTime = tvLuckyBagTime;
    this.tvMute = tvMute;
    this.tvName = tvName;
    this.tvNoticeTip = tvNoticeTip;
    this.tvPrice = tvPrice;
    this.tvSend = tvSend;
    this.tvServiceName = tvServiceName;
  }

  /**
   * Returns the root passed to bind; for a binding built by inflate this is the freshly inflated
   * top view of fragment_chat_interact_black.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent the inflater has nothing to
   * build layout params from, so the root element's layout_ attributes are not applied to the
   * returned view.
   */
  @NonNull
  public static FragmentChatInteractBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatInteractBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true: parent is still passed so the
    // inflater can build layout params from the root's layout_ attributes, while false makes
    // inflate return the inflated root itself instead of parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_chat_interact_black, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent needs a non-null parent,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is bound, so the lookups search only this layout's views.
    return bind(root);
  }

  /**
   * Binds a view tree that already exists, for example one inflated by other code from
   * fragment_chat_interact_black. Each listed id is required: the first one not found below
   * rootView stops the lookup and makes the method throw a NullPointerException naming that id, so
   * no partly filled binding is returned. rootView itself must be a ConstraintLayout or the casts
   * near the end throw ClassCastException.
   */
  @NonNull
  public static FragmentChatInteractBlackBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id for the error message.
    int id;
    // id is written before each lookup and never after it, so a break still leaves it holding the
    // id that failed; lookups run in the order written, so when several ids are missing only the
    // first of them in this order is reported.
    missingId: {
      id = R.id.cl_bind_product_type;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, returns the first match, and finds nothing if rootView is not a ViewGroup. Its
      // result type is inferred from the variable, so a view with the right id but another class
      // fails with ClassCastException at this assignment instead of reaching the null check.
      ConstraintLayout clBindProductType = ViewBindings.findChildViewById(rootView, id);
      if (clBindProductType == null) {
        break missingId;
      }

      id = R.id.cl_getCoupon;
      ConstraintLayout clGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (clGetCoupon == null) {
        break missingId;
      }

      id = R.id.cl_lucky_bag;
      ConstraintLayout clLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (clLuckyBag == null) {
        break missingId;
      }

      id = R.id.cl_type;
      ConstraintLayout clType = ViewBindings.findChildViewById(rootView, id);
      if (clType == null) {
        break missingId;
      }

      id = R.id.et_chat;
      EditText etChat = ViewBindings.findChildViewById(rootView, id);
      if (etChat == null) {
        break missingId;
      }

      id = R.id.iv_bag;
      ImageView ivBag = ViewBindings.findChildViewById(rootView, id);
      if (ivBag == null) {
        break missingId;
      }

      id = R.id.iv_bind_product_cover;
      // RadiusImageView comes from this app's widget package; the element with this id must be
      // that class or a subclass of it for the assignment to succeed.
      RadiusImageView ivBindProductCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBindProductCover == null) {
        break missingId;
      }

      id = R.id.iv_buy_course;
      ImageView ivBuyCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyCourse == null) {
        break missingId;
      }

      id = R.id.iv_course;
      RadiusImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.iv_lucky_bag;
      ImageView ivLuckyBag = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBag == null) {
        break missingId;
      }

      id = R.id.iv_lucky_bag_clock;
      ImageView ivLuckyBagClock = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckyBagClock == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.iv_service;
      RadiusImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.layout_at_me;
      LinearLayoutCompat layoutAtMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutAtMe == null) {
        break missingId;
      }

      id = R.id.ll_bind_product;
      LinearLayoutCompat llBindProduct = ViewBindings.findChildViewById(rootView, id);
      if (llBindProduct == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayoutCompat llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_course_intro;
      LinearLayoutCompat llCourseIntro = ViewBindings.findChildViewById(rootView, id);
      if (llCourseIntro == null) {
        break missingId;
      }

      id = R.id.ll_get_coupon;
      LinearLayoutCompat llGetCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llGetCoupon == null) {
        break missingId;
      }

      id = R.id.ll_more_msg_tips;
      // Unlike the other ll_ containers this one is typed LinearLayout, so the view found for
      // ll_more_msg_tips must be a LinearLayout or a subclass of it.
      LinearLayout llMoreMsgTips = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMsgTips == null) {
        break missingId;
      }

      id = R.id.ll_service;
      LinearLayoutCompat llService = ViewBindings.findChildViewById(rootView, id);
      if (llService == null) {
        break missingId;
      }

      id = R.id.ll_welcome;
      LinearLayoutCompat llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is taken by a cast instead of a lookup, since findChildViewById never matches
      // rootView itself; it cannot break out of the block, and a root of another type throws
      // ClassCastException here, after the earlier lookups have run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_at_me_content;
      TextView tvAtMeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAtMeContent == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_name;
      TextView tvBindProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductName == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_origin_price;
      TextView tvBindProductOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_price;
      TextView tvBindProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductPrice == null) {
        break missingId;
      }

      id = R.id.tv_bind_product_type;
      TextView tvBindProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvBindProductType == null) {
        break missingId;
      }

      id = R.id.tv_buy_user_name;
      TextView tvBuyUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyUserName == null) {
        break missingId;
      }

      id = R.id.tv_buy_user_type;
      TextView tvBuyUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyUserType == null) {
        break missingId;
      }

      id = R.id.tv_buy_user_type2;
      TextView tvBuyUserType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyUserType2 == null) {
        break missingId;
      }

      id = R.id.tv_close_at_me;
      TextView tvCloseAtMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAtMe == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_coupon_suf;
      TextView tvCouponSuf = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponSuf == null) {
        break missingId;
      }

      id = R.id.tv_coupon_type;
      TextView tvCouponType = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponType == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_group_suf;
      TextView tvGroupSuf = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSuf == null) {
        break missingId;
      }

      id = R.id.tv_limit_amount;
      TextView tvLimitAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitAmount == null) {
        break missingId;
      }

      id = R.id.tv_lucky_bag_time;
      TextView tvLuckyBagTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagTime == null) {
        break missingId;
      }

      id = R.id.tv_mute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_notice_tip;
      TextView tvNoticeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTip == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_service_name;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // rootView is cast again for the private root and also passed as rootLayout for the public
      // rootView field, so both fields hold one object; the argument order must follow the
      // constructor's parameter list exactly.
      return new FragmentChatInteractBlackBinding((ConstraintLayout) rootView, clBindProductType,
          clGetCoupon, clLuckyBag, clType, etChat, ivBag, ivBindProductCover, ivBuyCourse, ivCourse,
          ivLuckyBag, ivLuckyBagClock, ivReport, ivService, layoutAtMe, llBindProduct, llBottom,
          llCoupon, llCourseIntro, llGetCoupon, llMoreMsgTips, llService, llWelcome, recyclerView,
          rootLayout, tvAmount, tvAtMeContent, tvBindProductName, tvBindProductOriginPrice,
          tvBindProductPrice, tvBindProductType, tvBuyUserName, tvBuyUserType, tvBuyUserType2,
          tvCloseAtMe, tvCount, tvCouponSuf, tvCouponType, tvCourseName, tvGroupSuf, tvLimitAmount,
          tvLuckyBagTime, tvMute, tvName, tvNoticeTip, tvPrice, tvSend, tvServiceName);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so if the
    // layout lacked tv_send, id would still hold R.id.tv_send and the message would end in
    // id/tv_send after the resource package name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an exception rather than a null binding, so callers of bind and
    // inflate never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
