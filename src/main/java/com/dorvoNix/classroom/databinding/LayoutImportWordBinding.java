/*
 * Gives typed access to the views of the layout_import_word layout so callers skip repeated id
 * lookups. Both inflate methods end in bind. bind casts the root to ConstraintLayout, looks up
 * five required child views by id and passes them all to the private constructor. A binding is
 * only built once every lookup succeeds, so each public field stays non-null for the binding's
 * lifetime. A missing view aborts with a NullPointerException that names the first absent id.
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

public final class LayoutImportWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed again under the root's own id name.
   */
  @NonNull
  public final ConstraintLayout clImportWord;

  @NonNull
  public final ImageView ivImportWord;

  @NonNull
  public final HtmlTextView tvImportWord;

  @NonNull
  public final TextView tvImportWordTitle;

  @NonNull
  public final View viewImportWordLeft;

  @NonNull
  public final View viewLineBottomImportWord;

  private LayoutImportWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImportWord, @NonNull ImageView ivImportWord,
      @NonNull HtmlTextView tvImportWord, @NonNull TextView tvImportWordTitle,
      @NonNull View viewImportWordLeft, @NonNull View viewLineBottomImportWord) {
    this.rootView = rootView;
    this.clImportWord = clImportWord;
    this.ivImportWord = ivImportWord;
    this.tvImportWord = tvImportWord;
    this.tvImportWordTitle = tvImportWordTitle;
    this.viewImportWordLeft = viewImportWordLeft;
    this.viewLineBottomImportWord = viewLineBottomImportWord;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment forced off so the parent only supplies layout params, then adds the
   * view by hand if asked. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutImportWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_import_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportWordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was not found.
    missingId: {
      ConstraintLayout clImportWord = (ConstraintLayout) rootView;

      // Each id is stored before its lookup. The checks run in this order, so only the first
      // absent view is reported.
      id = R.id.iv_import_word;
      ImageView ivImportWord = ViewBindings.findChildViewById(rootView, id);
      if (ivImportWord == null) {
        break missingId;
      }

      id = R.id.tv_import_word;
      HtmlTextView tvImportWord = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWord == null) {
        break missingId;
      }

      id = R.id.tv_import_word_title;
      TextView tvImportWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWordTitle == null) {
        break missingId;
      }

      id = R.id.view_import_word_left;
      View viewImportWordLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewImportWordLeft == null) {
        break missingId;
      }

      id = R.id.view_line_bottom_import_word;
      View viewLineBottomImportWord = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottomImportWord == null) {
        break missingId;
      }

      return new LayoutImportWordBinding((ConstraintLayout) rootView, clImportWord, ivImportWord,
          tvImportWord, tvImportWordTitle, viewImportWordLeft, viewLineBottomImportWord);
    }
    // getResourceName returns package:type/entry, so a missing tv_import_word gives "Missing
    // required view with ID: <package>:id/tv_import_word".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
