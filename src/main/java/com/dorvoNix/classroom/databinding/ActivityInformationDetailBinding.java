/*
 * Holds typed references to the child views of the activity_information_detail layout, whose root
 * must be a LinearLayoutCompat. The inflate methods build the view tree from that layout resource
 * and pass its root to bind. bind looks up every required child by id in a fixed order, and calls
 * the private constructor only when all of them are found. The first id that finds nothing ends
 * binding with a NullPointerException naming that id. The fields are final and set once; two of
 * them are nested bindings built from included views rather than plain views.
 */
package com.dorvoNix.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorvoNix.classroom.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityInformationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as mroot, because bind fills
   * both from the single rootView argument.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TagFlowLayout flowlayout;

  @NonNull
  public final ImageView ivArticleLike;

  @NonNull
  public final ImageView ivArticleLikeRight;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final LinearLayoutCompat llCommentCount;

  @NonNull
  public final LinearLayoutCompat llCommentCountRight;

  @NonNull
  public final LinearLayoutCompat llLeft;

  @NonNull
  public final LinearLayoutCompat llLeftBottom;

  /**
   * Filled from the root view itself rather than by an id lookup, so it is always identical to the
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat mroot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMy;

  @NonNull
  public final RecyclerView recyclerViewMyRight;

  @NonNull
  public final RecyclerView recyclerViewRight;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayoutRight;

  @NonNull
  public final TextView tvAdminNickname;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentCount2;

  @NonNull
  public final TextView tvCommentCount2Right;

  @NonNull
  public final TextView tvCommentCountRight;

  @NonNull
  public final TextView tvLikes2;

  @NonNull
  public final TextView tvLikes2Right;

  @NonNull
  public final TextView tvSendComment;

  @NonNull
  public final TextView tvSendCommentRight;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViews;

  /**
   * Holds a nested binding built by bind from the view with id view_info_pinlun, not the view
   * itself. viewInfoPinlunRight does the same for the view_info_pinlun_right id.
   */
  @NonNull
  public final ViewCustomEmptyInfoPinlunBinding viewInfoPinlun;

  @NonNull
  public final ViewCustomEmptyInfoPinlunBinding viewInfoPinlunRight;

  /**
   * Typed only as View, so any widget with the view_line id passes the lookup without a cast
   * failure; the same holds for viewLineCenter.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCenter;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling this.
   */
  private ActivityInformationDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TagFlowLayout flowlayout, @NonNull ImageView ivArticleLike,
      @NonNull ImageView ivArticleLikeRight, @NonNull CircleImageView ivHead,
      @NonNull LinearLayoutCompat llCommentCount,
      @NonNull LinearLayoutCompat llCommentCountRight, @NonNull LinearLayoutCompat llLeft,
      @NonNull LinearLayoutCompat llLeftBottom, @NonNull LinearLayoutCompat mroot,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewMy,
      @NonNull RecyclerView recyclerViewMyRight, @NonNull RecyclerView recyclerViewRight,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SmartRefreshLayout refreshLayoutRight,
      @NonNull TextView tvAdminNickname, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentCount2, @NonNull TextView tvCommentCount2Right,
      @NonNull TextView tvCommentCountRight, @NonNull TextView tvLikes2,
      @NonNull TextView tvLikes2Right, @NonNull TextView tvSendComment,
      @NonNull TextView tvSendCommentRight, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull TextView tvViews, @NonNull ViewCustomEmptyInfoPinlunBinding viewInfoPinlun,
      @NonNull ViewCustomEmptyInfoPinlunBinding viewInfoPinlunRight, @NonNull View viewLine,
      @NonNull View viewLineCenter, @NonNull WebView webView) {
    this.rootView = rootView;
    this.flowlayout = flowlayout;
    this.ivArticleLike = ivArticleLike;
    this.ivArticleLikeRight = ivArticleLikeRight;
    this.ivHead = ivHead;
    this.llCommentCount = llCommentCount;
    this.llCommentCountRight = llCommentCountRight;
    this.llLeft = llLeft;
    this.llLeftBottom = llLeftBottom;
    this.mroot = mroot;
    this.recyclerView = recyclerView;
    this.recyclerViewMy = recyclerViewMy;
    this.recyclerViewMyRight = recyclerViewMyRight;
    this.recyclerViewRight = recyclerViewRight;
    this.refreshLayout = refreshLayout;
    this.refreshLayoutRight = refreshLayoutRight;
    this.tvAdminNickname = tvAdminNickname;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentCount2 = tvCommentCount2;
    this.tvCommentCount2Right = tvCommentCount2Right;
    this.tvCommentCountRight = tvCommentCountRight;
    this.tvLikes2 = tvLikes2;
    this.tvLikes2Right = tvLikes2Right;
    this.tvSendComment = tvSendComment;
    this.tvSendCommentRight = tvSendCommentRight;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvViews = tvViews;
    this.viewInfoPinlun = viewInfoPinlun;
    this.viewInfoPinlunRight = viewInfoPinlunRight;
    this.viewLine = viewLine;
    this.viewLineCenter = viewLineCenter;
    this.webView = webView;
  }

  /**
   * Returns the root held since construction. After inflate it is the newly inflated view; after a
   * direct bind call it is whatever view the caller passed in.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * for the caller to place.
   */
  @NonNull
  public static ActivityInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A non-null parent still supplies
    // the root's layout params, and attaching is done by hand below, after inflation and before
    // bind.
    View root = inflater.inflate(R.layout.activity_information_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child throws even after the
    // root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInformationDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so at a break id holds exactly the id that failed. The
    // block ends in a return, so the code after it runs only through a break. Example: if tv_time
    // and tv_title are both absent, tv_time is checked first and is the one reported.
    missingId: {
      id = R.id.flowlayout;
      // findChildViewById is generic, so assigning its result to a TagFlowLayout casts it. A view
      // with this id but a different class throws ClassCastException instead of reaching the null
      // check.
      TagFlowLayout flowlayout = ViewBindings.findChildViewById(rootView, id);
      if (flowlayout == null) {
        break missingId;
      }

      id = R.id.iv_article_like;
      ImageView ivArticleLike = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleLike == null) {
        break missingId;
      }

      id = R.id.iv_article_like_right;
      ImageView ivArticleLikeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArticleLikeRight == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_comment_count;
      LinearLayoutCompat llCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (llCommentCount == null) {
        break missingId;
      }

      id = R.id.ll_comment_count_right;
      LinearLayoutCompat llCommentCountRight = ViewBindings.findChildViewById(rootView, id);
      if (llCommentCountRight == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayoutCompat llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_left_bottom;
      LinearLayoutCompat llLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (llLeftBottom == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById examines only the
      // root's descendants and never the root itself. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      LinearLayoutCompat mroot = (LinearLayoutCompat) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_my;
      RecyclerView recyclerViewMy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMy == null) {
        break missingId;
      }

      id = R.id.recyclerView_my_right;
      RecyclerView recyclerViewMyRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyRight == null) {
        break missingId;
      }

      id = R.id.recyclerView_right;
      RecyclerView recyclerViewRight = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRight == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout_right;
      SmartRefreshLayout refreshLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayoutRight == null) {
        break missingId;
      }

      id = R.id.tv_admin_nickname;
      TextView tvAdminNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminNickname == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count_2;
      TextView tvCommentCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount2 == null) {
        break missingId;
      }

      id = R.id.tv_comment_count_2_right;
      TextView tvCommentCount2Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount2Right == null) {
        break missingId;
      }

      id = R.id.tv_comment_count_right;
      TextView tvCommentCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCountRight == null) {
        break missingId;
      }

      id = R.id.tv_likes_2;
      TextView tvLikes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes2 == null) {
        break missingId;
      }

      id = R.id.tv_likes_2_right;
      TextView tvLikes2Right = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes2Right == null) {
        break missingId;
      }

      id = R.id.tv_send_comment;
      TextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      id = R.id.tv_send_comment_right;
      TextView tvSendCommentRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCommentRight == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_views;
      TextView tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.view_info_pinlun;
      View viewInfoPinlun = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoPinlun == null) {
        break missingId;
      }
      // Built only after the included view is confirmed non-null, and before the right-hand lookup
      // runs. Any exception from this nested bind is therefore thrown before the remaining ids are
      // checked.
      ViewCustomEmptyInfoPinlunBinding binding_viewInfoPinlun = ViewCustomEmptyInfoPinlunBinding.bind(viewInfoPinlun);

      id = R.id.view_info_pinlun_right;
      View viewInfoPinlunRight = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoPinlunRight == null) {
        break missingId;
      }
      // Same wrapping for the right-hand included view. The two ids differ, so the two nested
      // bindings wrap different views.
      ViewCustomEmptyInfoPinlunBinding binding_viewInfoPinlunRight = ViewCustomEmptyInfoPinlunBinding.bind(viewInfoPinlunRight);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_line_center;
      View viewLineCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewLineCenter == null) {
        break missingId;
      }

      id = R.id.webView;
      // Last required view; reaching the return below means every lookup succeeded.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time here. It and mroot are the same object, so the binding's
      // root and its mroot field always agree.
      return new ActivityInformationDetailBinding((LinearLayoutCompat) rootView, flowlayout,
          ivArticleLike, ivArticleLikeRight, ivHead, llCommentCount, llCommentCountRight, llLeft,
          llLeftBottom, mroot, recyclerView, recyclerViewMy, recyclerViewMyRight, recyclerViewRight,
          refreshLayout, refreshLayoutRight, tvAdminNickname, tvCommentCount, tvCommentCount2,
          tvCommentCount2Right, tvCommentCountRight, tvLikes2, tvLikes2Right, tvSendComment,
          tvSendCommentRight, tvTime, tvTitle, tvViews, binding_viewInfoPinlun,
          binding_viewInfoPinlunRight, viewLine, viewLineCenter, webView);
    }
    // Converts the numeric id back into its resource name for the message. It is resolved only
    // after a failed lookup, so a successful bind never reads resource names.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view, for example "Missing required view with ID:
    // com.dorvoNix.classroom:id/tv_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
