/*
 * Holds typed references to the views of the activity_courses_detail layout and obtains them
 * through AndroidX data binding. The static inflate overloads create that layout from its
 * resource, and bind attaches to a view tree that is already inflated. Both return an instance of
 * a concrete subclass, since this class is abstract, and that subclass calls the protected
 * constructor here. The constructor only copies each view into a final field, so the references
 * stay fixed for the life of the binding. Callers then read fields such as tvPrice or vPager
 * instead of looking views up by id.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import cn.iwgang.countdownview.CountdownView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.model.course.CourseFloatLayout;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.CustomView;
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar;

/**
 * Abstract, so code never creates it with new; it calls one of the static inflate or bind methods
 * below. It extends ViewDataBinding, which keeps the root view and the binding component passed to
 * super in the constructor.
 */
public abstract class ActivityCoursesDetailBinding extends ViewDataBinding {
  /**
   * Every view field is public, final and marked NonNull. The marking is a promise to callers, not
   * a runtime check: the constructor stores whatever it receives without testing for null.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Most fields ending in Hor have a counterpart of the same type whose name lacks the suffix, for
   * example clCoupon and clCouponHor. Code that updates one of these views may need the same
   * update on its counterpart, or the two sets will show different content.
   */
  @NonNull
  public final LinearLayoutCompat clAgreementClass;

  @NonNull
  public final LinearLayoutCompat clAgreementClassHor;

  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final ConstraintLayout clCouponHor;

  @NonNull
  public final ConstraintLayout clCover;

  @NonNull
  public final ConstraintLayout clCoverHor;

  @NonNull
  public final ConstraintLayout clFullAll;

  @NonNull
  public final ConstraintLayout clFullContain;

  @NonNull
  public final LinearLayoutCompat clGift;

  @NonNull
  public final LinearLayoutCompat clGiftHor;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clHelpHor;

  @NonNull
  public final ConstraintLayout clPintuan;

  @NonNull
  public final ConstraintLayout clPintuanHor;

  @NonNull
  public final LinearLayoutCompat clPintuanInfo;

  @NonNull
  public final LinearLayoutCompat clPintuanInfoHor;

  @NonNull
  public final LinearLayoutCompat clPriceInfo;

  @NonNull
  public final LinearLayoutCompat clPriceInfoHor;

  @NonNull
  public final LinearLayoutCompat clQuestion;

  @NonNull
  public final LinearLayoutCompat clQuestionHor;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final ConstraintLayout clTabHor;

  /**
   * The type comes from this app's superplayer view package rather than the Android framework, so
   * its behaviour is defined there.
   */
  @NonNull
  public final CustomView customView;

  /**
   * Typed as this app's CourseFloatLayout rather than a framework container, so callers can use
   * that class's own methods directly.
   */
  @NonNull
  public final CourseFloatLayout floatLayout;

  /**
   * A PointSeekBar from the superplayer package, kept beside tvFullCurrent, tvFullDuration and
   * llFullBottom. It is reached only through this field and has no Hor counterpart.
   */
  @NonNull
  public final PointSeekBar fullSeekbarProgress;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverHor;

  @NonNull
  public final ImageView ivFullBack;

  @NonNull
  public final ImageView ivFullSound;

  @NonNull
  public final ImageView ivPlay;

  /**
   * layoutHor does not pair with a field named layout. Its name matches layoutVer, and the two are
   * different container types: a NestedScrollView here and a CoordinatorLayout for layoutVer.
   */
  @NonNull
  public final NestedScrollView layoutHor;

  /**
   * A CoordinatorLayout, which is the container type that AppBarLayout, held in appBar, is
   * normally placed in.
   */
  @NonNull
  public final CoordinatorLayout layoutVer;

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
  public final LinearLayoutCompat llCountDownHor;

  @NonNull
  public final LinearLayoutCompat llFloatView;

  @NonNull
  public final LinearLayoutCompat llFloatViewHor;

  @NonNull
  public final LinearLayout llFullBottom;

  @NonNull
  public final LinearLayoutCompat llHelp;

  @NonNull
  public final LinearLayoutCompat llHelpCountdown;

  @NonNull
  public final LinearLayoutCompat llHelpCountdownHor;

