/*
 * Exposes typed references to the views of the activity_courses_detail2 layout, so callers reach
 * them as fields instead of looking each view up. The static inflate and bind methods are the
 * entry points. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin, which passes the
 * layout resource to ViewDataBinding to build the tree and the concrete binding. The protected
 * constructor receives every view already resolved and stores each one in a final field, so the
 * references never change after construction. Fields marked @Nullable may be absent from the
 * inflated tree and need a null check before use.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.dorvoNix.classroom.R;

/**
 * Abstract, so any instance returned from inflate or bind is a subclass that supplies the binding
 * cycle; holders can keep this type and stay independent of that subclass.
 */
public abstract class ActivityCoursesDetail2Binding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final LinearLayoutCompat clGift;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clPintuan;

  @NonNull
  public final LinearLayoutCompat clPintuanInfo;

  @NonNull
  public final LinearLayoutCompat clPriceInfo;

  @NonNull
  public final LinearLayoutCompat clQuestion;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final LinearLayoutCompat llBuy;

  @NonNull
  public final LinearLayoutCompat llBuyHelp;

  @NonNull
  public final LinearLayoutCompat llCountDown;

  @NonNull
  public final LinearLayoutCompat llCountDown2;

  @NonNull
  public final LinearLayoutCompat llHelp;

  @NonNull
  public final LinearLayoutCompat llHelpCountdown;

  @NonNull
  public final LinearLayoutCompat llHelpGetCourse;

  @NonNull
  public final LinearLayoutCompat llPintuan;

  @NonNull
  public final LinearLayoutCompat llPintuanBuy;

  /**
   * Nullable, unlike the containers around it: code that touches this view must check for null
   * first, and the implementation in this document always passes null for it.
   */
  @Nullable
  public final LinearLayoutCompat llRight;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  /**
   * A binding for the included title layout rather than a plain view; it is null when the inflated
   * tree has no view in its slot, so reach its members only after a null check.
   */
  @Nullable
  public final IncludeTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as the countdown library's CountdownView, not TextView, despite the tv prefix, so calls
   * that exist only on TextView do not compile against it.
   */
  @NonNull
  public final CountdownView tvCountDown;

  @NonNull
  public final TextView tvCouponContent;

  @NonNull
  public final TextView tvCourseStatus;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDayHelp;

  @NonNull
  public final TextView tvGetCoupon;

  @NonNull
  public final TextView tvGiftContent;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvGroupOriginalPrice;

  @NonNull
  public final TextView tvGroupPrice;

  @NonNull
  public final TextView tvGroupPriceSuff;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvHour3;

  @NonNull
  public final TextView tvHourHelp;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMinute2;

  @NonNull
  public final TextView tvMinute3;

  @NonNull
  public final TextView tvMinuteHelp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfficialAccounts;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalPrice2;

  @NonNull
  public final TextView tvOriginalPrice3;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvPeopleNum2;

  @NonNull
  public final TextView tvPintuanPrice;

  @NonNull
  public final TextView tvPintuanPrice2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSuff;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSecond2;

  @NonNull
  public final TextView tvSecond3;

  @NonNull
  public final TextView tvSecondHelp;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvYuYue;

  @NonNull
  public final TextView tvZixun;

  @NonNull
  public final SlidingTabLayout upTabLayout;

  /**
   * Nullable second tab strip that must be null-checked before use; the implementation shown
   * always passes null here.
   */
  @Nullable
  public final SlidingTabLayout upTabLayout2;

  @NonNull
  public final ViewPager vPager;

  /**
   * Same rule as upTabLayout2: nullable, always null in the implementation shown, so guard every
   * access.
   */
  @Nullable
  public final ViewPager vPager2;

  /**
   * Takes the binding component, the root view and the count of observed local fields for the base
   * class, then one already-cast view per field in declaration order. Arguments are stored exactly
   * as given with no checks, so a subclass must keep this order or views land in the wrong fields.
   */
  protected ActivityCoursesDetail2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, ConstraintLayout clCoupon,
      ConstraintLayout clCover, LinearLayoutCompat clGift, ConstraintLayout clHelp,
      ConstraintLayout clPintuan, LinearLayoutCompat clPintuanInfo,
      LinearLayoutCompat clPriceInfo, LinearLayoutCompat clQuestion, ImageView ivCover,
      ConstraintLayout llBottom, LinearLayoutCompat llBuy, LinearLayoutCompat llBuyHelp,
      LinearLayoutCompat llCountDown, LinearLayoutCompat llCountDown2, LinearLayoutCompat llHelp,
      LinearLayoutCompat llHelpCountdown, LinearLayoutCompat llHelpGetCourse,
      LinearLayoutCompat llPintuan, LinearLayoutCompat llPintuanBuy, LinearLayoutCompat llRight,
      RelativeLayout rootView, Space space1, Space space2, Space space3, Space space4,
      IncludeTitleLayoutBinding titleLayout, TextView tvAmount, TextView tvBuy, TextView tvContent,
      CountdownView tvCountDown, TextView tvCouponContent, TextView tvCourseStatus, TextView tvDay,
      TextView tvDay2, TextView tvDay3, TextView tvDayHelp, TextView tvGetCoupon,
      TextView tvGiftContent, TextView tvGiftCount, TextView tvGroupNum,
      TextView tvGroupOriginalPrice, TextView tvGroupPrice, TextView tvGroupPriceSuff,
      TextView tvHour, TextView tvHour2, TextView tvHour3, TextView tvHourHelp, TextView tvMinute,
      TextView tvMinute2, TextView tvMinute3, TextView tvMinuteHelp, TextView tvName,
      TextView tvOfficialAccounts, TextView tvOriginalPrice, TextView tvOriginalPrice2,
      TextView tvOriginalPrice3, TextView tvPeopleNum, TextView tvPeopleNum2,
      TextView tvPintuanPrice, TextView tvPintuanPrice2, TextView tvPrice, TextView tvPriceSuff,
      TextView tvQuestionContent, TextView tvSecond, TextView tvSecond2, TextView tvSecond3,
      TextView tvSecondHelp, TextView tvTeacherName, TextView tvTime, TextView tvTime2,
      TextView tvYuYue, TextView tvZixun, SlidingTabLayout upTabLayout,
      SlidingTabLayout upTabLayout2, ViewPager vPager, ViewPager vPager2) {
    // The base class gets the component, root and local field count before any field is assigned;
    // the count tells it how many observable fields it has to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clCoupon = clCoupon;
    this.clCover = clCover;
    this.clGift = clGift;
    this.clHelp = clHelp;
    this.clPintuan = clPintuan;
    this.clPintuanInfo = clPintuanInfo;
    this.clPriceInfo = clPriceInfo;
    this.clQuestion = clQuestion;
    this.ivCover = ivCover;
    this.llBottom = llBottom;
    this.llBuy = llBuy;
    this.llBuyHelp = llBuyHelp;
    this.llCountDown = llCountDown;
    this.llCountDown2 = llCountDown2;
    this.llHelp = llHelp;
    this.llHelpCountdown = llHelpCountdown;
    this.llHelpGetCourse = llHelpGetCourse;
    this.llPintuan = llPintuan;
    this.llPintuanBuy = llPintuanBuy;
    this.llRight = llRight;
    this.rootView = rootView;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.titleLayout = titleLayout;
    this.tvAmount = tvAmount;
    this.tvBuy = tvBuy;
    this.tvContent = tvContent;
    this.tvCountDown = tvCountDown;
    this.tvCouponContent = tvCouponContent;
    this.tvCourseStatus = tvCourseStatus;
    this.tvDay = tvDay;
    this.tvDay2 = tvDay2;
    this.tvDay3 = tvDay3;
    this.tvDayHelp = tvDayHelp;
    this.tvGetCoupon = tvGetCoupon;
    this.tvGiftContent = tvGiftContent;
    this.tvGiftCount = tvGiftCount;
    this.tvGroupNum = tvGroupNum;
    this.tvGroupOriginalPrice = tvGroupOriginalPrice;
    this.tvGroupPrice = tvGroupPrice;
    this.tvGroupPriceSuff = tvGroupPriceSuff;
    this.tvHour = tvHour;
    this.tvHour2 = tvHour2;
    this.tvHour3 = tvHour3;
    this.tvHourHelp = tvHourHelp;
    this.tvMinute = tvMinute;
    this.tvMinute2 = tvMinute2;
    this.tvMinute3 = tvMinute3;
    this.tvMinuteHelp = tvMinuteHelp;
    this.tvName = tvName;
    this.tvOfficialAccounts = tvOfficialAccounts;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvOriginalPrice3 = tvOriginalPrice3;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPeopleNum2 = tvPeopleNum2;
    this.tvPintuanPrice = tvPintuanPrice;
    this.tvPintuanPrice2 = tvPintuanPrice2;
    this.tvPrice = tvPrice;
    this.tvPriceSuff = tvPriceSuff;
    this.tvQuestionContent = tvQuestionContent;
    this.tvSecond = tvSecond;
    this.tvSecond2 = tvSecond2;
    this.tvSecond3 = tvSecond3;
    this.tvSecondHelp = tvSecondHelp;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTime2 = tvTime2;
    this.tvYuYue = tvYuYue;
    this.tvZixun = tvZixun;
    this.upTabLayout = upTabLayout;
    this.upTabLayout2 = upTabLayout2;
    this.vPager = vPager;
    this.vPager2 = vPager2;
  }

  /**
   * Builds a detached tree with the default component by delegating to the two-argument form,
   * which supplies a null parent and attachToRoot false.
   */
  @NonNull
  public static ActivityCoursesDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoursesDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the root's layout_ attributes are not resolved
    // against any parent, and the caller adds the root itself, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityCoursesDetail2Binding>inflateInternal(inflater, R.layout.activity_courses_detail2, null, false, component);
  }

  /**
   * Use this form when a parent exists so the root's layout parameters come from it; with
   * attachToRoot true the root is also added to that parent.
   */
  @NonNull
  public static ActivityCoursesDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component form lets binding adapters come from a given component rather than the default
   * one.
   */
  @NonNull
  @Deprecated
  public static ActivityCoursesDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the caller's parent and attach flag unchanged; the explicit type argument ties the
    // generic result to this binding type for the fixed layout id.
    return ViewDataBinding.<ActivityCoursesDetail2Binding>inflateInternal(inflater, R.layout.activity_courses_detail2, root, attachToRoot, component);
  }

  /**
   * Wraps a tree that was already inflated from activity_courses_detail2, using the default
   * component.
   */
  @NonNull
  public static ActivityCoursesDetail2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoursesDetail2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class's bind looks up the binding for this layout id and returns the general type;
    // the view must be the root of this layout for both the lookup and the cast to succeed.
    return (ActivityCoursesDetail2Binding)bind(component, view, R.layout.activity_courses_detail2);
  }
}
