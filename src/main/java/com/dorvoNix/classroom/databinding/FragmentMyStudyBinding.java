/*
 * Binds the views of the fragment_my_study layout to typed public fields, so callers reach them
 * without findViewById. Callers enter through one of the inflate overloads, which build the view
 * tree from the layout resource and pass its root to bind; bind can also be called directly on a
 * tree inflated elsewhere. bind resolves 44 descendants by id in a fixed order and, only if all
 * are present, hands them with the root to the private constructor, so every returned binding
 * holds non-null references. The first absent id stops the lookups and becomes a
 * NullPointerException naming that id's resource entry.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.dorvoNix.classroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private. All fields are final and set
 * once, so a binding reflects the tree it was built from and must be rebuilt if that tree is
 * replaced.
 */
public final class FragmentMyStudyBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is typed as RelativeLayout because bind
   * casts the passed view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clLiveInfo;

  @NonNull
  public final ConstraintLayout clStudyMode;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final CoordinatorLayout coorContent;

  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivLiving;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMore2;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llLive;

  @NonNull
  public final LinearLayoutCompat llLiveStatus;

  @NonNull
  public final LinearLayoutCompat llLogin;

  @NonNull
  public final LinearLayoutCompat llNum;

  @NonNull
  public final LinearLayoutCompat llTab;

  @NonNull
  public final LinearLayoutCompat llTitle;

  @NonNull
  public final TextView tvCalander;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCourseName;

  /**
   * The name has a tv prefix, but the field is bound as an ImageView to match its assignment in
   * bind, so code using it gets only ImageView methods; tvDownload2 is typed the same way.
   */
  @NonNull
  public final ImageView tvDownload;

  @NonNull
  public final ImageView tvDownload2;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime1Suf;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTime2Suf;

  @NonNull
  public final TextView tvTime3;

  @NonNull
  public final TextView tvTime3Suf;

  @NonNull
  public final TextView tvTodayStudyTime;

  @NonNull
  public final TextView tvTodayStudyTitle;

  /**
   * upTabLayout and upTabLayout2 have the same SlidingTabLayout type but are looked up under
   * separate ids, so each refers to a different view in the tree.
   */
  @NonNull
  public final SlidingTabLayout upTabLayout;

  @NonNull
  public final SlidingTabLayout upTabLayout2;

  @NonNull
  public final ViewPager vPager;

  /**
   * Only stores the arguments; no null checks are made here because bind has already rejected any
   * failed lookup. The parameter order must match the argument list in bind exactly: many
   * parameters share a type, so a swapped pair would still compile and bind the wrong view.
   */
  private FragmentMyStudyBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clHead,
      @NonNull ConstraintLayout clLiveInfo, @NonNull ConstraintLayout clStudyMode,
      @NonNull ConstraintLayout clTop, @NonNull CoordinatorLayout coorContent,
      @NonNull LinearLayoutCompat emptyView, @NonNull ImageView ivClose,
      @NonNull CircleImageView ivHead, @NonNull ImageView ivLiving, @NonNull ImageView ivMore,
      @NonNull ImageView ivMore2, @NonNull ImageView ivReport, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llLive, @NonNull LinearLayoutCompat llLiveStatus,
      @NonNull LinearLayoutCompat llLogin, @NonNull LinearLayoutCompat llNum,
      @NonNull LinearLayoutCompat llTab, @NonNull LinearLayoutCompat llTitle,
      @NonNull TextView tvCalander, @NonNull TextView tvContent, @NonNull TextView tvContinue,
      @NonNull TextView tvCourseName, @NonNull ImageView tvDownload, @NonNull ImageView tvDownload2,
      @NonNull TextView tvLiveStatus, @NonNull TextView tvLogin, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvRank, @NonNull TextView tvTime,
      @NonNull TextView tvTime1, @NonNull TextView tvTime1Suf, @NonNull TextView tvTime2,
      @NonNull TextView tvTime2Suf, @NonNull TextView tvTime3, @NonNull TextView tvTime3Suf,
      @NonNull TextView tvTodayStudyTime, @NonNull TextView tvTodayStudyTitle,
      @NonNull SlidingTabLayout upTabLayout, @NonNull SlidingTabLayout upTabLayout2,
      @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clBg = clBg;
    this.clHead = clHead;
    this.clLiveInfo = clLiveInfo;
    this.clStudyMode = clStudyMode;
    this.clTop = clTop;
    this.coorContent = coorContent;
    this.emptyView = emptyView;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivLiving = ivLiving;
    this.ivMore = ivMore;
    this.ivMore2 = ivMore2;
    this.ivReport = ivReport;
    this.llBottom = llBottom;
    this.llLive = llLive;
    this.llLiveStatus = llLiveStatus;
    this.llLogin = llLogin;
    this.llNum = llNum;
    this.llTab = llTab;
    this.llTitle = llTitle;
    this.tvCalander = tvCalander;
    this.tvContent = tvContent;
    this.tvContinue = tvContinue;
    this.tvCourseName = tvCourseName;
    this.tvDownload = tvDownload;
    this.tvDownload2 = tvDownload2;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvRank = tvRank;
    this.tvTime = tvTime;
    this.tvTime1 = tvTime1;
    this.tvTime1Suf = tvTime1Suf;
    this.tvTime2 = tvTime2;
    this.tvTime2Suf = tvTime2Suf;
    this.tvTime3 = tvTime3;
    this.tvTime3Suf = tvTime3Suf;
    this.tvTodayStudyTime = tvTodayStudyTime;
    this.tvTodayStudyTitle = tvTodayStudyTitle;
    this.upTabLayout = upTabLayout;
    this.upTabLayout2 = upTabLayout2;
    this.vPager = vPager;
  }

  /**
   * Overrides the ViewBinding method with a covariant RelativeLayout return, so callers that need
   * layout-specific methods avoid a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes get no parent-derived layout
   * params and nothing is attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentMyStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the root.
   */
  @NonNull
  public static FragmentMyStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while keeping the root detached. The attaching form of inflate would return
    // parent instead of the layout's root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_my_study, parent, false);
    // Attaching happens by hand after inflation, so the returned value stays the layout's own root
    // view. When attachToParent is false, the caller adds the root later.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Resolves every bound view below rootView. rootView must be a RelativeLayout, since the final
   * step casts it; a root of another class throws ClassCastException even after all lookups
   * succeed.
   */
  @NonNull
  public static FragmentMyStudyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code with id still set. Control never falls out of the block normally, because it ends
    // in a return.
    missingId: {
      id = R.id.appBar;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself. Its generic result is cast to the declared type, so a view with this id but a
      // different class raises ClassCastException instead of returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_head;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.cl_live_info;
      ConstraintLayout clLiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (clLiveInfo == null) {
        break missingId;
      }

      id = R.id.cl_study_mode;
      ConstraintLayout clStudyMode = ViewBindings.findChildViewById(rootView, id);
      if (clStudyMode == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // Views nested inside other bound containers, such as those under appBar or coorContent, are
      // still found by id alone: the lookup searches each child's whole subtree.
      id = R.id.coor_content;
      CoordinatorLayout coorContent = ViewBindings.findChildViewById(rootView, id);
      if (coorContent == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // Typed as CircleImageView, so the view under iv_head must be that class for this assignment
      // to succeed.
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_living;
      ImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivLiving == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more2;
      ImageView ivMore2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMore2 == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_live;
      LinearLayoutCompat llLive = ViewBindings.findChildViewById(rootView, id);
      if (llLive == null) {
        break missingId;
      }

      id = R.id.ll_live_status;
      LinearLayoutCompat llLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (llLiveStatus == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayoutCompat llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayoutCompat llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayoutCompat llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayoutCompat llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_calander;
      TextView tvCalander = ViewBindings.findChildViewById(rootView, id);
      if (tvCalander == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_download;
      ImageView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download2;
      ImageView tvDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload2 == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time1_suf;
      TextView tvTime1Suf = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1Suf == null) {
        break missingId;
      }

      id = R.id.tv_time2;
      TextView tvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_time2_suf;
      TextView tvTime2Suf = ViewBindings.findChildViewById(rootView, id);
      if (tvTime2Suf == null) {
        break missingId;
      }

      id = R.id.tv_time3;
      TextView tvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3 == null) {
        break missingId;
      }

      id = R.id.tv_time3_suf;
      TextView tvTime3Suf = ViewBindings.findChildViewById(rootView, id);
      if (tvTime3Suf == null) {
        break missingId;
      }

      id = R.id.tv_today_study_time;
      TextView tvTodayStudyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStudyTime == null) {
        break missingId;
      }

      id = R.id.tv_today_study_title;
      TextView tvTodayStudyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayStudyTitle == null) {
        break missingId;
      }

      id = R.id.upTabLayout;
      SlidingTabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (upTabLayout == null) {
        break missingId;
      }

      id = R.id.upTabLayout2;
      SlidingTabLayout upTabLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (upTabLayout2 == null) {
        break missingId;
      }

      // vPager is looked up last. If a tree lacks both an earlier view and this one, the earlier
      // id is reported; for example, a layout missing appBar and vPager names appBar in the
      // exception.
      id = R.id.vPager;
      ViewPager vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      // All lookups have succeeded at this point. Only now is rootView cast to RelativeLayout, and
      // the argument order here mirrors the constructor's parameter order.
      return new FragmentMyStudyBinding((RelativeLayout) rootView, appBar, clBg, clHead, clLiveInfo,
          clStudyMode, clTop, coorContent, emptyView, ivClose, ivHead, ivLiving, ivMore, ivMore2,
          ivReport, llBottom, llLive, llLiveStatus, llLogin, llNum, llTab, llTitle, tvCalander,
          tvContent, tvContinue, tvCourseName, tvDownload, tvDownload2, tvLiveStatus, tvLogin,
          tvName, tvNum, tvRank, tvTime, tvTime1, tvTime1Suf, tvTime2, tvTime2Suf, tvTime3,
          tvTime3Suf, tvTodayStudyTime, tvTodayStudyTitle, upTabLayout, upTabLayout2, vPager);
    }
    // Converts the numeric id into its full resource name ending in id/ and the entry, such as
    // id/appBar, so the message shows which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; for example, a tree missing
    // only cl_bg produces a message ending in id/cl_bg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
