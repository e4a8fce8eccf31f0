/*
 * Binds one inflated fragment_person_center layout and exposes its named views as final fields, so
 * callers do not have to look them up again. Control enters through either inflate overload, which
 * inflates the layout and passes its root to bind, or goes straight to bind for a view that is
 * already inflated. bind looks up every id in a fixed order and calls the private constructor only
 * when all of them are found, so a built instance never holds a null view. The first absent id
 * stops the lookup and becomes a NullPointerException that names it, so a layout that drops or
 * renames an id fails at bind time rather than when the view is first used.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RoundImageView;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class FragmentPersonCenterBinding implements ViewBinding {
  /**
   * The view passed to bind, returned by getRoot; it is the same object as mroot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner bannerLayout1;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final Guideline guide25;

  @NonNull
  public final Guideline guide50;

  @NonNull
  public final Guideline guide75;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDeleteRecord;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivKefuHelp;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayoutCompat llCouponList;

  @NonNull
  public final ConstraintLayout llDownloadCenter;

  @NonNull
  public final LinearLayoutCompat llExchangeCourse;

  @NonNull
  public final LinearLayoutCompat llLocation;

  @NonNull
  public final LinearLayoutCompat llMode;

  @NonNull
  public final LinearLayoutCompat llMyOrder;

  @NonNull
  public final LinearLayoutCompat llNotUsedCouponBg;

  @NonNull
  public final LinearLayoutCompat llRecentWatch;

  @NonNull
  public final ConstraintLayout llShop;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final LinearLayoutCompat llTop2;

  /**
   * Never searched for: bind casts the root view itself into this field, so mroot and rootView
   * always refer to one view.
   */
  @NonNull
  public final NestedScrollView mroot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMode;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadInfo;

  @NonNull
  public final TextView tvJumpCouponList;

  @NonNull
  public final TextView tvLoginOrRegister;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotUsedCouponNum;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvShopInfo;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewRedPoint;

  /**
   * Only stores references; all null checks happen in bind before this constructor can be reached.
   */
  private FragmentPersonCenterBinding(@NonNull NestedScrollView rootView,
      @NonNull Banner bannerLayout1, @NonNull ConstraintLayout clInfo, @NonNull Guideline guide25,
      @NonNull Guideline guide50, @NonNull Guideline guide75, @NonNull ImageView ivCover,
      @NonNull ImageView ivDeleteRecord, @NonNull RoundImageView ivIcon,
      @NonNull ImageView ivKefuHelp, @NonNull ImageView ivRight, @NonNull ImageView ivSetting,
      @NonNull LinearLayoutCompat llCouponList, @NonNull ConstraintLayout llDownloadCenter,
      @NonNull LinearLayoutCompat llExchangeCourse, @NonNull LinearLayoutCompat llLocation,
      @NonNull LinearLayoutCompat llMode, @NonNull LinearLayoutCompat llMyOrder,
      @NonNull LinearLayoutCompat llNotUsedCouponBg, @NonNull LinearLayoutCompat llRecentWatch,
      @NonNull ConstraintLayout llShop, @NonNull LinearLayoutCompat llTop,
      @NonNull LinearLayoutCompat llTop2, @NonNull NestedScrollView mroot,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewMode,
      @NonNull TextView tvContent, @NonNull TextView tvDownloadInfo,
      @NonNull TextView tvJumpCouponList, @NonNull TextView tvLoginOrRegister,
      @NonNull TextView tvName, @NonNull TextView tvNotUsedCouponNum, @NonNull TextView tvShop,
      @NonNull TextView tvShopInfo, @NonNull View view2, @NonNull View viewRedPoint) {
    this.rootView = rootView;
    this.bannerLayout1 = bannerLayout1;
    this.clInfo = clInfo;
    this.guide25 = guide25;
    this.guide50 = guide50;
    this.guide75 = guide75;
    this.ivCover = ivCover;
    this.ivDeleteRecord = ivDeleteRecord;
    this.ivIcon = ivIcon;
    this.ivKefuHelp = ivKefuHelp;
    this.ivRight = ivRight;
    this.ivSetting = ivSetting;
    this.llCouponList = llCouponList;
    this.llDownloadCenter = llDownloadCenter;
    this.llExchangeCourse = llExchangeCourse;
    this.llLocation = llLocation;
    this.llMode = llMode;
    this.llMyOrder = llMyOrder;
    this.llNotUsedCouponBg = llNotUsedCouponBg;
    this.llRecentWatch = llRecentWatch;
    this.llShop = llShop;
    this.llTop = llTop;
    this.llTop2 = llTop2;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.recyclerViewMode = recyclerViewMode;
    this.tvContent = tvContent;
    this.tvDownloadInfo = tvDownloadInfo;
    this.tvJumpCouponList = tvJumpCouponList;
    this.tvLoginOrRegister = tvLoginOrRegister;
    this.tvName = tvName;
    this.tvNotUsedCouponNum = tvNotUsedCouponNum;
    this.tvShop = tvShop;
    this.tvShopInfo = tvShopInfo;
    this.view2 = view2;
    this.viewRedPoint = viewRedPoint;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scrolling methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * For callers that add the root to a container themselves; passes a null parent and false to the
   * full overload.
   */
  @NonNull
  public static FragmentPersonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws before bind runs.
   */
  @NonNull
  public static FragmentPersonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater build the root's layout
    // params from parent while still returning the root itself; attaching here would make it
    // return parent, which bind cannot use.
    View root = inflater.inflate(R.layout.fragment_person_center, parent, false);
    // Adding the view by hand gives the same placement as attaching during inflation, and keeps
    // root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, for example one a fragment inflated elsewhere; it
   * only reads the views below rootView and does not change them.
   */
  @NonNull
  public static FragmentPersonCenterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id to id before searching, so when a break leaves this block, id still
    // holds the id that was not found; because the lookups run in declaration order, only the
    // first of several missing views is reported.
    missingId: {
      // findChildViewById searches the views below rootView and returns null when nothing matches;
      // the result is cast to the type of the local variable, so a view of another class fails
      // here with ClassCastException.
      id = R.id.bannerLayout1;
      Banner bannerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout1 == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.guide25;
      Guideline guide25 = ViewBindings.findChildViewById(rootView, id);
      if (guide25 == null) {
        break missingId;
      }

      id = R.id.guide50;
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id);
      if (guide50 == null) {
        break missingId;
      }

      id = R.id.guide75;
      Guideline guide75 = ViewBindings.findChildViewById(rootView, id);
      if (guide75 == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete_record;
      ImageView ivDeleteRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteRecord == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_kefu_help;
      ImageView ivKefuHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivKefuHelp == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_coupon_list;
      LinearLayoutCompat llCouponList = ViewBindings.findChildViewById(rootView, id);
      if (llCouponList == null) {
        break missingId;
      }

      id = R.id.ll_download_center;
      ConstraintLayout llDownloadCenter = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadCenter == null) {
        break missingId;
      }

      id = R.id.ll_exchange_course;
      LinearLayoutCompat llExchangeCourse = ViewBindings.findChildViewById(rootView, id);
      if (llExchangeCourse == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayoutCompat llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayoutCompat llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_my_order;
      LinearLayoutCompat llMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMyOrder == null) {
        break missingId;
      }

      id = R.id.ll_not_used_coupon_bg;
      LinearLayoutCompat llNotUsedCouponBg = ViewBindings.findChildViewById(rootView, id);
      if (llNotUsedCouponBg == null) {
        break missingId;
      }

      id = R.id.ll_recent_watch;
      LinearLayoutCompat llRecentWatch = ViewBindings.findChildViewById(rootView, id);
      if (llRecentWatch == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      ConstraintLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_top2;
      LinearLayoutCompat llTop2 = ViewBindings.findChildViewById(rootView, id);
      if (llTop2 == null) {
        break missingId;
      }

      // The root supplies mroot, so it needs no search and no null check; because this cast comes
      // after the ll_top2 lookup, a root of the wrong type is reported only after all earlier
      // views are found.
      NestedScrollView mroot = (NestedScrollView) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_mode;
      RecyclerView recyclerViewMode = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMode == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_download_info;
      TextView tvDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadInfo == null) {
        break missingId;
      }

      id = R.id.tv_jump_coupon_list;
      TextView tvJumpCouponList = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpCouponList == null) {
        break missingId;
      }

      id = R.id.tv_login_or_register;
      TextView tvLoginOrRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOrRegister == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_used_coupon_num;
      TextView tvNotUsedCouponNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUsedCouponNum == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tv_shop_info;
      TextView tvShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvShopInfo == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      View viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private root
      // field, so rootView and mroot end up as the same object.
      return new FragmentPersonCenterBinding((NestedScrollView) rootView, bannerLayout1, clInfo,
          guide25, guide50, guide75, ivCover, ivDeleteRecord, ivIcon, ivKefuHelp, ivRight, ivSetting,
          llCouponList, llDownloadCenter, llExchangeCourse, llLocation, llMode, llMyOrder,
          llNotUsedCouponBg, llRecentWatch, llShop, llTop, llTop2, mroot, recyclerView,
          recyclerViewMode, tvContent, tvDownloadInfo, tvJumpCouponList, tvLoginOrRegister, tvName,
          tvNotUsedCouponNum, tvShop, tvShopInfo, view2, viewRedPoint);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing cl_info is
    // reported as "com.dorvoNix.classroom:id/cl_info".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so a caller gets either every view
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
