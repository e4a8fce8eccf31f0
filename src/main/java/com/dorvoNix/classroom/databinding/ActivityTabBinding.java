/*
 * Declares the data-binding base for the activity_tab layout, holding typed references to its
 * content frame, a radio group with five radio buttons, and the outer LinearLayout. Every inflate
 * and bind overload funnels into ViewDataBinding's internal inflate or bind with the activity_tab
 * layout id. The overloads without a component argument supply DataBindingUtil's default
 * component. A concrete subclass such as ActivityTabBindingImpl fills the fields through the
 * protected constructor.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvoNix.classroom.R;

public abstract class ActivityTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RadioButton rbMain;

  @NonNull
  public final RadioButton rbMine;

  @NonNull
  public final RadioButton rbMyStudy;

  @NonNull
  public final RadioButton rbQuestion;

  @NonNull
  public final RadioButton rbWelfare;

  @NonNull
  public final RadioGroup rgTools;

  /**
   * Holds the layout's outer LinearLayout, which the subclass passes in from binding slot 0.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * _localFieldCount sizes ViewDataBinding's observed-field slots; the shown subclass passes 0
   * because it observes nothing.
   */
  protected ActivityTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, RadioButton rbMain, RadioButton rbMine, RadioButton rbMyStudy,
      RadioButton rbQuestion, RadioButton rbWelfare, RadioGroup rgTools, LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.rbMain = rbMain;
    this.rbMine = rbMine;
    this.rbMyStudy = rbMyStudy;
    this.rbQuestion = rbQuestion;
    this.rbWelfare = rbWelfare;
    this.rgTools = rgTools;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_tab with the given root and attachToRoot and
    // returns the binding created for the resulting view.
    return ViewDataBinding.<ActivityTabBinding>inflateInternal(inflater, R.layout.activity_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTabBinding>inflateInternal(inflater, R.layout.activity_tab, null, false, component);
  }

  public static ActivityTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the static ViewDataBinding.bind produced a binding for activity_tab, so
    // view must come from that layout.
    return (ActivityTabBinding)bind(component, view, R.layout.activity_tab);
  }
}
