package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.bean.UserArticleComment
import com.dorvoNix.classroom.model.datapreview.activity.MultPreviewActivity
import com.dorvoNix.classroom.model.information.adapter.InfoCommentChildAdapter
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.record.adapter.DownloadProjectAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.FileDownloadHelper
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref

object CommonPopUtils {
    /**
     * This is one page counter for every reply list, since the object is a singleton. Requests for
     * different comments share it, so it must be reset when switching comments.
     */
    private var currentPage = 1
    /**
     * This single listener is shared by the comment and word popups, and the last assignment wins.
     * Tapping send before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var sendListener: (String) -> Unit
    private lateinit var onCommentListener: (Int?, String?, List<UserArticleComment>, InfoCommentChildAdapter, TextView) -> Unit

    fun showDownloadProjectPop(mContext: Context, rootView: View, sublist: List<Material>) {
        val context = mContext
        val tempRootView = rootView
        val view = LayoutInflater.from(context).inflate(R.layout.pop_download_project_pop, null)

        val len = sublist.size
        for (i in 0..<len) {
            // Status is rebuilt from disk on every open, and the caller's Material objects are
            // changed in place. An existing non-empty file counts as downloaded (2); anything
            // else, including a stale 1, becomes 0.
            val file = File(context.filesDir, sublist[i].name)
            if (file.exists() && file.length() > 0) {
                sublist[i].download_status = 2
            } else {
                sublist[i].download_status = 0
            }
        }
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)

        val ivClose = view.findViewById<ImageView>(R.id.tv_close)
        val downloadStatus = view.findViewById<RecyclerView>(R.id.rv_download)

        ivClose.setOnClickListener { popupWindow?.dissmiss() }

        val projectAdapter = DownloadProjectAdapter(sublist)
        downloadStatus.adapter = projectAdapter
        downloadStatus.layoutManager = LinearLayoutManager(context)
        projectAdapter.setOnItemClickListener { _, _, position ->
            val material = sublist[position] ?: return@setOnItemClickListener
            // 0 starts a download, 1 is in progress and only shows a toast, and 2 opens the
            // preview.
            when (material.download_status) {
                0 -> { //未下载，开始下载文件
                    // A null url or name is passed on as an empty string rather than skipping the
                    // download.
                    val url = material.url ?: ""
                    val fileName = material.name ?: ""
                    FileDownloadHelper.downloadFile(context, url, fileName, object : FileDownloadHelper.DownloadListener {
                        override fun onStart() {
                            material.progress = 0
                            material.download_status = 0
                            projectAdapter.notifyItemChanged(position)
                        }

                        override fun onProgress(progress: Float) {
                            // Clamping keeps 0 for "not started" and 100 for onSuccess only. For
                            // example, 0.004 gives 0 and is raised to 1, and 1.0 gives 100 and is
                            // capped at 99, so a finished stream still shows 99 until onSuccess
                            // sets 100.
                            material.progress = (progress * 100).toInt().coerceIn(1, 99)
                            material.download_status = 1
                            projectAdapter.notifyItemChanged(position)
                        }

                        override fun onSuccess(file: File) {
                            material.progress = 100
                            material.download_status = 2
                            projectAdapter.notifyItemChanged(position)
                        }

                        override fun onFailure(error: String) {
                            material.progress = 0
                            material.download_status = 0
                            projectAdapter.notifyItemChanged(position)
                            ToastUtils.showToastSafe(error)
                        }
                    })
                }
                1 -> ToastUtils.showToastSafe("文件正在下载中")
                2 -> {
                    val intent = Intent(context, MultPreviewActivity::class.java).apply {
                        // The cast throws ClassCastException at runtime unless Material implements
                        // Serializable.
                        putExtra("bean", material as Serializable)
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    fun showSendCommentPop(mContext: Context, rootView: View): CustomPopWindow? {
        val context = mContext
        val tempRootView = rootView
        // If not logged in, this opens the login screen and returns null before inflating, so
        // callers must handle null.
        if (!SPUtil.getBoolean("is_login")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return null
        }
        val view = LayoutInflater.from(context).inflate(R.layout.pop_send_comment, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(false)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
        val etSend = view.findViewById<EditText>(R.id.et_send)

        val tvSend = view.findViewById<TextView>(R.id.tv_send)
        val tvLimit = view.findViewById<TextView>(R.id.tv_text_num)

        // 发送单击
        tvSend.setOnClickListener {
            val text = etSend.text.toString()
            // Only an empty string is rejected; whitespace-only text still passes.
            if (text.isEmpty()) {
                ToastUtils.showToastSafe("请输入您的评论")
                return@setOnClickListener
            }
            // 发送监听，将EditText中的文本传进去
            sendListener.invoke(etSend.text.toString())
            etSend.text.clear()
            val closeKey = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden before dismissing, while the content view is still attached
            // and its window token is non-null.
            closeKey.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)
            popupWindow.dissmiss()
        }

        // 刚进来时，自动打开软键盘
        etSend.requestFocus()
        etSend.addTextChangedListener(SendCommentTextWatcher(tvSend, etSend, tvLimit))
        // The 100 ms delay lets the popup window attach and take focus first; showSoftInput on an
        // unattached view does nothing.
        etSend.postDelayed({
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSend, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    fun showSendWordPop(mContext: Context, rootView: View, mMyText: String?): CustomPopWindow? {
        val context = mContext
        val tempRootView = rootView
        if (!SPUtil.getBoolean("is_login")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            return null
        }
        val view = LayoutInflater.from(context).inflate(R.layout.pop_send_word, null)
        val popupWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
        val etSend = view.findViewById<EditText>(R.id.et_send_danmaku)
        // Prefills the field with the existing text; null becomes empty.
        etSend.setText(mMyText ?: "")
        val tvSend = view.findViewById<TextView>(R.id.tv_send)
        // 发送单击
        tvSend.setOnClickListener {
            val text = etSend.text.toString()
            if (text.isEmpty()) {
                ToastUtils.showToastSafe("请输入单词")
                return@setOnClickListener
            }
            // 发送监听，将EditText中的文本传进去
            sendListener.invoke(etSend.text.toString())
            etSend.text.clear()
            val closeKey = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            closeKey.hideSoftInputFromWindow(popupWindow?.popupWindow?.contentView?.windowToken, 0)
            popupWindow.dissmiss()
        }

        // 刚进来时，自动打开软键盘
        etSend.requestFocus()
        etSend.addTextChangedListener(SendWordTextWatcher(tvSend))
        etSend.postDelayed({
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etSend, InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        return popupWindow
    }

    /** 评论回复单击回调**/
    private fun onInfoReplyClick(
        mContext: Context, rootView: View, commentId: Ref.IntRef,
        sublist: Ref.ObjectRef<List<UserArticleComment>>,
        adapter: InfoCommentChildAdapter, tvCommentCount: TextView, clickedView: View
    ) {
        // The returned popup is ignored. When not logged in, the login screen opens, yet the
        // shared send listener is still replaced below.
        showSendCommentPop(mContext, rootView)
        setSendClickListener { s ->
            onCommentListener(
                commentId.element,
                s ?: "",
                sublist.element,
                adapter,
                tvCommentCount
            )
        }
    }

