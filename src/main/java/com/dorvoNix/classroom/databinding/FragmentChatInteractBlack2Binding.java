/*
 * Gives the landscape chat fragment typed references to its whole view tree: inputs, lists,
 * coupon, product and lucky-bag panels, and many text labels. inflate builds
 * R.layout.fragment_chat_interact_black2 and passes the tree to bind. bind resolves each id in
 * alphabetical order and throws NullPointerException at the first one absent, so any returned
 * binding has every field set. The root ConstraintLayout is stored twice: privately for getRoot()
 * and publicly as rootView. All fields are final and fixed by the private constructor, so the
 * binding never changes after bind.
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
 * View binding for R.layout.fragment_chat_interact_black2, the chat of the live room in landscape.
 * It holds the views of fragment_chat_interact_black with cl_get_coupon and ll_get_coupon2 for the
 * coupon entry, and ll_cart (iv_close, recycler_view_cart) for the course and coupon cart.
 */
public final class FragmentChatInteractBlack2Binding implements ViewBinding {
  /**
   * Backs getRoot(); the public rootView field is given the same object by bind, so both lead to
   * one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Each layout field's declared type must match the class the layout creates under its id,
   * because the lookup's result is cast to that type when it is assigned.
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

  /**
   * Looked up as RadiusImageView, so the layout must use that class or a subclass under this id,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RadiusImageView ivBindProductCover;

  @NonNull
  public final ImageView ivBuyCourse;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadiusImageView ivCourse;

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
  public final LinearLayoutCompat llCart;

  @NonNull
  public final LinearLayoutCompat llCoupon;

  @NonNull
  public final LinearLayoutCompat llCourseIntro;

  @NonNull
  public final LinearLayoutCompat llGetCoupon2;

  /**
   * Unlike the neighbouring containers this one is a plain LinearLayout, and the lookup casts to
   * exactly that type; switching the tag to LinearLayoutCompat would fail this cast.
   */
  @NonNull
  public final LinearLayout llMoreMsgTips;

  @NonNull
  public final LinearLayoutCompat llService;

  @NonNull
  public final LinearLayoutCompat llWelcome;

