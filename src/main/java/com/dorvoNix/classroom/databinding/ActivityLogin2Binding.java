/*
 * Gives the sign-in screen typed access to its views: two form rows, three text inputs, image
 * toggles, tab labels with their indicator views, and action labels. inflate builds
 * R.layout.activity_login2 and hands the tree to bind. bind looks up every id in alphabetical
 * order and throws at the first one absent, so a binding that is returned has all of its fields
 * set. The root is a LinearLayout, exposed through getRoot().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.activity_login2: sign-in with a password (cl_psd) or a verification
 * code (cl_ver_code); the two tabs switch which of the two rows shows.
 */
public final class ActivityLogin2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both rows must be present in the layout even if one starts hidden: bind treats a row missing
   * from the XML as an error, while a hidden row still passes the lookup.
   */
  @NonNull
  public final ConstraintLayout clPsd;

  @NonNull
  public final ConstraintLayout clVerCode;

  /**
   * The three inputs are looked up as EditText, so the layout must declare EditText or a subclass
   * under these ids.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPsd;

  @NonNull
  public final EditText etVerCode;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivAgreeIntro;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForgetPsd;

  @NonNull
  public final TextView tvGetVerCode;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPsdLogin;

  @NonNull
  public final TextView tvRegist;

  @NonNull
  public final TextView tvVerCodeLogin;

  /**
   * The three views from viewMiddleLine onward are typed as plain View, so any view class under
   * those ids passes the lookup; only their absence fails.
   */
  @NonNull
  public final View viewMiddleLine;

  @NonNull
  public final View viewPsdLogin;

  @NonNull
  public final View viewVerCodeLogin;

  /**
   * Each field is final and set once here; the class has no setters, so a binding stays tied to
   * the tree it was made from.
   */
  private ActivityLogin2Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPsd,
      @NonNull ConstraintLayout clVerCode, @NonNull EditText etPhone, @NonNull EditText etPsd,
      @NonNull EditText etVerCode, @NonNull ImageView ivAgree, @NonNull ImageView ivAgreeIntro,
      @NonNull ImageView ivEye, @NonNull ImageView ivLeft, @NonNull TextView tvAgreement,
      @NonNull TextView tvConfirm, @NonNull TextView tvForgetPsd, @NonNull TextView tvGetVerCode,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPsdLogin, @NonNull TextView tvRegist,
      @NonNull TextView tvVerCodeLogin, @NonNull View viewMiddleLine, @NonNull View viewPsdLogin,
      @NonNull View viewVerCodeLogin) {
    this.rootView = rootView;
    this.clPsd = clPsd;
    this.clVerCode = clVerCode;
    this.etPhone = etPhone;
    this.etPsd = etPsd;
    this.etVerCode = etVerCode;
    this.ivAgree = ivAgree;
    this.ivAgreeIntro = ivAgreeIntro;
    this.ivEye = ivEye;
    this.ivLeft = ivLeft;
    this.tvAgreement = tvAgreement;
    this.tvConfirm = tvConfirm;
    this.tvForgetPsd = tvForgetPsd;
    this.tvGetVerCode = tvGetVerCode;
    this.tvPrivacy = tvPrivacy;
    this.tvPsdLogin = tvPsdLogin;
    this.tvRegist = tvRegist;
    this.tvVerCodeLogin = tvVerCodeLogin;
    this.viewMiddleLine = viewMiddleLine;
    this.viewPsdLogin = viewPsdLogin;
    this.viewVerCodeLogin = viewVerCodeLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogin2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; the false flag keeps the inflater from attaching, and
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_login2, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogin2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in alphabetical order and the first one missing ends the search. If both
      // et_psd and tv_confirm are absent, bind stops at et_psd, so only et_psd is named and
      // tv_confirm is never tried.
      id = R.id.cl_psd;
      ConstraintLayout clPsd = ViewBindings.findChildViewById(rootView, id);
      if (clPsd == null) {
        break missingId;
      }

      id = R.id.cl_ver_code;
      ConstraintLayout clVerCode = ViewBindings.findChildViewById(rootView, id);
      if (clVerCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      // The generic lookup result is cast to EditText at this assignment; a different widget class
      // under this id throws ClassCastException instead of reaching the null check.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_psd;
      EditText etPsd = ViewBindings.findChildViewById(rootView, id);
      if (etPsd == null) {
        break missingId;
      }

      id = R.id.et_ver_code;
      EditText etVerCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerCode == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_agree_intro;
      ImageView ivAgreeIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeIntro == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      // A lookup finds a view whatever its visibility, so a gone or invisible icon still binds.
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_forget_psd;
      TextView tvForgetPsd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsd == null) {
        break missingId;
      }

      id = R.id.tv_get_ver_code;
      TextView tvGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_psd_login;
      TextView tvPsdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPsdLogin == null) {
        break missingId;
      }

      id = R.id.tv_regist;
      TextView tvRegist = ViewBindings.findChildViewById(rootView, id);
      if (tvRegist == null) {
        break missingId;
      }

      id = R.id.tv_ver_code_login;
      TextView tvVerCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVerCodeLogin == null) {
        break missingId;
      }

      id = R.id.view_middle_line;
      // Typed as View, this accepts any widget, so only the id's absence can fail the check below.
      View viewMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLine == null) {
        break missingId;
      }

      id = R.id.view_psd_login;
      View viewPsdLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewPsdLogin == null) {
        break missingId;
      }

      id = R.id.view_ver_code_login;
      View viewVerCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewVerCodeLogin == null) {
        break missingId;
      }

      // The root cast comes after all twenty lookups, so a root that is not a LinearLayout fails
      // only once every child view has been found.
      return new ActivityLogin2Binding((LinearLayout) rootView, clPsd, clVerCode, etPhone, etPsd,
          etVerCode, ivAgree, ivAgreeIntro, ivEye, ivLeft, tvAgreement, tvConfirm, tvForgetPsd,
          tvGetVerCode, tvPrivacy, tvPsdLogin, tvRegist, tvVerCodeLogin, viewMiddleLine,
          viewPsdLogin, viewVerCodeLogin);
    }
    // id still holds the value set just before the failed lookup, which makes the message point at
    // that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
