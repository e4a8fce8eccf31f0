/*
 * Requests the popup ads for a page type and category, and adds the first ad's image as an 80dp
 * view pinned to the bottom end of the given root. A tap hands the ad's params to JumpUtils.
 * floatView and requestId are shared singleton state. Each request first removes the current view
 * and increments requestId, and a reply is used only if no later request or removal has changed it
 * since.
 */
package com.dorvoNix.classroom.model.pop

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.bean.PopupAd
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JumpUtils
import unnamed.MyCallBack

/**
 * The floating live entry of the question screens: the first popup ad of the page type (question
 * home 1, VIP 7, practice 8, report 9, CET 10, collection 12) for the category, shown as a small
 * image at the bottom end of the page; a tap follows its params. One at a time; destoryUtil removes it.
 */
object GlobalGetLiveFloatInfo {
    private var floatView: ImageView? = null
    private var requestId = 0

    @JvmStatic
    fun getLiveAdPopData(type: Int, categoryId: Int, courseId: Int, context: Context, root: ViewGroup?) {
        // Clears any earlier float before the null check, so a null root still removes the old
        // view.
        destoryUtil()
        if (root == null) return
        // Captures this request's number. For example, if request 3 is followed by destoryUtil,
        // requestId becomes 4 and the reply to 3 is dropped.
        val id = ++requestId
        val params = JSONObject()
        params["type"] = type
        params["category_id"] = categoryId
        // course_id is sent only when it is non-zero.
        if (courseId != 0) params["course_id"] = courseId
        HttpClient.request(Api.getInstance().questionHomeAdPopup(params), object : MyCallBack<List<PopupAd>>(context) {
            override fun onSuccess(data: List<PopupAd>?) {
                // A later request or a destoryUtil in between wins.
                if (id != requestId) return
                val ad = data?.firstOrNull() ?: return
                show(ad, context, root)
            }
        })
    }

    private fun show(ad: PopupAd, context: Context, root: ViewGroup) {
        val size = DensityUtil.dip2px(context, 80f)
        val margin = DensityUtil.dip2px(context, 16f)
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        // Placement depends on the parent type. Any other ViewGroup gets plain size params with no
        // margins and no pinning.
        view.layoutParams = when (root) {
            is ConstraintLayout -> ConstraintLayout.LayoutParams(size, size).apply {
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(margin, margin, margin, margin)
            }
            is RelativeLayout -> RelativeLayout.LayoutParams(size, size).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                setMargins(margin, margin, margin, margin)
            }
            is FrameLayout -> FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
                setMargins(margin, margin, margin, margin)
            }
            else -> ViewGroup.LayoutParams(size, size)
        }
        ImageUtil.LoadImage(context, ad.img_url, view)
        view.setOnClickListener {
            // Jumps only when the context is an Activity. With any other context the tap does
            // nothing.
            if (context is Activity) JumpUtils.jump(ad.params, context, context)
        }
        root.addView(view)
        // Kept so destoryUtil can later remove it from whatever parent it has.
        floatView = view
    }

    @JvmStatic
    fun destoryUtil() {
        // Incrementing the counter also invalidates any request still in flight.
        requestId++
        floatView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        floatView = null
    }
}
