/*
 * Binds the fragment_other_record layout, whose root is a SmartRefreshLayout, to typed fields.
 * inflate builds the tree, and bind looks up five descendants by id and reuses the root as
 * refreshLayout. A missing id ends bind with a NullPointerException that names it.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;

public final class FragmentOtherRecordBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayoutCompat llType2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvType2;

  /**
   * Typed here as a TabLayout, while the upTabLayout id is bound as a SlidingTabLayout in
   * FragmentMyStudyBinding. Each bind searches only its own tree, so the same id constant can
   * carry a different view class in each layout.
   */
  @NonNull
  public final TabLayout upTabLayout;

  private FragmentOtherRecordBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LinearLayout llTop, @NonNull LinearLayoutCompat llType2,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvType2, @NonNull TabLayout upTabLayout) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.llType2 = llType2;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvType2 = tvType2;
    this.upTabLayout = upTabLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the root detached while letting parent supply its layout params. The root is attached
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_other_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_type2;
      LinearLayoutCompat llType2 = ViewBindings.findChildViewById(rootView, id);
      if (llType2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, because findChildViewById searches only
      // below rootView. As a result, refreshLayout and rootView are the same object.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.tv_type2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.upTabLayout;
      TabLayout upTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (upTabLayout == null) {
        break missingId;
      }

      return new FragmentOtherRecordBinding((SmartRefreshLayout) rootView, llTop, llType2,
          recyclerView, refreshLayout, tvType2, upTabLayout);
    }
    // id still holds the lookup that failed, and its resource name becomes the exception message.
    // For example, it is tv_type2 when the three lookups before it succeeded and that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
