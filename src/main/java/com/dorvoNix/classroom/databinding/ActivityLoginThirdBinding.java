/*
 * Holds typed references to the third-party sign-in screen: the phone, WeChat and QQ entries, the
 * agreement icons and texts, and the back icon. inflate builds R.layout.activity_login_third and
 * passes the tree to bind. bind checks each id in alphabetical order and either returns a fully
 * set binding or throws naming the first missing id. getRoot() yields the LinearLayout root.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.activity_login_third: sign-in by phone, WeChat or QQ, and the
 * agreement check. The WeChat and QQ buttons stay hidden until the saved login type names one of
 * them.
 */
public final class ActivityLoginThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivAgreeIntro;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivPhone;

  /**
   * The QQ and WeChat entries are required by bind whatever their visibility; a hidden view passes
   * the lookup, and only one missing from the layout fails.
   */
  @NonNull
  public final TextView qqLogin;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView wechatLogin;

  /**
   * All fields are final and set only here, from a single bind pass over one tree.
   */
  private ActivityLoginThirdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAgree,
      @NonNull ImageView ivAgreeIntro, @NonNull ImageView ivLeft, @NonNull ImageView ivPhone,
      @NonNull TextView qqLogin, @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy,
      @NonNull TextView wechatLogin) {
    this.rootView = rootView;
    this.ivAgree = ivAgree;
    this.ivAgreeIntro = ivAgreeIntro;
    this.ivLeft = ivLeft;
    this.ivPhone = ivPhone;
    this.qqLogin = qqLogin;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_login_third, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginThirdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from iv_agree to wechat_login in alphabetical order; if iv_phone and qq_login
      // are both absent, only iv_phone is reported.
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

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.qq_login;
      // qq_login is cast to TextView at this assignment, so any widget under this id that is not a
      // TextView throws ClassCastException here.
      TextView qqLogin = ViewBindings.findChildViewById(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      TextView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after every lookup has passed.
      return new ActivityLoginThirdBinding((LinearLayout) rootView, ivAgree, ivAgreeIntro, ivLeft,
          ivPhone, qqLogin, tvAgreement, tvPrivacy, wechatLogin);
    }
    // getResourceName gives the readable form of id, the last id tried, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