  @NonNull
  public final LinearLayoutCompat llHelpGetCourse;

  @NonNull
  public final LinearLayoutCompat llPintuan;

  @NonNull
  public final LinearLayoutCompat llPintuanBuy;

  @NonNull
  public final LinearLayoutCompat llRight;

  @NonNull
  public final LinearLayoutCompat llViewLine;

  /**
   * mroot, rlPlay and rootView are all RelativeLayout fields. Each is a separate reference, and
   * nothing here makes any of them the same view as another.
   */
  @NonNull
  public final RelativeLayout mroot;

  @NonNull
  public final RelativeLayout rlPlay;

  /**
   * This field is separate from the base class getRoot(), which returns the _root view passed to
   * the constructor. The code shown here does not set the two to the same view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space1Hor;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space2Hor;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space3Hor;

  @NonNull
  public final Space space4;

  @NonNull
  public final Space space4Hor;

  @NonNull
  public final Space space5;

  @NonNull
  public final Space space5Hor;

  /**
   * Holds a nested binding object rather than a view. Views of the included title layout are
   * therefore reached through titleLayout's own fields, not directly on this class.
   */
  @NonNull
  public final IncludeTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountHor;

  @NonNull
  public final TextView tvBanQun;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChooseCoupon;

  @NonNull
  public final TextView tvChooseCouponHor;

  @NonNull
  public final TextView tvChoosePintuan;

  @NonNull
  public final TextView tvChoosePintuanHor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentHor;

  /**
   * Although it has the tv prefix, this field and tvCountDownHor are CountdownView instances, not
   * TextView. Calls made on them must match that library's API.
   */
  @NonNull
  public final CountdownView tvCountDown;

  @NonNull
  public final CountdownView tvCountDownHor;

  @NonNull
  public final TextView tvCouponContent;

  @NonNull
  public final TextView tvCouponContentHor;

  @NonNull
  public final TextView tvCourseStatus;

  @NonNull
  public final TextView tvCourseStatusHor;

  /**
   * tvDay, tvHour, tvMinute and tvSecond make one group of four text fields. The group repeats
   * with the suffixes 2, 3 and Help. The base, 2 and Help groups also have Hor versions; the 3
   * group does not.
   */
  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDay2;

  @NonNull
  public final TextView tvDay2Hor;

  @NonNull
  public final TextView tvDay3;

  @NonNull
  public final TextView tvDayHelp;

  @NonNull
  public final TextView tvDayHelpHor;

  @NonNull
  public final TextView tvDayHor;

  @NonNull
  public final TextView tvFullCurrent;

  @NonNull
  public final TextView tvFullDuration;

  @NonNull
  public final TextView tvGetCoupon;

  @NonNull
  public final TextView tvGetCouponHor;

  @NonNull
  public final TextView tvGiftContent;

  @NonNull
  public final TextView tvGiftContentHor;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftCountHor;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvGroupNumHor;

  @NonNull
  public final TextView tvGroupOriginalPrice;

  @NonNull
  public final TextView tvGroupOriginalPriceHor;

  @NonNull
  public final TextView tvGroupPrice;

  @NonNull
  public final TextView tvGroupPriceHor;

  @NonNull
  public final TextView tvGroupPriceSuff;

  @NonNull
  public final TextView tvGroupPriceSuffHor;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvHour2;

  @NonNull
  public final TextView tvHour2Hor;

  @NonNull
  public final TextView tvHour3;

  @NonNull
  public final TextView tvHourHelp;

  @NonNull
  public final TextView tvHourHelpHor;

  @NonNull
  public final TextView tvHourHor;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvMinute2;

  @NonNull
  public final TextView tvMinute2Hor;

  @NonNull
  public final TextView tvMinute3;

  @NonNull
  public final TextView tvMinuteHelp;

  @NonNull
  public final TextView tvMinuteHelpHor;

  @NonNull
  public final TextView tvMinuteHor;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHor;

  @NonNull
  public final TextView tvOfficialAccounts;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvOriginalPrice2;

  @NonNull
  public final TextView tvOriginalPrice3;

  @NonNull
  public final TextView tvOriginalPrice3Hor;

