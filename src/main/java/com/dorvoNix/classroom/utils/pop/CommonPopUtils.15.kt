package com.dorvoNix.classroom.utils.pop

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bm.library.PhotoView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Customer
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil
import kotlin.jvm.internal.Ref

object CommonPopUtils {
    /**
     * These lateinit listeners must be set through the setters below before a reply pop is used.
     * Reading an unset one throws UninitializedPropertyAccessException.
     */
    private lateinit var onChildDeleteListener: (Int, InfoCommentChildAdapter, Int) -> Unit
    private lateinit var onChildLikeListener: (Int, InfoCommentChildAdapter, Int) -> Unit
    private lateinit var onCommentListener: (Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit
    private lateinit var onLikeListener: (Int, ImageView, TextView) -> Unit
    /**
     * This page counter is shared by every reply pop because it lives on the object. It is reset
     * to 1 when a pop opens and on pull-to-refresh. Footer taps reuse whatever value it holds.
     */
    private var currentPage = 1

    fun showOnlyImagePop(
        mContext: Context?,
        rootView: View,
        officialAccount: Customer?,
        winnowQuestionImgUrl: String?
    ) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_only_image, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(DensityUtil.dip2px(mContext, 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(0.4f)
            .create().showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val ivImage = view.findViewById<ImageView>(2131296879)
        ImageUtil.LoadImage(mContext, winnowQuestionImgUrl, ivImage)
        val imgCancel = view.findViewById<ImageView>(R.id.iv_close)
        ivImage.setOnClickListener {
            // The pop is dismissed before the install check, so it closes even when the mini
            // program cannot open.
            popupWindow.dissmiss()
            val api = WeChatUtil.regToWx(mContext)
            // When the client is not installed, a toast is shown and the mini program is not
            // launched.
            if (!api?.isWXAppInstalled!!) {
                ToastUtils.showToastSafe("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef")
                return@setOnClickListener
            }
            // Opens the customer service page of the mini program
            WeChatUtil.miniProgram(
                api,
                "YOUR_MINI_PROGRAM_ID",
                "pagesA/personal/kefu/index?from_app_type=1&from_app_id=${officialAccount?.id}"
            )
        }
        imgCancel.setOnClickListener {
            popupWindow.dissmiss()
        }
    }

    fun showImgPreviewPop(mContext: Context?, rootView: View, imgUrl: String?) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_image_preview, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(1f)
            .create().showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val photoView = view.findViewById<PhotoView>(2131297497)
        // Enables PhotoView's zoom gestures.
        photoView.enable()
        ImageUtil.LoadImage(mContext, imgUrl, photoView)
        // A single tap on the image closes the full-screen preview.
        photoView.setOnClickListener {
            popupWindow.dissmiss()
        }
    }

    fun setOnLikeListener(listener: (Int, ImageView, TextView) -> Unit) {
        onLikeListener = listener
    }

    fun setOnChildLikeListener(listener: (Int, InfoCommentChildAdapter, Int) -> Unit) {
        onChildLikeListener = listener
    }

    fun setOnChildDeleteListener(listener: (Int, InfoCommentChildAdapter, Int) -> Unit) {
        onChildDeleteListener = listener
    }

    fun setOnCommentListener(listener: (Int, String, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit) {
        onCommentListener = listener
    }

    /**

     * 【信息】评论 回复弹窗
     */
    fun showInfoReplyPop(
        mContext: Context,
        rootView: View,
        comment: UserArticleComment,
        activity: Activity
    ) {
        // Resets the counter because a previous pop may have left it above 1.
        currentPage = 1
        // The id and the list are boxed so that every click lambda below shares one instance.
        val commentIdRef = Ref.IntRef().apply { element = comment.id }
        val commentListRef = Ref.ObjectRef<MutableList<UserArticleComment>>().apply { element = ArrayList() }
        val view = LayoutInflater.from(mContext).inflate(R.layout.pop_show_info_reply_pop, null)
        // The height is fixed at 679dp converted to pixels, and the pop is anchored to the bottom
        // of rootView.
        val popupWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 679f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true).setBgDarkAlpha(0.4f)
            .create().showAtLocation(rootView, Gravity.BOTTOM, 0, 0)

        val imgCancel: ImageView = view.findViewById(R.id.iv_close)
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvUserNickname: TextView = view.findViewById(R.id.tv_user_nickname)
        val tvContent: TextView = view.findViewById<TextView>(R.id.tv_content)
        val tvCreatedAt = view.findViewById<TextView>(R.id.tv_created_at)
        val tvStatus = view.findViewById<TextView>(R.id.tv_status)
        val tvLikes = view.findViewById<TextView>(R.id.tv_likes)
        val tvReply = view.findViewById<TextView>(R.id.tv_huifu)
        val tvReplyCount = view.findViewById<TextView>(R.id.tv_reply_count)
        val tvWriteComment = view.findViewById<TextView>(R.id.tv_text)
        val ivStatus = view.findViewById<ImageView>(R.id.iv_status)
        val ivIsLike = view.findViewById<ImageView>(R.id.iv_is_like)
        val llStatus = view.findViewById<LinearLayoutCompat>(R.id.ll_status)
        tvCreatedAt.text = comment.created_at
        tvContent.text = comment.content
        tvReplyCount.text = comment.reply_count.toString()
        tvLikes.text = comment.likes.toString()
        showContentLines(tvContent, comment, tvStatus, ivStatus, llStatus)

        val refreshLayout: SmartRefreshLayout = view.findViewById(R.id.smartrefreshlayout)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view_child)
        ImageUtil.LoadImage(mContext, comment.user_avatar, ivAvatar)
        tvUserNickname.text = comment.user_nickname

        // The adapter gets the same list instance that is later passed to articleCommentReplyList
        // and onCommentListener.
        val adapter = InfoCommentChildAdapter(commentListRef.element)
        adapter.setImageTypeBig()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_delete -> {
                    val commentChild = adapter.data[position]
                    // A missing child row reaches the listener with id 0.
                    onChildDeleteListener(commentChild?.id ?: 0, adapter, position)
                }
                R.id.iv_is_like -> {
                    val commentChild = adapter.data[position]
                    onChildLikeListener(commentChild?.id ?: 0, adapter, position)
                }
                R.id.ll_status -> {
                    // Flips only this row's expand flag and redraws just that position.
                    adapter.data[position]?.expand = !adapter.data[position]?.expand!!
                    adapter.notifyItemChanged(position)
                }
            }
        }

        imgCancel.setOnClickListener {
            popupWindow.dissmiss()
        }
        // Only is_like == 1 shows the liked icon. Any other value shows unlike.
        if (comment.is_like == 1) {
            ivIsLike.setImageResource(R.mipmap.red_like)
        } else {
            ivIsLike.setImageResource(R.mipmap.unlike)
        }
        ivIsLike.setOnClickListener {
            // Passes the parent comment's id, not a child's, together with the views the listener
            // should update.
            onLikeListener(commentIdRef.element, ivIsLike, tvLikes) // 评论点赞 列表
        }
        // 评论回复列表
        articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        // Pull-to-refresh restarts from page 1 on the same list and adapter.
        refreshLayout.setOnRefreshListener {
            currentPage = 1
            articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        }
        // Passing the parent gives the footer correct layout params. attachToRoot is false because
        // addFooterView attaches it.
        val footerView = activity.layoutInflater.inflate(R.layout.view_load_more, recyclerView.parent as ViewGroup, false)
        // Loads more from the current page without resetting it.
        footerView.setOnClickListener {
            articleCommentReplyList(mContext, commentIdRef.element, refreshLayout, adapter, commentListRef.element)
        }
        adapter.addFooterView(footerView)
        tvStatus.setOnClickListener {
            // The flag is stored on the passed comment, so the expanded state outlives this pop.
            comment.expand = !comment.expand
            showContentLines(tvContent, comment, tvStatus, ivStatus, llStatus)
        }
        // 回复评论
        tvReply.setOnClickListener {
            showSendCommentPop(mContext, rootView)
            // The send listener is registered again on each tap, right after the send pop is
            // shown. A null text is passed on as an empty string.
            setSendClickListener {
                onCommentListener(commentIdRef.element, it ?: "", commentListRef.element, adapter, tvReplyCount) // 评论
            }
        }
        tvWriteComment.setOnClickListener {
            // 评论回复
            showSendCommentPop(mContext, rootView)
            setSendClickListener {
                onCommentListener(
                    commentIdRef.element,
                    it ?: "",
                    commentListRef.element,
                    adapter,
                    tvReplyCount
                )
            }
        }
    }

}
