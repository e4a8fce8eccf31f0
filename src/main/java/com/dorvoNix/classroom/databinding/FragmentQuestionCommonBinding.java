/*
 * Holds typed references to the views of the fragment_question_common layout so a screen can use
 * them without repeated lookups. There are three ways in: inflate(inflater) delegates to the
 * three-argument inflate, which inflates the layout and passes its root to bind, and bind can also
 * be called directly on a root already inflated from this layout. bind finds each required child
 * by resource id and passes them all to the private constructor. If any id is not found, it throws
 * NullPointerException naming the first missing one. An instance keeps no state beyond these final
 * references, and getRoot and the mroot field give back the same root view.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * Implements ViewBinding, whose one method here is getRoot. Every public field is final and set
 * once in the constructor, so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentQuestionCommonBinding implements ViewBinding {
  /**
   * The root as handed to bind, kept private and exposed through getRoot; it is the same object
   * stored in mroot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cl_jump_esay_error, the first id bind checks, so a layout lacking it fails
   * with that name before any other view is examined.
   */
  @NonNull
  public final ConstraintLayout clJumpEsayError;

  @NonNull
  public final ConstraintLayout clJumpVip;

  @NonNull
  public final ConstraintLayout clStep1;

  @NonNull
  public final ConstraintLayout clStep2;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTopCet;

  @NonNull
  public final ConstraintLayout clWriteAndTran;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackCet;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCetType;

  @NonNull
  public final ImageView ivEasyErrorRightArrow;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivListenerCet;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivReadCet;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareCet;

  /**
   * Typed as ConstraintLayout even though its neighbours are ImageViews. bind assigns its lookup
   * to a ConstraintLayout variable, so the view with id iv_topic_cet must be a ConstraintLayout or
   * a subclass of it.
   */
  @NonNull
  public final ConstraintLayout ivTopicCet;

  @NonNull
  public final ImageView ivVipRightArrow;

  @NonNull
  public final ImageView ivWordCet;

  @NonNull
  public final LinearLayoutCompat layoutFourMode;

  @NonNull
  public final LinearLayoutCompat layoutThreeMode;

  @NonNull
  public final LinearLayoutCompat llEight;

  @NonNull
  public final LinearLayoutCompat llErrorQuestion;

  @NonNull
  public final LinearLayoutCompat llExchange;

  @NonNull
  public final LinearLayoutCompat llJump;

  /**
   * llNine, llOne, llThree and llTwo are RelativeLayout, while llOne2, llTwo2, llThree2 and the
   * other ll fields are LinearLayoutCompat or, for llQuestionCet, ConstraintLayout. Calls on these
   * fields must use the methods of the declared type.
   */
  @NonNull
  public final RelativeLayout llNine;

  @NonNull
  public final RelativeLayout llOne;

  @NonNull
  public final LinearLayoutCompat llOne2;

  @NonNull
  public final LinearLayoutCompat llOneCet;

  @NonNull
  public final LinearLayoutCompat llQuestion;

  /**
   * A ConstraintLayout, unlike the LinearLayoutCompat rows around it; changing its tag in the
   * layout means changing this type, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final ConstraintLayout llQuestionCet;

  @NonNull
  public final LinearLayoutCompat llResetCet;

  @NonNull
  public final LinearLayoutCompat llSeven;

  @NonNull
  public final LinearLayoutCompat llSix;

  @NonNull
  public final RelativeLayout llThree;

  @NonNull
  public final LinearLayoutCompat llThree2;

  @NonNull
  public final LinearLayoutCompat llThreeCet;

  @NonNull
  public final LinearLayoutCompat llThreeModel;

  @NonNull
  public final RelativeLayout llTwo;

  @NonNull
  public final LinearLayoutCompat llTwo2;

  @NonNull
  public final LinearLayoutCompat llTwoCet;

  @NonNull
  public final LinearLayoutCompat llUndoQuestion;

  @NonNull
  public final LinearLayoutCompat llZhenti;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is the very object getRoot
   * returns, only reachable as a public field.
   */
  @NonNull
  public final ConstraintLayout mroot;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Both lists are required by bind, so a layout that drops either recyclerView or recyclerViewCet
   * makes bind throw with that id's name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCet;

  @NonNull
  public final TextView tvClassifyName;

  @NonNull
  public final TextView tvClassifyNameCet;

  @NonNull
  public final TextView tvClassifyNameGuide;

  @NonNull
  public final TextView tvContinueLearnDayCet;

  @NonNull
  public final TextView tvExchange;

  @NonNull
  public final TextView tvExchangeCet;

  @NonNull
  public final TextView tvFalseNum;

  @NonNull
  public final TextView tvFinishNum;

  @NonNull
  public final TextView tvFinishPercent;

  @NonNull
  public final TextView tvIntroEasyError;

  @NonNull
  public final TextView tvIntroVip;

  @NonNull
  public final TextView tvLastExamDays;

  @NonNull
  public final TextView tvLastExamDaysCet;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvRightPercent;

  @NonNull
  public final TextView tvRightRatio;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCet;

  @NonNull
  public final TextView tvTitleEasyError;

  @NonNull
  public final TextView tvTitleVip;

  @NonNull
  public final TextView tvTodayLearnSecondsCet;

  @NonNull
  public final TextView tvTotalLearnDayCet;

  @NonNull
  public final TextView tvTotalNum;

  /**
   * The last view bind looks up, so a layout missing only tv_undo passes every other check before
   * the exception is thrown.
   */
  @NonNull
  public final TextView tvUndo;

  private FragmentQuestionCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clJumpEsayError, @NonNull ConstraintLayout clJumpVip,
      @NonNull ConstraintLayout clStep1, @NonNull ConstraintLayout clStep2,
      @NonNull ConstraintLayout clTop, @NonNull ConstraintLayout clTopCet,
      @NonNull ConstraintLayout clWriteAndTran, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackCet, @NonNull ImageView ivBg, @NonNull ImageView ivCetType,
      @NonNull ImageView ivEasyErrorRightArrow, @NonNull ImageView ivHand,
      @NonNull ImageView ivListenerCet, @NonNull ImageView ivNew, @NonNull ImageView ivReadCet,
      @NonNull ImageView ivShare, @NonNull ImageView ivShareCet, @NonNull ConstraintLayout ivTopicCet,
      @NonNull ImageView ivVipRightArrow, @NonNull ImageView ivWordCet,
      @NonNull LinearLayoutCompat layoutFourMode, @NonNull LinearLayoutCompat layoutThreeMode,
      @NonNull LinearLayoutCompat llEight, @NonNull LinearLayoutCompat llErrorQuestion,
      @NonNull LinearLayoutCompat llExchange, @NonNull LinearLayoutCompat llJump,
      @NonNull RelativeLayout llNine, @NonNull RelativeLayout llOne,
      @NonNull LinearLayoutCompat llOne2, @NonNull LinearLayoutCompat llOneCet,
      @NonNull LinearLayoutCompat llQuestion, @NonNull ConstraintLayout llQuestionCet,
      @NonNull LinearLayoutCompat llResetCet, @NonNull LinearLayoutCompat llSeven,
      @NonNull LinearLayoutCompat llSix, @NonNull RelativeLayout llThree,
      @NonNull LinearLayoutCompat llThree2, @NonNull LinearLayoutCompat llThreeCet,
      @NonNull LinearLayoutCompat llThreeModel, @NonNull RelativeLayout llTwo,
      @NonNull LinearLayoutCompat llTwo2, @NonNull LinearLayoutCompat llTwoCet,
      @NonNull LinearLayoutCompat llUndoQuestion, @NonNull LinearLayoutCompat llZhenti,
      @NonNull ConstraintLayout mroot, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewCet,
      @NonNull TextView tvClassifyName, @NonNull TextView tvClassifyNameCet,
      @NonNull TextView tvClassifyNameGuide, @NonNull TextView tvContinueLearnDayCet,
      @NonNull TextView tvExchange, @NonNull TextView tvExchangeCet, @NonNull TextView tvFalseNum,
      @NonNull TextView tvFinishNum, @NonNull TextView tvFinishPercent,
      @NonNull TextView tvIntroEasyError, @NonNull TextView tvIntroVip,
      @NonNull TextView tvLastExamDays, @NonNull TextView tvLastExamDaysCet,
      @NonNull TextView tvReset, @NonNull TextView tvRightPercent, @NonNull TextView tvRightRatio,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleCet, @NonNull TextView tvTitleEasyError, @NonNull TextView tvTitleVip,
      @NonNull TextView tvTodayLearnSecondsCet, @NonNull TextView tvTotalLearnDayCet,
      @NonNull TextView tvTotalNum, @NonNull TextView tvUndo) {
    // Each line copies one parameter into the field of the same name. Adding a view therefore
    // needs a field, a parameter here, an assignment, a lookup in bind and an argument in the same
    // position at the constructor call in bind.
    this.rootView = rootView;
    this.clJumpEsayError = clJumpEsayError;
    this.clJumpVip = clJumpVip;
    this.clStep1 = clStep1;
    this.clStep2 = clStep2;
    this.clTop = clTop;
    this.clTopCet = clTopCet;
    this.clWriteAndTran = clWriteAndTran;
    this.ivBack = ivBack;
    this.ivBackCet = ivBackCet;
    this.ivBg = ivBg;
    this.ivCetType = ivCetType;
    this.ivEasyErrorRightArrow = ivEasyErrorRightArrow;
    this.ivHand = ivHand;
    this.ivListenerCet = ivListenerCet;
    this.ivNew = ivNew;
    this.ivReadCet = ivReadCet;
    this.ivShare = ivShare;
    this.ivShareCet = ivShareCet;
    this.ivTopicCet = ivTopicCet;
    this.ivVipRightArrow = ivVipRightArrow;
    this.ivWordCet = ivWordCet;
    this.layoutFourMode = layoutFourMode;
    this.layoutThreeMode = layoutThreeMode;
    this.llEight = llEight;
    this.llErrorQuestion = llErrorQuestion;
    this.llExchange = llExchange;
    this.llJump = llJump;
    this.llNine = llNine;
    this.llOne = llOne;
    this.llOne2 = llOne2;
    this.llOneCet = llOneCet;
    this.llQuestion = llQuestion;
    this.llQuestionCet = llQuestionCet;
    this.llResetCet = llResetCet;
    this.llSeven = llSeven;
    this.llSix = llSix;
    this.llThree = llThree;
    this.llThree2 = llThree2;
    this.llThreeCet = llThreeCet;
    this.llThreeModel = llThreeModel;
    this.llTwo = llTwo;
    this.llTwo2 = llTwo2;
    this.llTwoCet = llTwoCet;
    this.llUndoQuestion = llUndoQuestion;
    this.llZhenti = llZhenti;
    // Receives the same cast root that rootView receives, so mroot and getRoot can be used
    // interchangeably.
    this.mroot = mroot;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.recyclerViewCet = recyclerViewCet;
    this.tvClassifyName = tvClassifyName;
    this.tvClassifyNameCet = tvClassifyNameCet;
    this.tvClassifyNameGuide = tvClassifyNameGuide;
    this.tvContinueLearnDayCet = tvContinueLearnDayCet;
    this.tvExchange = tvExchange;
    this.tvExchangeCet = tvExchangeCet;
    this.tvFalseNum = tvFalseNum;
    this.tvFinishNum = tvFinishNum;
    this.tvFinishPercent = tvFinishPercent;
    this.tvIntroEasyError = tvIntroEasyError;
    this.tvIntroVip = tvIntroVip;
    this.tvLastExamDays = tvLastExamDays;
    this.tvLastExamDaysCet = tvLastExamDaysCet;
    this.tvReset = tvReset;
    this.tvRightPercent = tvRightPercent;
    this.tvRightRatio = tvRightRatio;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvTitle = tvTitle;
    this.tvTitleCet = tvTitleCet;
    this.tvTitleEasyError = tvTitleEasyError;
    this.tvTitleVip = tvTitleVip;
    this.tvTodayLearnSecondsCet = tvTodayLearnSecondsCet;
    this.tvTotalLearnDayCet = tvTotalLearnDayCet;
    this.tvTotalNum = tvTotalNum;
    this.tvUndo = tvUndo;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root's layout_ attributes are not turned into layout
   * parameters at inflation time; the caller decides where the returned root goes.
   */
  @NonNull
  public static FragmentQuestionCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch below calls
   * addView on it.
   */
  @NonNull
  public static FragmentQuestionCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set, LayoutInflater.inflate returns
    // the parent rather than the layout's root, and bind needs the root. Passing parent still lets
    // the inflater build the root's layout parameters for that container.
    View root = inflater.inflate(R.layout.fragment_question_common, parent, false);
    if (attachToParent) {
      // Attaching here gives the same tree as attaching during inflation while root stays the
      // layout's top view. Example: parent is a FrameLayout and attachToParent is true; the
      // layout's root becomes the FrameLayout's last child, and bind still receives the root, not
      // the FrameLayout.
      parent.addView(root);
    }
    // If a view is missing, bind throws here, after any attach above has already added root to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout or an equal tree. It is cast to ConstraintLayout,
   * and each id below must resolve to a view of the declared type, or the call throws.
   */
  @NonNull
  public static FragmentQuestionCommonBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing ends the lookup.
    int id;
    // The labelled block gives every failed lookup one exit. break leaves it with id still set to
    // the id just tried, and the code after the block turns that id into the error. Reaching the
    // end of the block means every lookup succeeded, and the method returns from inside it.
    missingId: {
      // id is assigned before each lookup and must stay ahead of it, so a failure reports the name
      // of the view actually being sought.
      id = R.id.cl_jump_esay_error;
      // findChildViewById returns a generic view type, so this assignment casts. A view that has
      // this id but another class raises ClassCastException instead of the missing-view error.
      ConstraintLayout clJumpEsayError = ViewBindings.findChildViewById(rootView, id);
      if (clJumpEsayError == null) {
        break missingId;
      }

      id = R.id.cl_jump_vip;
      ConstraintLayout clJumpVip = ViewBindings.findChildViewById(rootView, id);
      if (clJumpVip == null) {
        break missingId;
      }

      id = R.id.cl_step1;
      ConstraintLayout clStep1 = ViewBindings.findChildViewById(rootView, id);
      if (clStep1 == null) {
        break missingId;
      }

      id = R.id.cl_step2;
      ConstraintLayout clStep2 = ViewBindings.findChildViewById(rootView, id);
      if (clStep2 == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.cl_top_cet;
      ConstraintLayout clTopCet = ViewBindings.findChildViewById(rootView, id);
      if (clTopCet == null) {
        break missingId;
      }

      id = R.id.cl_write_and_tran;
      ConstraintLayout clWriteAndTran = ViewBindings.findChildViewById(rootView, id);
      if (clWriteAndTran == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_cet;
      ImageView ivBackCet = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCet == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cet_type;
      ImageView ivCetType = ViewBindings.findChildViewById(rootView, id);
      if (ivCetType == null) {
        break missingId;
      }

      id = R.id.iv_easy_error_right_arrow;
      ImageView ivEasyErrorRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEasyErrorRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_listener_cet;
      ImageView ivListenerCet = ViewBindings.findChildViewById(rootView, id);
      if (ivListenerCet == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.iv_read_cet;
      ImageView ivReadCet = ViewBindings.findChildViewById(rootView, id);
      if (ivReadCet == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_share_cet;
      ImageView ivShareCet = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCet == null) {
        break missingId;
      }

      // Assigned to a ConstraintLayout, matching the field type, though it sits among the
      // ImageView lookups.
      id = R.id.iv_topic_cet;
      ConstraintLayout ivTopicCet = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCet == null) {
        break missingId;
      }

      id = R.id.iv_vip_right_arrow;
      ImageView ivVipRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVipRightArrow == null) {
        break missingId;
      }

      id = R.id.iv_word_cet;
      ImageView ivWordCet = ViewBindings.findChildViewById(rootView, id);
      if (ivWordCet == null) {
        break missingId;
      }

      id = R.id.layout_four_mode;
      LinearLayoutCompat layoutFourMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourMode == null) {
        break missingId;
      }

      id = R.id.layout_three_mode;
      LinearLayoutCompat layoutThreeMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutThreeMode == null) {
        break missingId;
      }

      id = R.id.ll_eight;
      LinearLayoutCompat llEight = ViewBindings.findChildViewById(rootView, id);
      if (llEight == null) {
        break missingId;
      }

      id = R.id.ll_error_question;
      LinearLayoutCompat llErrorQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llErrorQuestion == null) {
        break missingId;
      }

      id = R.id.ll_exchange;
      LinearLayoutCompat llExchange = ViewBindings.findChildViewById(rootView, id);
      if (llExchange == null) {
        break missingId;
      }

      id = R.id.ll_jump;
      LinearLayoutCompat llJump = ViewBindings.findChildViewById(rootView, id);
      if (llJump == null) {
        break missingId;
      }

      // The first of the four RelativeLayout lookups; a LinearLayoutCompat under this id would
      // fail the cast here rather than return null.
      id = R.id.ll_nine;
      RelativeLayout llNine = ViewBindings.findChildViewById(rootView, id);
      if (llNine == null) {
        break missingId;
      }

      id = R.id.ll_one;
      RelativeLayout llOne = ViewBindings.findChildViewById(rootView, id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_one2;
      LinearLayoutCompat llOne2 = ViewBindings.findChildViewById(rootView, id);
      if (llOne2 == null) {
        break missingId;
      }

      id = R.id.ll_one_cet;
      LinearLayoutCompat llOneCet = ViewBindings.findChildViewById(rootView, id);
      if (llOneCet == null) {
        break missingId;
      }

      id = R.id.ll_question;
      LinearLayoutCompat llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }

      // ll_question_cet is expected as a ConstraintLayout, unlike ll_question just above, which is
      // a LinearLayoutCompat.
      id = R.id.ll_question_cet;
      ConstraintLayout llQuestionCet = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionCet == null) {
        break missingId;
      }

      id = R.id.ll_reset_cet;
      LinearLayoutCompat llResetCet = ViewBindings.findChildViewById(rootView, id);
      if (llResetCet == null) {
        break missingId;
      }

      id = R.id.ll_seven;
      LinearLayoutCompat llSeven = ViewBindings.findChildViewById(rootView, id);
      if (llSeven == null) {
        break missingId;
      }

      id = R.id.ll_six;
      LinearLayoutCompat llSix = ViewBindings.findChildViewById(rootView, id);
      if (llSix == null) {
        break missingId;
      }

      id = R.id.ll_three;
      RelativeLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_three2;
      LinearLayoutCompat llThree2 = ViewBindings.findChildViewById(rootView, id);
      if (llThree2 == null) {
        break missingId;
      }

      id = R.id.ll_three_cet;
      LinearLayoutCompat llThreeCet = ViewBindings.findChildViewById(rootView, id);
      if (llThreeCet == null) {
        break missingId;
      }

      id = R.id.ll_three_model;
      LinearLayoutCompat llThreeModel = ViewBindings.findChildViewById(rootView, id);
      if (llThreeModel == null) {
        break missingId;
      }

      id = R.id.ll_two;
      RelativeLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.ll_two2;
      LinearLayoutCompat llTwo2 = ViewBindings.findChildViewById(rootView, id);
      if (llTwo2 == null) {
        break missingId;
      }

      id = R.id.ll_two_cet;
      LinearLayoutCompat llTwoCet = ViewBindings.findChildViewById(rootView, id);
      if (llTwoCet == null) {
        break missingId;
      }

      id = R.id.ll_undo_question;
      LinearLayoutCompat llUndoQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llUndoQuestion == null) {
        break missingId;
      }

      id = R.id.ll_zhenti;
      LinearLayoutCompat llZhenti = ViewBindings.findChildViewById(rootView, id);
      if (llZhenti == null) {
        break missingId;
      }

      // Taken by casting the root instead of by id, so it has no null check and no break: the cast
      // either succeeds or throws ClassCastException. This cast runs only after the 46 lookups
      // above it have succeeded.
      ConstraintLayout mroot = (ConstraintLayout) rootView;

      // This id is written in camel case, R.id.progressBar, unlike most ids here, so a layout
      // renaming it to snake case would fail this lookup.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Two lookups in a row for lists of the same type, so swapping recyclerView and
      // recyclerViewCet in the argument list would still compile but bind the wrong list.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewCet;
      RecyclerView recyclerViewCet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCet == null) {
        break missingId;
      }

      id = R.id.tv_classify_name;
      TextView tvClassifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyName == null) {
        break missingId;
      }

      id = R.id.tv_classify_name_cet;
      TextView tvClassifyNameCet = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyNameCet == null) {
        break missingId;
      }

      id = R.id.tv_classify_name_guide;
      TextView tvClassifyNameGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyNameGuide == null) {
        break missingId;
      }

      id = R.id.tv_continue_learn_day_cet;
      TextView tvContinueLearnDayCet = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueLearnDayCet == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      TextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_cet;
      TextView tvExchangeCet = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeCet == null) {
        break missingId;
      }

      id = R.id.tv_false_num;
      TextView tvFalseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFalseNum == null) {
        break missingId;
      }

      id = R.id.tv_finish_num;
      TextView tvFinishNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNum == null) {
        break missingId;
      }

      id = R.id.tv_finish_percent;
      TextView tvFinishPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishPercent == null) {
        break missingId;
      }

      id = R.id.tv_intro_easy_error;
      TextView tvIntroEasyError = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroEasyError == null) {
        break missingId;
      }

      id = R.id.tv_intro_vip;
      TextView tvIntroVip = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroVip == null) {
        break missingId;
      }

      id = R.id.tv_last_exam_days;
      TextView tvLastExamDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLastExamDays == null) {
        break missingId;
      }

      id = R.id.tv_last_exam_days_cet;
      TextView tvLastExamDaysCet = ViewBindings.findChildViewById(rootView, id);
      if (tvLastExamDaysCet == null) {
        break missingId;
      }

      // tv_reset is required, as is ll_reset_cet above; each must be present for bind to succeed.
      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_right_percent;
      TextView tvRightPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightPercent == null) {
        break missingId;
      }

      id = R.id.tv_right_ratio;
      TextView tvRightRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRatio == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_cet;
      TextView tvTitleCet = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCet == null) {
        break missingId;
      }

      id = R.id.tv_title_easy_error;
      TextView tvTitleEasyError = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEasyError == null) {
        break missingId;
      }

      id = R.id.tv_title_vip;
      TextView tvTitleVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVip == null) {
        break missingId;
      }

      id = R.id.tv_today_learn_seconds_cet;
      TextView tvTodayLearnSecondsCet = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayLearnSecondsCet == null) {
        break missingId;
      }

      id = R.id.tv_total_learn_day_cet;
      TextView tvTotalLearnDayCet = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLearnDayCet == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // Last lookup in the chain; if it succeeds, control falls through to the return with every
      // local set.
      id = R.id.tv_undo;
      TextView tvUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvUndo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments repeat the constructor's parameter
      // order exactly; many neighbours share a type, such as the long run of TextViews, so
      // swapping two would compile but wire the wrong views.
      return new FragmentQuestionCommonBinding((ConstraintLayout) rootView, clJumpEsayError,
          clJumpVip, clStep1, clStep2, clTop, clTopCet, clWriteAndTran, ivBack, ivBackCet, ivBg,
          ivCetType, ivEasyErrorRightArrow, ivHand, ivListenerCet, ivNew, ivReadCet, ivShare,
          ivShareCet, ivTopicCet, ivVipRightArrow, ivWordCet, layoutFourMode, layoutThreeMode,
          llEight, llErrorQuestion, llExchange, llJump, llNine, llOne, llOne2, llOneCet,
          llQuestion, llQuestionCet, llResetCet, llSeven, llSix, llThree, llThree2, llThreeCet,
          llThreeModel, llTwo, llTwo2, llTwoCet, llUndoQuestion, llZhenti, mroot, progressBar,
          recyclerView, recyclerViewCet, tvClassifyName, tvClassifyNameCet, tvClassifyNameGuide,
          tvContinueLearnDayCet, tvExchange, tvExchangeCet, tvFalseNum, tvFinishNum, tvFinishPercent,
          tvIntroEasyError, tvIntroVip, tvLastExamDays, tvLastExamDaysCet, tvReset, tvRightPercent,
          tvRightRatio, tvStep1, tvStep2, tvTitle, tvTitleCet, tvTitleEasyError, tvTitleVip,
          tvTodayLearnSecondsCet, tvTotalLearnDayCet, tvTotalNum, tvUndo);
    }
    // id always holds the id whose lookup just failed, because it is reassigned before each lookup
    // and each break follows straight after. Example: if ll_jump is absent, lookups through
    // ll_exchange succeed, id holds R.id.ll_jump, and getResourceName returns its name in
    // package:type/entry form, ending in id/ll_jump.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a binding with a missing view.
    // The message carries the resource name rather than the raw id number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
