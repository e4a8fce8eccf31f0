/*
 * Gives typed access to the views of fragment_click_learn. The inflate methods inflate that layout
 * and pass its root to bind, which requires the children http_tv and titleBar and throws naming
 * the first one missing. The root must be a LinearLayout; it is exposed both through getRoot and
 * the public clickFragmentRoot field.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;
import com.dorvoNix.classroom.widget.CustomTitleBar;

/**
 * A view binding for holding references to the layout file.
 *
 * @see ViewBinding
 */
public final class FragmentClickLearnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout clickFragmentRoot;

  @NonNull
  public final TextView httpTv;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTitleBar titleBar;

  private FragmentClickLearnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickFragmentRoot, @NonNull TextView httpTv,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.clickFragmentRoot = clickFragmentRoot;
    this.httpTv = httpTv;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClickLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClickLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_click_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClickLearnBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id for the error message.
    int id;
    missingId: {
      // clickFragmentRoot is the root itself, taken by cast because findChildViewById only
      // searches below rootView; a root of another type throws ClassCastException here, before any
      // id lookup.
      LinearLayout clickFragmentRoot = (LinearLayout) rootView;

      id = R.id.http_tv;
      TextView httpTv = ViewBindings.findChildViewById(rootView, id);
      if (httpTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The view with id titleBar must be a CustomTitleBar or a subclass of it, or this assignment
      // throws ClassCastException.
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView, so getRoot and clickFragmentRoot
      // return the same object.
      return new FragmentClickLearnBinding((LinearLayout) rootView, clickFragmentRoot, httpTv,
          titleBar);
    }
    // id holds the failed lookup, http_tv being checked before titleBar, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
