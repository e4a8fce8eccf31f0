/*
 * Gives typed access to the 21 child views of the activity_invite_friend_buy_course layout, whose
 * root must be a ConstraintLayout. inflate turns the layout resource into a view tree, optionally
 * adds it to a parent, and passes its root to bind. bind resolves each child by id in declaration
 * order, stops at the first one that is absent, and reports that id in a NullPointerException.
 * Only when all 21 lookups succeed does it call the private constructor, which stores the views in
 * final fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;

public final class ActivityInviteFriendBuyCourseBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCourseType;

  @NonNull
  public final ImageView ivOrderType;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final LinearLayoutCompat llCourseType;

  @NonNull
  public final LinearLayoutCompat llLeft;

  @NonNull
  public final LinearLayoutCompat llMiddle;

  @NonNull
  public final LinearLayoutCompat llOrderType;

  @NonNull
  public final LinearLayoutCompat llPayType;

  @NonNull
  public final LinearLayoutCompat llRight;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewCourseType;

  @NonNull
  public final RecyclerView recyclerViewOrderType;

  @NonNull
  public final RecyclerView recyclerViewPayType;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final TextView tvOrderType;

  @NonNull
  public final TextView tvPayType;

  /**
   * Typed only as View, so any widget class carrying view_empty_1 satisfies the lookup; the same
   * holds for viewEmpty2 and viewEmpty3.
   */
  @NonNull
  public final View viewEmpty1;

  @NonNull
  public final View viewEmpty2;

  @NonNull
  public final View viewEmpty3;

  /**
   * Private, so instances exist only after bind has found every argument non-null.
   */
  private ActivityInviteFriendBuyCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCourseType, @NonNull ImageView ivOrderType,
      @NonNull ImageView ivPayType, @NonNull LinearLayoutCompat llCourseType,
      @NonNull LinearLayoutCompat llLeft, @NonNull LinearLayoutCompat llMiddle,
      @NonNull LinearLayoutCompat llOrderType, @NonNull LinearLayoutCompat llPayType,
      @NonNull LinearLayoutCompat llRight, @NonNull LinearLayoutCompat llTop,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewCourseType,
      @NonNull RecyclerView recyclerViewOrderType, @NonNull RecyclerView recyclerViewPayType,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvCourseType,
      @NonNull TextView tvOrderType, @NonNull TextView tvPayType, @NonNull View viewEmpty1,
      @NonNull View viewEmpty2, @NonNull View viewEmpty3) {
    this.rootView = rootView;
    this.ivCourseType = ivCourseType;
    this.ivOrderType = ivOrderType;
    this.ivPayType = ivPayType;
    this.llCourseType = llCourseType;
    this.llLeft = llLeft;
    this.llMiddle = llMiddle;
    this.llOrderType = llOrderType;
    this.llPayType = llPayType;
    this.llRight = llRight;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.recyclerViewCourseType = recyclerViewCourseType;
    this.recyclerViewOrderType = recyclerViewOrderType;
    this.recyclerViewPayType = recyclerViewPayType;
    this.refreshLayout = refreshLayout;
    this.tvCourseType = tvCourseType;
    this.tvOrderType = tvOrderType;
    this.tvPayType = tvPayType;
    this.viewEmpty1 = viewEmpty1;
    this.viewEmpty2 = viewEmpty2;
    this.viewEmpty3 = viewEmpty3;
  }

  /**
   * Returns the root fixed at construction; no field of this binding changes afterward.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, leaving the caller to place the
   * returned root.
   */
  @NonNull
  public static ActivityInviteFriendBuyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityInviteFriendBuyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so attachment happens once, by the explicit addView
    // below, and never twice.
    View root = inflater.inflate(R.layout.activity_invite_friend_buy_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a root that is already inflated. Because lookups search only below this root, views with
   * the same ids elsewhere in the window are not matched.
   */
  @NonNull
  public static ActivityInviteFriendBuyCourseBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The block either returns a full binding or breaks with id holding the failing lookup. For
    // example, if ll_middle and tv_pay_type are both absent, ll_middle comes first and is
    // reported.
    missingId: {
      id = R.id.iv_course_type;
      // The generic result is cast to ImageView on assignment. A view with this id but another
      // class throws ClassCastException rather than being reported as missing.
      ImageView ivCourseType = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseType == null) {
        break missingId;
      }

      id = R.id.iv_order_type;
      ImageView ivOrderType = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderType == null) {
        break missingId;
      }

      id = R.id.iv_pay_type;
      ImageView ivPayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.ll_course_type;
      LinearLayoutCompat llCourseType = ViewBindings.findChildViewById(rootView, id);
      if (llCourseType == null) {
        break missingId;
      }

      // ll_left is also an id in other layouts of this package. The search is limited to this
      // root, so the lookup finds only this layout's view.
      id = R.id.ll_left;
      LinearLayoutCompat llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_middle;
      LinearLayoutCompat llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.ll_order_type;
      LinearLayoutCompat llOrderType = ViewBindings.findChildViewById(rootView, id);
      if (llOrderType == null) {
        break missingId;
      }

      id = R.id.ll_pay_type;
      LinearLayoutCompat llPayType = ViewBindings.findChildViewById(rootView, id);
      if (llPayType == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayoutCompat llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The shared recyclerView id resolves here to this layout's list. The same id in another
      // layout's binding refers to that layout's own view.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_course_type;
      RecyclerView recyclerViewCourseType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourseType == null) {
        break missingId;
      }

      id = R.id.recyclerView_order_type;
      RecyclerView recyclerViewOrderType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrderType == null) {
        break missingId;
      }

      id = R.id.recyclerView_pay_type;
      RecyclerView recyclerViewPayType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPayType == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_course_type;
      TextView tvCourseType = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseType == null) {
        break missingId;
      }

      id = R.id.tv_order_type;
      TextView tvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderType == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      // Placeholder views are looked up like the rest, so a layout missing any of them fails to
      // bind even though they are only typed as View.
      id = R.id.view_empty_1;
      View viewEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty1 == null) {
        break missingId;
      }

      id = R.id.view_empty_2;
      View viewEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty2 == null) {
        break missingId;
      }

      id = R.id.view_empty_3;
      View viewEmpty3 = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty3 == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout; any other root class throws
      // ClassCastException after all lookups have already succeeded.
      return new ActivityInviteFriendBuyCourseBinding((ConstraintLayout) rootView, ivCourseType,
          ivOrderType, ivPayType, llCourseType, llLeft, llMiddle, llOrderType, llPayType, llRight,
          llTop, recyclerView, recyclerViewCourseType, recyclerViewOrderType, recyclerViewPayType,
          refreshLayout, tvCourseType, tvOrderType, tvPayType, viewEmpty1, viewEmpty2, viewEmpty3);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.dorvoNix.classroom:id/ll_top".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
