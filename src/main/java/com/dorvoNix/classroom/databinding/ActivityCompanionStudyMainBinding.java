/*
 * Turns the activity_companion_study_main layout into typed fields. Both inflate overloads inflate
 * the layout and pass its root to bind, which resolves every required child by id and only then
 * calls the private constructor. The included confirm bar is found as one view and wrapped in its
 * own binding, and mroot is the root itself, so neither is resolved the way the other views are.
 * The first child that cannot be found ends bind with a NullPointerException naming its resource,
 * so a binding is never built with a view missing.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.CustomImageView;

/**
 * View binding for R.layout.activity_companion_study_main: the title bar, the exercise set's
 * introduction and the user's last result (cl_practice_info), the experience list (recycler_view,
 * with its count in tv_study_num) and its landscape copy (recycler_view2), and the confirm bar.
 */
public final class ActivityCompanionStudyMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPracticeInfo;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final CustomImageView ivCover;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * Held as the nested binding rather than a View, so the confirm bar's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutCommonConfirmBinding layoutCommonConfirm;

  @NonNull
  public final LinearLayoutCompat llClassTitle;

  /**
   * The same object as rootView and getRoot(), exposed under a second name.
   */
  @NonNull
  public final LinearLayout mroot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout2;

  @NonNull
  public final TextView tvCompanionStudyQuestionType;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStudyNum;

  @NonNull
  public final TextView tvStudyNum2;

  @NonNull
  public final TextView tvSuf;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final View viewGradientBg;

  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView webView;

  /**
   * Private, with bind as its only caller, so each field holds a view that was found before
   * construction.
   */
  private ActivityCompanionStudyMainBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPracticeInfo, @NonNull ImageButton ibBack,
      @NonNull ImageButton ibRight, @NonNull CustomImageView ivCover,
      @NonNull CircleImageView ivHead, @NonNull LayoutCommonConfirmBinding layoutCommonConfirm,
      @NonNull LinearLayoutCompat llClassTitle, @NonNull LinearLayout mroot,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SmartRefreshLayout refreshLayout2,
      @NonNull TextView tvCompanionStudyQuestionType, @NonNull TextView tvExpand,
      @NonNull TextView tvExperience, @NonNull TextView tvIntro, @NonNull TextView tvMin,
      @NonNull TextView tvRate, @NonNull TextView tvStudyNum, @NonNull TextView tvStudyNum2,
      @NonNull TextView tvSuf, @NonNull TextView tvTitle, @NonNull TextView tvTotalNum,
      @NonNull View viewGradientBg, @NonNull View viewLine, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clPracticeInfo = clPracticeInfo;
    this.ibBack = ibBack;
    this.ibRight = ibRight;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.layoutCommonConfirm = layoutCommonConfirm;
    this.llClassTitle = llClassTitle;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout = refreshLayout;
    this.refreshLayout2 = refreshLayout2;
    this.tvCompanionStudyQuestionType = tvCompanionStudyQuestionType;
    this.tvExpand = tvExpand;
    this.tvExperience = tvExperience;
    this.tvIntro = tvIntro;
    this.tvMin = tvMin;
    this.tvRate = tvRate;
    this.tvStudyNum = tvStudyNum;
    this.tvStudyNum2 = tvStudyNum2;
    this.tvSuf = tvSuf;
    this.tvTitle = tvTitle;
    this.tvTotalNum = tvTotalNum;
    this.viewGradientBg = viewGradientBg;
    this.viewLine = viewLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for no parent and no attaching; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityCompanionStudyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * BaseActivity's inflateWithGeneric looks this overload up by name and by its three parameter
   * types, so renaming it or changing them breaks reflective inflation of this binding.
   */
  @NonNull
  public static ActivityCompanionStudyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the call returns the layout root, which bind needs, rather
    // than the parent; any attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_companion_study_main, parent, false);
    // A true attachToParent with a null parent throws here, since addView is then called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompanionStudyMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block by break, with id still holding the view that was not
    // found; the lines after the block turn that id into the error message.
    missingId: {
      // Views are checked in field-name order, and that order decides the error reported. If
      // tv_min and web_view are both absent, the message names tv_min, because its lookup comes
      // first and ends bind.
      id = R.id.cl_practice_info;
      ConstraintLayout clPracticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPracticeInfo == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_right;
      ImageButton ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      CustomImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_common_confirm;
      // The include is fetched as a plain View because only its presence is checked here; its
      // inner views are resolved by LayoutCommonConfirmBinding.bind on the next line.
      View layoutCommonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonConfirm == null) {
        break missingId;
      }
      LayoutCommonConfirmBinding binding_layoutCommonConfirm = LayoutCommonConfirmBinding.bind(layoutCommonConfirm);

      id = R.id.ll_class_title;
      LinearLayoutCompat llClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (llClassTitle == null) {
        break missingId;
      }

      // No lookup: this is the root cast to LinearLayout. A layout with another root type fails
      // here with ClassCastException, after the lookups above have all succeeded.
      LinearLayout mroot = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // refresh_layout and refresh_layout2 are separate required views, so removing either from
      // the layout makes every bind of it fail.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout2;
      SmartRefreshLayout refreshLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_companion_study_question_type;
      TextView tvCompanionStudyQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanionStudyQuestionType == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_study_num;
      TextView tvStudyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyNum == null) {
        break missingId;
      }

      id = R.id.tv_study_num2;
      TextView tvStudyNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyNum2 == null) {
        break missingId;
      }

      id = R.id.tv_suf;
      TextView tvSuf = ViewBindings.findChildViewById(rootView, id);
      if (tvSuf == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only the id is matched. A view of another class under tv_total_num fails at this
      // assignment with ClassCastException rather than with the missing-view error.
      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.view_gradient_bg;
      View viewGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every field has a value and construction
      // cannot fail.
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so the root field and mroot are
      // one object.
      return new ActivityCompanionStudyMainBinding((LinearLayout) rootView, clPracticeInfo,
          ibBack, ibRight, ivCover, ivHead, binding_layoutCommonConfirm, llClassTitle, mroot,
          recyclerView, recyclerView2, refreshLayout, refreshLayout2,
          tvCompanionStudyQuestionType, tvExpand, tvExperience, tvIntro, tvMin, tvRate,
          tvStudyNum, tvStudyNum2, tvSuf, tvTitle, tvTotalNum, viewGradientBg, viewLine, webView);
    }
    // getResourceName gives the full package:id/name form of the id that failed, so the message
    // points at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
