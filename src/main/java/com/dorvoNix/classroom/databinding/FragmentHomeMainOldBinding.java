/*
 * Declares the abstract data-binding class for fragment_home_main_old, holding thirteen view
 * fields that a subclass fills through the protected constructor. Its static inflate and bind
 * methods hand the layout id to ViewDataBinding helpers, which create the concrete binding for
 * that layout. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.RollTextView;

public abstract class FragmentHomeMainOldBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat clMainAdPop;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivMainAd;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A public field named rootView that holds a LinearLayoutCompat; it is separate from the
   * binding's own root, which comes from the view passed to the constructor.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCloseMainAdPop;

  @NonNull
  public final RollTextView tvContent;

  @NonNull
  public final TabLayout upTabLayout;

  @NonNull
  public final View viewTips;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the view arguments
   * are stored as given, with no null checks here.
   */
  protected FragmentHomeMainOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat clMainAdPop, ConstraintLayout clTop, ImageView ivMainAd, ImageView ivSearch,
      ImageView ivTips, LinearLayoutCompat llSearch, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, LinearLayoutCompat rootView, TextView tvCloseMainAdPop,
      RollTextView tvContent, TabLayout upTabLayout, View viewTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMainAdPop = clMainAdPop;
    this.clTop = clTop;
    this.ivMainAd = ivMainAd;
    this.ivSearch = ivSearch;
    this.ivTips = ivTips;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.tvCloseMainAdPop = tvCloseMainAdPop;
    this.tvContent = tvContent;
    this.upTabLayout = upTabLayout;
    this.viewTips = viewTips;
  }

  @NonNull
  public static FragmentHomeMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding built for
    // that layout id. attachToParent is handled by the inflation itself rather than by a manual
    // addView.
    return ViewDataBinding.<FragmentHomeMainOldBinding>inflateInternal(inflater, R.layout.fragment_home_main_old, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentHomeMainOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeMainOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path with no parent and no attachment.
    return ViewDataBinding.<FragmentHomeMainOldBinding>inflateInternal(inflater, R.layout.fragment_home_main_old, null, false, component);
  }

  @NonNull
  public static FragmentHomeMainOldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeMainOldBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind builds the binding for the given layout id; the cast relies on the view
    // having been inflated from fragment_home_main_old.
    return (FragmentHomeMainOldBinding)bind(component, view, R.layout.fragment_home_main_old);
  }
}
