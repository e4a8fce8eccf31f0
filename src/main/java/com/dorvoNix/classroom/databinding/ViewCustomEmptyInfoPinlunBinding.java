/*
 * Wraps the layout of an empty comment list: a LinearLayoutCompat root holding one required
 * TextView. Both inflate methods end in bind, which finds the TextView by id. If the TextView is
 * missing, bind throws a NullPointerException that names the id's resource name.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

/**
 * View binding for R.layout.view_custom_empty_info_pinlun, the empty comment list of an article.
 */
public final class ViewCustomEmptyInfoPinlunBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvInfoPinlun;

  private ViewCustomEmptyInfoPinlunBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvInfoPinlun) {
    this.rootView = rootView;
    this.tvInfoPinlun = tvInfoPinlun;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomEmptyInfoPinlunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomEmptyInfoPinlunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so that bind gets the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_custom_empty_info_pinlun, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so callers must pass a parent whenever
      // they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomEmptyInfoPinlunBinding bind(@NonNull View rootView) {
    int id;
    // When the view is found, the method returns from inside this labeled block. When it is
    // missing, the break skips the return and reaches the error code below.
    missingId: {
      id = R.id.tv_info_pinlun;
      TextView tvInfoPinlun = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPinlun == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root throws
      // ClassCastException.
      return new ViewCustomEmptyInfoPinlunBinding((LinearLayoutCompat) rootView, tvInfoPinlun);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
