/*
 * Holds typed references to the landscape three-model summary. It has the same fields, lookup
 * order and failure behaviour as the portrait binding, but inflates
 * R.layout.layout_single_sentence_three_model_land, so that layout must define the same four child
 * ids and a LinearLayoutCompat root. Both inflate methods pass the new tree to bind. Bind resolves
 * each view and builds the instance through the private constructor. It throws a
 * NullPointerException naming the first missing view.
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

public final class LayoutSingleSentenceThreeModelLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the root itself, because the same cast object is passed as rootView and as llModel.
   */
  @NonNull
  public final LinearLayoutCompat llModel;

  @NonNull
  public final TextView tvSingleSentenceAnswerNum;

  @NonNull
  public final TextView tvSingleSentenceTotal;

  @NonNull
  public final TextView tvSingleSentenceUsedTime;

  @NonNull
  public final TextView tvUsedTimeSuf;

  /**
   * Private, so the only source of instances is bind after all lookups succeed.
   */
  private LayoutSingleSentenceThreeModelLandBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llModel, @NonNull TextView tvSingleSentenceAnswerNum,
      @NonNull TextView tvSingleSentenceTotal, @NonNull TextView tvSingleSentenceUsedTime,
      @NonNull TextView tvUsedTimeSuf) {
    this.rootView = rootView;
    this.llModel = llModel;
    this.tvSingleSentenceAnswerNum = tvSingleSentenceAnswerNum;
    this.tvSingleSentenceTotal = tvSingleSentenceTotal;
    this.tvSingleSentenceUsedTime = tvSingleSentenceUsedTime;
    this.tvUsedTimeSuf = tvUsedTimeSuf;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleSentenceThreeModelLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and so no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleSentenceThreeModelLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout parameters here. When attachToParent is true, the add below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_single_sentence_three_model_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleSentenceThreeModelLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    LinearLayoutCompat llModel = (LinearLayoutCompat) rootView;

    // The root cast runs before this block, so a wrong root type fails with ClassCastException
    // before the lookups.
    int id;
    missingId: {
      // Each step records its id first. If only tv_used_time_suf is missing, the block exits with
      // id equal to R.id.tv_used_time_suf.
      id = R.id.tv_single_sentence_answer_num;
      TextView tvSingleSentenceAnswerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleSentenceAnswerNum == null) {
        break missingId;
      }

      id = R.id.tv_single_sentence_total;
      TextView tvSingleSentenceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleSentenceTotal == null) {
        break missingId;
      }

      id = R.id.tv_single_sentence_used_time;
      TextView tvSingleSentenceUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleSentenceUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_used_time_suf;
      TextView tvUsedTimeSuf = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedTimeSuf == null) {
        break missingId;
      }

      return new LayoutSingleSentenceThreeModelLandBinding((LinearLayoutCompat) rootView, llModel,
          tvSingleSentenceAnswerNum, tvSingleSentenceTotal, tvSingleSentenceUsedTime, tvUsedTimeSuf);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
