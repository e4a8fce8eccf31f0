/*
 * Acts as the Glide target for the share picture: once the cover image loads, it is shown in
 * ivCover and the share and save buttons in contentView get click handlers. Each handler renders
 * the picture layout into a new bitmap at tap time, so what is shared or saved matches the layout
 * as it looks then. If the load never succeeds, onResourceReady is not called and these handlers
 * are not attached.
 */
package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.ToastUtils

class SharePicTarget(private val ivCover: ImageView, private val contentView: View, private val context: Context, private val picture: ConstraintLayout) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        ivCover.setImageDrawable(resource)

        contentView.findViewById<TextView>(R.id.tv_share_chat).setOnClickListener {
            // Sharing is attempted only when the matching client app is reported installed;
            // otherwise a toast is shown, and the same check guards each of the four share
            // targets.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)){
                ShareManager.shareBitmap(context, ShareManager.viewToBitmap(picture), SHARE_MEDIA.WEIXIN)
            }else{
                ToastUtils.showToastSafe("请先下载微信")
            }
        }

        contentView.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(context)){
                ShareManager.shareBitmap(context, ShareManager.viewToBitmap(picture), SHARE_MEDIA.WEIXIN_CIRCLE)
            }else{
                ToastUtils.showToastSafe("请先下载微信")
            }
        }

        contentView.findViewById<TextView>(R.id.tv_share_qq).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)){
                ShareManager.shareBitmap(context, ShareManager.viewToBitmap(picture), SHARE_MEDIA.QQ)
            }else{
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }

        contentView.findViewById<TextView>(R.id.tv_share_space).setOnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(context)){
                ShareManager.shareBitmap(context, ShareManager.viewToBitmap(picture), SHARE_MEDIA.QZONE)
            }else{
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }

        // Taps closer than one second count as one.
        contentView.findViewById<TextView>(R.id.tv_share_download).setOnClickListener {
            if (!ButtonUtils.isFastDoubleClick(-1, 1000)){
                // The success toast appears only when saveFile returns true; a failed save gives
                // no feedback.
                if (ImageUtil.saveFile(context, ShareManager.viewToBitmap(picture))) ToastUtils.showToastSafe("保存图片成功")
            }
        }
    }
}
