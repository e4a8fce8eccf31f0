/*
 * Binds the views of the layout_import_word_out layout to final fields. A caller inflates through
 * either inflate overload, or wraps an existing view with bind. bind treats the root itself as
 * clImportWordOut and then requires an image, an HtmlTextView, a title TextView and two plain
 * views, looked up by their ids. If any one is absent, no binding object is created and a
 * NullPointerException carries that view's resource name. As a result, every reference held here
 * is non-null.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvoNix.classroom.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class LayoutImportWordOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, not a child; it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clImportWordOut;

  @NonNull
  public final ImageView ivImportWordOut;

  @NonNull
  public final HtmlTextView tvImportWordOut;

  @NonNull
  public final TextView tvImportWordTitleOut;

  @NonNull
  public final View viewImportWordLeftOut;

  @NonNull
  public final View viewLineBottomImportWordOut;

  private LayoutImportWordOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImportWordOut, @NonNull ImageView ivImportWordOut,
      @NonNull HtmlTextView tvImportWordOut, @NonNull TextView tvImportWordTitleOut,
      @NonNull View viewImportWordLeftOut, @NonNull View viewLineBottomImportWordOut) {
    this.rootView = rootView;
    this.clImportWordOut = clImportWordOut;
    this.ivImportWordOut = ivImportWordOut;
    this.tvImportWordOut = tvImportWordOut;
    this.tvImportWordTitleOut = tvImportWordTitleOut;
    this.viewImportWordLeftOut = viewImportWordLeftOut;
    this.viewLineBottomImportWordOut = viewLineBottomImportWordOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have nothing to resolve against and are
   * dropped.
   */
  @NonNull
  public static LayoutImportWordOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by this method, not by the inflater. The inflater only uses parent for
   * layout params, then the view is added with addView. attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static LayoutImportWordOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_import_word_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportWordOutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, control lands after this block with id naming the view that was not found.
    missingId: {
      ConstraintLayout clImportWordOut = (ConstraintLayout) rootView;

      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      // Setting id first keeps the error message correct for whichever lookup fails.
      id = R.id.iv_import_word_out;
      ImageView ivImportWordOut = ViewBindings.findChildViewById(rootView, id);
      if (ivImportWordOut == null) {
        break missingId;
      }

      id = R.id.tv_import_word_out;
      HtmlTextView tvImportWordOut = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWordOut == null) {
        break missingId;
      }

      id = R.id.tv_import_word_title_out;
      TextView tvImportWordTitleOut = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWordTitleOut == null) {
        break missingId;
      }

      id = R.id.view_import_word_left_out;
      View viewImportWordLeftOut = ViewBindings.findChildViewById(rootView, id);
      if (viewImportWordLeftOut == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_import_word_out;
      View viewLineBottomImportWordOut = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomImportWordOut == null) {
        break missingId;
      }

      return new LayoutImportWordOutBinding((ConstraintLayout) rootView, clImportWordOut,
          ivImportWordOut, tvImportWordOut, tvImportWordTitleOut, viewImportWordLeftOut,
          viewLineBottomImportWordOut);
    }
    // For example, with iv_import_word_out present but tv_import_word_out absent, id holds
    // tv_import_word_out's id, and the message ends in ":id/tv_import_word_out".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