    private fun showContentLines(
        tvContent: TextView,
        comment: UserArticleComment,
        tvStatus: TextView,
        ivStatus: ImageView,
        llStatus: LinearLayoutCompat
    ) {
        // lineCount is only valid after layout, so this runs on the next frame and exits if layout
        // is still null.
        tvContent.post {
            tvContent.layout ?: return@post
            // 显示行数大于5，文字展开按钮显示
            if (tvContent.lineCount <= 5) {
                llStatus.visibility = View.GONE
            } else {
                llStatus.visibility = View.VISIBLE
            }
            // 展开说明改变状态
            if (comment.expand) {
                // Int.MAX_VALUE removes the line cap for the expanded state.
                tvContent.maxLines = Int.MAX_VALUE
                tvStatus.text = "收起"
                ivStatus.setImageResource(R.mipmap.arrow_gray_up)
            } else {
                tvContent.maxLines = 5
                tvStatus.text = "展开"
                ivStatus.setImageResource(R.mipmap.arrow_gray_down)
            }
        }
    }

    /** 文章评论回复列表**/
    private fun articleCommentReplyList(
        mContext: Context,
        i: Int,
        refreshLayout: SmartRefreshLayout,
        adapter: InfoCommentChildAdapter,
        list: List<UserArticleComment>
    ) {
        val jsonObject = JSONObject()
        jsonObject["article_comment_id"] = i
        jsonObject["page"] = currentPage
        // Pages are 10 items each, numbered from currentPage.
        jsonObject["limit"] = 10
        HttpClient.request(
            Api.getInstance().articleCommentReplyList(jsonObject),
            ArticleCommentReplyCallback(mContext, refreshLayout, adapter, list)
        )
    }

    fun showInfoCommendPop(mContext: Context, rootView: View, sublist: List<String>?) {
        val context = mContext
        val tempRootView = rootView
        val view = LayoutInflater.from(context).inflate(R.layout.pop_show_info_commend_pop, null)
        CustomPopWindow.PopupWindowBuilder(context)
            .size(-1, DensityUtil.dip2px(context, 679f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.4f)
            .create()
            .showAtLocation(tempRootView, Gravity.BOTTOM, 0, 0)
    }
}