  @NonNull
  public final TextView tvOriginalPriceHor;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvPeopleNum2;

  @NonNull
  public final TextView tvPeopleNum2Hor;

  @NonNull
  public final TextView tvPeopleNumHor;

  @NonNull
  public final TextView tvPintuanPrice;

  @NonNull
  public final TextView tvPintuanPrice2;

  @NonNull
  public final TextView tvPintuanPriceHor;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceHor;

  @NonNull
  public final TextView tvPriceSuff;

  @NonNull
  public final TextView tvPriceSuffHor;

  @NonNull
  public final TextView tvQuestionContent;

  @NonNull
  public final TextView tvQuestionContentHor;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvSecond2;

  @NonNull
  public final TextView tvSecond2Hor;

  @NonNull
  public final TextView tvSecond3;

  @NonNull
  public final TextView tvSecondHelp;

  @NonNull
  public final TextView tvSecondHelpHor;

  @NonNull
  public final TextView tvSecondHor;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTeacherNameHor;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime2Hor;

  @NonNull
  public final TextView tvTimeHor;

  @NonNull
  public final TextView tvYuYue;

  @NonNull
  public final TextView tvZixun;

  /**
   * The tab and pager fields come in numbered pairs, upTabLayout with upTabLayout2 and vPager with
   * vPager2. Neither pair uses the Hor suffix, so they fall outside the naming pattern of the
   * other fields.
   */
  @NonNull
  public final SlidingTabLayout upTabLayout;

  @NonNull
  public final SlidingTabLayout upTabLayout2;

  @NonNull
  public final ViewPager vPager;

  @NonNull
  public final ViewPager vPager2;

