/*
 * Gives typed access to the views of layout_my_write_tran_pic, a ConstraintLayout holding a
 * RadiusImageView, a title TextView and two plain views. Both inflate overloads build the tree and
 * hand its root to bind. bind finds each required child by id and either returns a binding holding
 * them all or throws naming the first one missing.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RadiusImageView;

public final class LayoutMyWriteTranPicBinding implements ViewBinding {
  /**
   * Same object as clMyWriteTranPic, because bind passes the root view for both; getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMyWriteTranPic;

  @NonNull
  public final RadiusImageView ivMyWriteTranPic;

  @NonNull
  public final TextView tvMyWriteTranTitle;

  @NonNull
  public final View viewLineBottomMyWriteTranPic;

  @NonNull
  public final View viewMyWriteTranPicLeft;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has
   * succeeded; that is what keeps all fields non-null.
   */
  private LayoutMyWriteTranPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMyWriteTranPic, @NonNull RadiusImageView ivMyWriteTranPic,
      @NonNull TextView tvMyWriteTranTitle, @NonNull View viewLineBottomMyWriteTranPic,
      @NonNull View viewMyWriteTranPicLeft) {
    this.rootView = rootView;
    this.clMyWriteTranPic = clMyWriteTranPic;
    this.ivMyWriteTranPic = ivMyWriteTranPic;
    this.tvMyWriteTranTitle = tvMyWriteTranTitle;
    this.viewLineBottomMyWriteTranPic = viewLineBottomMyWriteTranPic;
    this.viewMyWriteTranPicLeft = viewMyWriteTranPicLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyWriteTranPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyWriteTranPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params for the
    // root and the addView below does any attaching. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_my_write_tran_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyWriteTranPicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clMyWriteTranPic = (ConstraintLayout) rootView;

      id = R.id.iv_my_write_tran_pic;
      // Setting id before each lookup is what lets a break carry the right id out. Checks run
      // image, title, bottom line, then left view, so if the title and left view are both absent,
      // only the title is reported.
      RadiusImageView ivMyWriteTranPic = ViewBindings.findChildViewById(rootView, id);
      if (ivMyWriteTranPic == null) {
        break missingId;
      }

      id = R.id.tv_my_write_tran_title;
      TextView tvMyWriteTranTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyWriteTranTitle == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_my_write_tran_pic;
      View viewLineBottomMyWriteTranPic = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomMyWriteTranPic == null) {
        break missingId;
      }

      id = R.id.view_my_write_tran_pic_left;
      View viewMyWriteTranPicLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewMyWriteTranPicLeft == null) {
        break missingId;
      }

      return new LayoutMyWriteTranPicBinding((ConstraintLayout) rootView, clMyWriteTranPic,
          ivMyWriteTranPic, tvMyWriteTranTitle, viewLineBottomMyWriteTranPic,
          viewMyWriteTranPicLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
