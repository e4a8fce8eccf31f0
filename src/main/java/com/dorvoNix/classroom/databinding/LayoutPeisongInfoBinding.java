/*
 * Gives typed access to the views of layout_peisong_info, a ConstraintLayout root holding six
 * TextViews and no other required children. inflate builds the tree and calls bind. bind looks the
 * six up by id in a fixed order and returns the binding only when all are found, otherwise
 * throwing with the first missing id's resource name.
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

public final class LayoutPeisongInfoBinding implements ViewBinding {
  /**
   * Same instance as clPeisongInfo; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPeisongInfo;

  @NonNull
  public final TextView tvAddress2;

  @NonNull
  public final TextView tvConsignee2;

  @NonNull
  public final TextView tvCopyYundanNum;

  @NonNull
  public final TextView tvPeisongFangshi;

  @NonNull
  public final TextView tvPhone2;

  @NonNull
  public final TextView tvYundanNum;

  /**
   * Private; only bind calls it, after all six lookups succeed, so every field is non-null.
   */
  private LayoutPeisongInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPeisongInfo, @NonNull TextView tvAddress2,
      @NonNull TextView tvConsignee2, @NonNull TextView tvCopyYundanNum,
      @NonNull TextView tvPeisongFangshi, @NonNull TextView tvPhone2,
      @NonNull TextView tvYundanNum) {
    this.rootView = rootView;
    this.clPeisongInfo = clPeisongInfo;
    this.tvAddress2 = tvAddress2;
    this.tvConsignee2 = tvConsignee2;
    this.tvCopyYundanNum = tvCopyYundanNum;
    this.tvPeisongFangshi = tvPeisongFangshi;
    this.tvPhone2 = tvPhone2;
    this.tvYundanNum = tvYundanNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPeisongInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeisongInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent, when given, only supplies layout params.
    // Attaching is left to addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_peisong_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPeisongInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException before any child is looked up.
      ConstraintLayout clPeisongInfo = (ConstraintLayout) rootView;

      id = R.id.tv_address2;
      // Lookups run tv_address2, tv_consignee2, tv_copy_yundan_num, tv_peisong_fangshi, tv_phone2,
      // then tv_yundan_num. If tv_address2 exists but tv_consignee2 and tv_phone2 do not, the
      // message names only tv_consignee2.
      TextView tvAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress2 == null) {
        break missingId;
      }

      id = R.id.tv_consignee2;
      TextView tvConsignee2 = ViewBindings.findChildViewById(rootView, id);
      if (tvConsignee2 == null) {
        break missingId;
      }

      id = R.id.tv_copy_yundan_num;
      TextView tvCopyYundanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyYundanNum == null) {
        break missingId;
      }

      id = R.id.tv_peisong_fangshi;
      TextView tvPeisongFangshi = ViewBindings.findChildViewById(rootView, id);
      if (tvPeisongFangshi == null) {
        break missingId;
      }

      id = R.id.tv_phone2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      id = R.id.tv_yundan_num;
      TextView tvYundanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvYundanNum == null) {
        break missingId;
      }

      return new LayoutPeisongInfoBinding((ConstraintLayout) rootView, clPeisongInfo, tvAddress2,
          tvConsignee2, tvCopyYundanNum, tvPeisongFangshi, tvPhone2, tvYundanNum);
    }
    // getResourceName returns the package:id/entry form, so the message ends in id/ followed by
    // the missing id's entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