  /**
   * The parameters are positional, and most of them share the type TextView. If two arguments swap
   * places the code still compiles, but each field then points at the wrong view. The parameter
   * order has to stay in step with both the field list and the caller.
   */
  protected ActivityCoursesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LinearLayoutCompat clAgreementClass,
      LinearLayoutCompat clAgreementClassHor, ConstraintLayout clCoupon,
      ConstraintLayout clCouponHor, ConstraintLayout clCover, ConstraintLayout clCoverHor,
      ConstraintLayout clFullAll, ConstraintLayout clFullContain, LinearLayoutCompat clGift,
      LinearLayoutCompat clGiftHor, ConstraintLayout clHelp, ConstraintLayout clHelpHor,
      ConstraintLayout clPintuan, ConstraintLayout clPintuanHor,
      LinearLayoutCompat clPintuanInfo, LinearLayoutCompat clPintuanInfoHor,
      LinearLayoutCompat clPriceInfo, LinearLayoutCompat clPriceInfoHor,
      LinearLayoutCompat clQuestion, LinearLayoutCompat clQuestionHor, ConstraintLayout clTab,
      ConstraintLayout clTabHor, CustomView customView, CourseFloatLayout floatLayout,
      PointSeekBar fullSeekbarProgress, ImageView ivCover, ImageView ivCoverHor,
      ImageView ivFullBack, ImageView ivFullSound, ImageView ivPlay, NestedScrollView layoutHor,
      CoordinatorLayout layoutVer, ConstraintLayout llBottom, LinearLayoutCompat llBuy,
      LinearLayoutCompat llBuyHelp, LinearLayoutCompat llCountDown,
      LinearLayoutCompat llCountDown2, LinearLayoutCompat llCountDownHor,
      LinearLayoutCompat llFloatView, LinearLayoutCompat llFloatViewHor,
      LinearLayout llFullBottom, LinearLayoutCompat llHelp, LinearLayoutCompat llHelpCountdown,
      LinearLayoutCompat llHelpCountdownHor, LinearLayoutCompat llHelpGetCourse,
      LinearLayoutCompat llPintuan, LinearLayoutCompat llPintuanBuy, LinearLayoutCompat llRight,
      LinearLayoutCompat llViewLine, RelativeLayout mroot, RelativeLayout rlPlay,
      RelativeLayout rootView, Space space1, Space space1Hor, Space space2, Space space2Hor,
      Space space3, Space space3Hor, Space space4, Space space4Hor, Space space5, Space space5Hor,
      IncludeTitleLayoutBinding titleLayout, TextView tvAmount, TextView tvAmountHor,
      TextView tvBanQun, TextView tvBuy, TextView tvChooseCoupon, TextView tvChooseCouponHor,
      TextView tvChoosePintuan, TextView tvChoosePintuanHor, TextView tvContent,
      TextView tvContentHor, CountdownView tvCountDown, CountdownView tvCountDownHor,
      TextView tvCouponContent, TextView tvCouponContentHor, TextView tvCourseStatus,
      TextView tvCourseStatusHor, TextView tvDay, TextView tvDay2, TextView tvDay2Hor,
      TextView tvDay3, TextView tvDayHelp, TextView tvDayHelpHor, TextView tvDayHor,
      TextView tvFullCurrent, TextView tvFullDuration, TextView tvGetCoupon,
      TextView tvGetCouponHor, TextView tvGiftContent, TextView tvGiftContentHor,
      TextView tvGiftCount, TextView tvGiftCountHor, TextView tvGroupNum, TextView tvGroupNumHor,
      TextView tvGroupOriginalPrice, TextView tvGroupOriginalPriceHor, TextView tvGroupPrice,
      TextView tvGroupPriceHor, TextView tvGroupPriceSuff, TextView tvGroupPriceSuffHor,
      TextView tvHour, TextView tvHour2, TextView tvHour2Hor, TextView tvHour3,
      TextView tvHourHelp, TextView tvHourHelpHor, TextView tvHourHor, TextView tvMinute,
      TextView tvMinute2, TextView tvMinute2Hor, TextView tvMinute3, TextView tvMinuteHelp,
      TextView tvMinuteHelpHor, TextView tvMinuteHor, TextView tvName, TextView tvNameHor,
      TextView tvOfficialAccounts, TextView tvOriginalPrice, TextView tvOriginalPrice2,
      TextView tvOriginalPrice3, TextView tvOriginalPrice3Hor, TextView tvOriginalPriceHor,
      TextView tvPeopleNum, TextView tvPeopleNum2, TextView tvPeopleNum2Hor,
      TextView tvPeopleNumHor, TextView tvPintuanPrice, TextView tvPintuanPrice2,
      TextView tvPintuanPriceHor, TextView tvPrice, TextView tvPriceHor, TextView tvPriceSuff,
      TextView tvPriceSuffHor, TextView tvQuestionContent, TextView tvQuestionContentHor,
      TextView tvSecond, TextView tvSecond2, TextView tvSecond2Hor, TextView tvSecond3,
      TextView tvSecondHelp, TextView tvSecondHelpHor, TextView tvSecondHor,
      TextView tvTeacherName, TextView tvTeacherNameHor, TextView tvTime, TextView tvTime2,
      TextView tvTime2Hor, TextView tvTimeHor, TextView tvYuYue, TextView tvZixun,
      SlidingTabLayout upTabLayout, SlidingTabLayout upTabLayout2, ViewPager vPager,
      ViewPager vPager2) {
    // super must run first in a Java constructor. It hands the binding component, the root view
    // and the count of locally observed fields to ViewDataBinding, which uses them to track and
    // rebind data.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment below copies one argument into the field of the same name. No view is looked
    // up, created or checked here.
    this.appBar = appBar;
    this.clAgreementClass = clAgreementClass;
    this.clAgreementClassHor = clAgreementClassHor;
    this.clCoupon = clCoupon;
    this.clCouponHor = clCouponHor;
    this.clCover = clCover;
    this.clCoverHor = clCoverHor;
    this.clFullAll = clFullAll;
    this.clFullContain = clFullContain;
    this.clGift = clGift;
    this.clGiftHor = clGiftHor;
    this.clHelp = clHelp;
    this.clHelpHor = clHelpHor;
    this.clPintuan = clPintuan;
    this.clPintuanHor = clPintuanHor;
    this.clPintuanInfo = clPintuanInfo;
    this.clPintuanInfoHor = clPintuanInfoHor;
    this.clPriceInfo = clPriceInfo;
    this.clPriceInfoHor = clPriceInfoHor;
    this.clQuestion = clQuestion;
    this.clQuestionHor = clQuestionHor;
    this.clTab = clTab;
    this.clTabHor = clTabHor;
    this.customView = customView;
    this.floatLayout = floatLayout;
    this.fullSeekbarProgress = fullSeekbarProgress;
    this.ivCover = ivCover;
    this.ivCoverHor = ivCoverHor;
    this.ivFullBack = ivFullBack;
    this.ivFullSound = ivFullSound;
    this.ivPlay = ivPlay;
    this.layoutHor = layoutHor;
    this.layoutVer = layoutVer;
    this.llBottom = llBottom;
    this.llBuy = llBuy;
    this.llBuyHelp = llBuyHelp;
    this.llCountDown = llCountDown;
    this.llCountDown2 = llCountDown2;
    this.llCountDownHor = llCountDownHor;
    this.llFloatView = llFloatView;
    this.llFloatViewHor = llFloatViewHor;
    this.llFullBottom = llFullBottom;
    this.llHelp = llHelp;
    this.llHelpCountdown = llHelpCountdown;
    this.llHelpCountdownHor = llHelpCountdownHor;
    this.llHelpGetCourse = llHelpGetCourse;
    this.llPintuan = llPintuan;
    this.llPintuanBuy = llPintuanBuy;
    this.llRight = llRight;
    this.llViewLine = llViewLine;
    this.mroot = mroot;
    this.rlPlay = rlPlay;
    this.rootView = rootView;
    this.space1 = space1;
    this.space1Hor = space1Hor;
    this.space2 = space2;
    this.space2Hor = space2Hor;
    this.space3 = space3;
    this.space3Hor = space3Hor;
    this.space4 = space4;
    this.space4Hor = space4Hor;
    this.space5 = space5;
    this.space5Hor = space5Hor;
    this.titleLayout = titleLayout;
    this.tvAmount = tvAmount;
    this.tvAmountHor = tvAmountHor;
    this.tvBanQun = tvBanQun;
    this.tvBuy = tvBuy;
    this.tvChooseCoupon = tvChooseCoupon;
    this.tvChooseCouponHor = tvChooseCouponHor;
    this.tvChoosePintuan = tvChoosePintuan;
    this.tvChoosePintuanHor = tvChoosePintuanHor;
    this.tvContent = tvContent;
    this.tvContentHor = tvContentHor;
    this.tvCountDown = tvCountDown;
    this.tvCountDownHor = tvCountDownHor;
    this.tvCouponContent = tvCouponContent;
    this.tvCouponContentHor = tvCouponContentHor;
    this.tvCourseStatus = tvCourseStatus;
    this.tvCourseStatusHor = tvCourseStatusHor;
    this.tvDay = tvDay;
    this.tvDay2 = tvDay2;
    this.tvDay2Hor = tvDay2Hor;
    this.tvDay3 = tvDay3;
    this.tvDayHelp = tvDayHelp;
    this.tvDayHelpHor = tvDayHelpHor;
    this.tvDayHor = tvDayHor;
    this.tvFullCurrent = tvFullCurrent;
    this.tvFullDuration = tvFullDuration;
    this.tvGetCoupon = tvGetCoupon;
    this.tvGetCouponHor = tvGetCouponHor;
    this.tvGiftContent = tvGiftContent;
    this.tvGiftContentHor = tvGiftContentHor;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftCountHor = tvGiftCountHor;
    this.tvGroupNum = tvGroupNum;
    this.tvGroupNumHor = tvGroupNumHor;
    this.tvGroupOriginalPrice = tvGroupOriginalPrice;
    this.tvGroupOriginalPriceHor = tvGroupOriginalPriceHor;
    this.tvGroupPrice = tvGroupPrice;
    this.tvGroupPriceHor = tvGroupPriceHor;
    this.tvGroupPriceSuff = tvGroupPriceSuff;
    this.tvGroupPriceSuffHor = tvGroupPriceSuffHor;
    this.tvHour = tvHour;
    this.tvHour2 = tvHour2;
    this.tvHour2Hor = tvHour2Hor;
    this.tvHour3 = tvHour3;
    this.tvHourHelp = tvHourHelp;
    this.tvHourHelpHor = tvHourHelpHor;
    this.tvHourHor = tvHourHor;
    this.tvMinute = tvMinute;
    this.tvMinute2 = tvMinute2;
    this.tvMinute2Hor = tvMinute2Hor;
    this.tvMinute3 = tvMinute3;
    this.tvMinuteHelp = tvMinuteHelp;
    this.tvMinuteHelpHor = tvMinuteHelpHor;
    this.tvMinuteHor = tvMinuteHor;
    this.tvName = tvName;
    this.tvNameHor = tvNameHor;
    this.tvOfficialAccounts = tvOfficialAccounts;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvOriginalPrice3 = tvOriginalPrice3;
    this.tvOriginalPrice3Hor = tvOriginalPrice3Hor;
    this.tvOriginalPriceHor = tvOriginalPriceHor;
    this.tvPeopleNum = tvPeopleNum;
    this.tvPeopleNum2 = tvPeopleNum2;
    this.tvPeopleNum2Hor = tvPeopleNum2Hor;
    this.tvPeopleNumHor = tvPeopleNumHor;
    this.tvPintuanPrice = tvPintuanPrice;
    this.tvPintuanPrice2 = tvPintuanPrice2;
    this.tvPintuanPriceHor = tvPintuanPriceHor;
    this.tvPrice = tvPrice;
    this.tvPriceHor = tvPriceHor;
    this.tvPriceSuff = tvPriceSuff;
    this.tvPriceSuffHor = tvPriceSuffHor;
    this.tvQuestionContent = tvQuestionContent;
    this.tvQuestionContentHor = tvQuestionContentHor;
    this.tvSecond = tvSecond;
    this.tvSecond2 = tvSecond2;
    this.tvSecond2Hor = tvSecond2Hor;
    this.tvSecond3 = tvSecond3;
    this.tvSecondHelp = tvSecondHelp;
    this.tvSecondHelpHor = tvSecondHelpHor;
    this.tvSecondHor = tvSecondHor;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherNameHor = tvTeacherNameHor;
    this.tvTime = tvTime;
    this.tvTime2 = tvTime2;
    this.tvTime2Hor = tvTime2Hor;
    this.tvTimeHor = tvTimeHor;
    this.tvYuYue = tvYuYue;
    this.tvZixun = tvZixun;
    this.upTabLayout = upTabLayout;
    this.upTabLayout2 = upTabLayout2;
    this.vPager = vPager;
    this.vPager2 = vPager2;
  }

  /**
   * The view tree is created from R.layout.activity_courses_detail. If root is non-null, it
   * supplies layout params, and attachToRoot decides whether the new tree is also added to root.
   */
  @NonNull
  public static ActivityCoursesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component from DataBindingUtil.getDefaultComponent(), which is whatever was set
    // through DataBindingUtil.setDefaultComponent. All real work happens in the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked Deprecated, so new code should use the three-argument form above. Either way, the
   * inflation itself is delegated to ViewDataBinding.inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityCoursesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this class can only bind activity_courses_detail. Passing a
    // different root or component changes where the views go, not which layout is inflated.
    return ViewDataBinding.<ActivityCoursesDetailBinding>inflateInternal(inflater, R.layout.activity_courses_detail, root, attachToRoot, component);
  }

  /**
   * Creates the layout without a parent. The returned root is not attached anywhere, for example
   * until a caller passes binding.getRoot() to setContentView.
   */
  @NonNull
  public static ActivityCoursesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, the same choice the three-argument inflate makes.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means LayoutInflater uses no parent to build the top
    // view's layout params. The top view is added to a parent only after the caller places it.
    return ViewDataBinding.<ActivityCoursesDetailBinding>inflateInternal(inflater, R.layout.activity_courses_detail, null, false, component);
  }

  /**
   * Use this when the view tree already exists. The view passed in should be the root of an
   * inflated activity_courses_detail.
   */
  public static ActivityCoursesDetailBinding bind(@NonNull View view) {
    // Applies the default binding component, then delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of bind(View). It delegates to the protected ViewDataBinding.bind with
   * the layout id, then casts the result to this type.
   */
  @Deprecated
  public static ActivityCoursesDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCoursesDetailBinding)bind(component, view, R.layout.activity_courses_detail);
  }
}