  /**
   * bind only finds the two lists; it sets no adapter or layout manager, so both stay empty until
   * the caller supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCart;

  /**
   * Holds the root itself, not a child; it is the same instance that getRoot() returns.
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
   * Takes the root twice, first for getRoot() and later for the public rootView field; bind passes
   * the same view in both places.
   */
  private FragmentChatInteractBlack2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout clBindProductType, @NonNull ConstraintLayout clGetCoupon,
      @NonNull ConstraintLayout clLuckyBag, @NonNull ConstraintLayout clType,
      @NonNull EditText etChat, @NonNull ImageView ivBag,
      @NonNull RadiusImageView ivBindProductCover, @NonNull ImageView ivBuyCourse,
      @NonNull ImageView ivClose, @NonNull RadiusImageView ivCourse,
      @NonNull ImageView ivLuckyBagClock, @NonNull ImageView ivReport,
      @NonNull RadiusImageView ivService, @NonNull LinearLayoutCompat layoutAtMe,
      @NonNull LinearLayoutCompat llBindProduct, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llCart, @NonNull LinearLayoutCompat llCoupon,
      @NonNull LinearLayoutCompat llCourseIntro, @NonNull LinearLayoutCompat llGetCoupon2,
      @NonNull LinearLayout llMoreMsgTips, @NonNull LinearLayoutCompat llService,
      @NonNull LinearLayoutCompat llWelcome, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewCart, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvAmount, @NonNull TextView tvAtMeContent,
      @NonNull TextView tvBindProductName, @NonNull TextView tvBindProductOriginPrice,
      @NonNull TextView tvBindProductPrice, @NonNull TextView tvBindProductType,
      @NonNull TextView tvBuyUserName, @NonNull TextView tvBuyUserType,
      @NonNull TextView tvBuyUserType2, @NonNull TextView tvCloseAtMe, @NonNull TextView tvCount,
      @NonNull TextView tvCouponSuf, @NonNull TextView tvCouponType,
      @NonNull TextView tvCourseName, @NonNull TextView tvGroupSuf,
      @NonNull TextView tvLimitAmount, @NonNull TextView tvLuckyBagTime, @NonNull TextView tvMute,
      @NonNull TextView tvName, @NonNull TextView tvNoticeTip, @NonNull TextView tvPrice,
      @NonNull TextView tvSend, @NonNull TextView tvServiceName) {
    this.rootView_ = rootView_;
    this.clBindProductType = clBindProductType;
    this.clGetCoupon = clGetCoupon;
    this.clLuckyBag = clLuckyBag;
    this.clType = clType;
    this.etChat = etChat;
    this.ivBag = ivBag;
    this.ivBindProductCover = ivBindProductCover;
    this.ivBuyCourse = ivBuyCourse;
    this.ivClose = ivClose;
    this.ivCourse = ivCourse;
    this.ivLuckyBagClock = ivLuckyBagClock;
    this.ivReport = ivReport;
    this.ivService = ivService;
    this.layoutAtMe = layoutAtMe;
    this.llBindProduct = llBindProduct;
    this.llBottom = llBottom;
    this.llCart = llCart;
    this.llCoupon = llCoupon;
    this.llCourseIntro = llCourseIntro;
    this.llGetCoupon2 = llGetCoupon2;
    this.llMoreMsgTips = llMoreMsgTips;
    this.llService = llService;
    this.llWelcome = llWelcome;
    this.recyclerView = recyclerView;
    this.recyclerViewCart = recyclerViewCart;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private copy of the root; rootView gives the same object.
    return rootView_;
  }

  @NonNull
  public static FragmentChatInteractBlack2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatInteractBlack2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; the false flag leaves attaching to addView below.
    View root = inflater.inflate(R.layout.fragment_chat_interact_black2, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatInteractBlack2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are tried in alphabetical order and the first one missing stops the search. If both
      // cl_type and tv_send are absent, bind breaks at cl_type, reports only that id, and never
      // tries tv_send.
      id = R.id.cl_bind_product_type;
      ConstraintLayout clBindProductType = ViewBindings.findChildViewById(rootView, id);
      if (clBindProductType == null) {
        break missingId;
      }

      id = R.id.cl_get_coupon;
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
      // The assignment casts the found view to EditText, so a widget of another class under this
      // id throws ClassCastException rather than reaching the null check.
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
      // The cast to RadiusImageView happens here, so a plain ImageView under this id fails with
      // ClassCastException.
      RadiusImageView ivBindProductCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBindProductCover == null) {
        break missingId;
      }

      id = R.id.iv_buy_course;
      ImageView ivBuyCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyCourse == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // A lookup finds a view whatever its visibility, so a hidden close icon still binds; only
      // its absence from the layout fails.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_course;
      RadiusImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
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
      // The at-me container is required even if it starts hidden, since bind checks presence in
      // the tree and not visibility.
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

      id = R.id.ll_cart;
      LinearLayoutCompat llCart = ViewBindings.findChildViewById(rootView, id);
      if (llCart == null) {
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

      id = R.id.ll_get_coupon2;
      LinearLayoutCompat llGetCoupon2 = ViewBindings.findChildViewById(rootView, id);
      if (llGetCoupon2 == null) {
        break missingId;
      }

      id = R.id.ll_more_msg_tips;
      // Cast to LinearLayout, matching the field's type; this is the one container here not looked
      // up as LinearLayoutCompat.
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
      // Both lists are looked up by separate ids, and each must be a RecyclerView or a subclass.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_cart;
      RecyclerView recyclerViewCart = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCart == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a search, because ViewBindings.findChildViewById
      // looks only among the root's children and would not match the root's own id.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_amount;
      // The text lookups that follow each cast to TextView; any widget under these ids that is not
      // a TextView fails at its own assignment.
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
      // tv_buy_user_type2 is its own id and is checked separately from tv_buy_user_type; both must
      // be present.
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
      // This is the last lookup; once it passes, every field has a value and only the root cast
      // below can still fail.
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // The root is cast here for getRoot() and was cast earlier as rootView2 for the public
      // field, so both point to one ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentChatInteractBlack2Binding((ConstraintLayout) rootView, clBindProductType,
          clGetCoupon, clLuckyBag, clType, etChat, ivBag, ivBindProductCover, ivBuyCourse,
          ivClose, ivCourse, ivLuckyBagClock, ivReport, ivService, layoutAtMe, llBindProduct,
          llBottom, llCart, llCoupon, llCourseIntro, llGetCoupon2, llMoreMsgTips, llService,
          llWelcome, recyclerView, recyclerViewCart, rootView2, tvAmount, tvAtMeContent,
          tvBindProductName, tvBindProductOriginPrice, tvBindProductPrice, tvBindProductType,
          tvBuyUserName, tvBuyUserType, tvBuyUserType2, tvCloseAtMe, tvCount, tvCouponSuf,
          tvCouponType, tvCourseName, tvGroupSuf, tvLimitAmount, tvLuckyBagTime, tvMute, tvName,
          tvNoticeTip, tvPrice, tvSend, tvServiceName);
    }
    // id still holds the value set just before the failed lookup, so getResourceName turns that
    // one view's number into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
