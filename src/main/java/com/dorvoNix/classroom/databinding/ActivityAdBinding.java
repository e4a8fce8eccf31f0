/*
 * Both inflate overloads end in bind, which looks up the four required children by id and hands
 * them, with the root, to the private constructor. A binding therefore exists only when every one
 * of them was found. A missing child ends bind with a NullPointerException naming its resource,
 * and a root that is not a FrameLayout fails at the cast instead.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.activity_ad: the launch advertisement with its skip button.
 */
public final class ActivityAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adBg;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final TextView tvJumpTab;

  @NonNull
  public final View viewClickArea;

  private ActivityAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBg,
      @NonNull ImageView ivText, @NonNull TextView tvJumpTab, @NonNull View viewClickArea) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.ivText = ivText;
    this.tvJumpTab = tvJumpTab;
    this.viewClickArea = viewClickArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places getRoot() itself, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * inflateWithGeneric looks this overload up by reflection, using its name and its three
   * parameter types, so changing any of them breaks reflective inflation of this binding.
   */
  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root rather than the parent, and bind needs
    // that root. The addView below does any attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id.
    missingId: {
      id = R.id.ad_bg;
      ImageView adBg = ViewBindings.findChildViewById(rootView, id);
      if (adBg == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.tv_jump_tab;
      TextView tvJumpTab = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpTab == null) {
        break missingId;
      }

      id = R.id.view_click_area;
      View viewClickArea = ViewBindings.findChildViewById(rootView, id);
      if (viewClickArea == null) {
        break missingId;
      }

      return new ActivityAdBinding((FrameLayout) rootView, adBg, ivText, tvJumpTab, viewClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
