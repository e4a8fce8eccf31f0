/*
 * Binds the fragment_pic_poster layout, a RelativeLayout root holding a Banner and several
 * TextViews, to final fields. The inflate overloads inflate the layout and hand the root to bind.
 * bind checks each id in turn and either builds the binding or throws a NullPointerException that
 * names the first missing id.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.youth.banner.Banner;

/**
 * Built only through bind; each field refers to a view inside the root passed there.
 */
public final class FragmentPicPosterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner bannerLayout1;

  @NonNull
  public final TextView tvChoosePic;

  @NonNull
  public final TextView tvShareChat;

  @NonNull
  public final TextView tvShareFriend;

  @NonNull
  public final TextView tvSharePic;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareWeibo;

  private FragmentPicPosterBinding(@NonNull RelativeLayout rootView, @NonNull Banner bannerLayout1,
      @NonNull TextView tvChoosePic, @NonNull TextView tvShareChat, @NonNull TextView tvShareFriend,
      @NonNull TextView tvSharePic, @NonNull TextView tvShareQq, @NonNull TextView tvShareWeibo) {
    this.rootView = rootView;
    this.bannerLayout1 = bannerLayout1;
    this.tvChoosePic = tvChoosePic;
    this.tvShareChat = tvShareChat;
    this.tvShareFriend = tvShareFriend;
    this.tvSharePic = tvSharePic;
    this.tvShareQq = tvShareQq;
    this.tvShareWeibo = tvShareWeibo;
  }

  /**
   * Returns the RelativeLayout type, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPicPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true with a null parent makes parent.addView throw; false allows a null parent.
   */
  @NonNull
  public static FragmentPicPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the value returned, while the layout params still
    // come from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_pic_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPicPosterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow declaration order, and id keeps the last id tried, so the message names the
    // first view that is absent.
    missingId: {
      id = R.id.bannerLayout1;
      Banner bannerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_choose_pic;
      TextView tvChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePic == null) {
        break missingId;
      }

      id = R.id.tv_share_chat;
      TextView tvShareChat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareChat == null) {
        break missingId;
      }

      id = R.id.tv_share_friend;
      TextView tvShareFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFriend == null) {
        break missingId;
      }

      id = R.id.tv_share_pic;
      TextView tvSharePic = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePic == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      TextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_weibo;
      TextView tvShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWeibo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups succeed.
      return new FragmentPicPosterBinding((RelativeLayout) rootView, bannerLayout1, tvChoosePic,
          tvShareChat, tvShareFriend, tvSharePic, tvShareQq, tvShareWeibo);
    }
    // Produces the full resource name, for example "com.dorvoNix.classroom:id/tv_share_qq".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
