package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TeacherBean
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.QRCodeUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object CommonPopUtils {

    /**
     * These listeners live on the singleton, so every blue, green and red dialog shares them. A
     * listener set for one dialog still fires for later dialogs until it is replaced. A null left
     * listener means the left button only closes the dialog.
     */
    private var leftListener: (() -> Unit)? = null
    private lateinit var rightListener: () -> Unit

    // Shows the share poster with the course info, a QR code of the share url and the cover image
    private fun showSharePicPop(
        context: Context,
        rootView: View,
        shareUrl2: String,
        shareTitle: String,
        studyEndDate: String,
        sectionCount: String,
        teacherString: String,
        shareCover: String
    ) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_pic, null)
        // showAtLocation returns the window itself, so the buttons below can dismiss the window
        // that is already showing. The safe calls skip the dismiss when this is null.
        val popWindow: CustomPopWindow? =
            CustomPopWindow.PopupWindowBuilder(context)
                .size(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_anim_bottom)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        // The QR image is a fixed 300 by 300 pixels, so its physical size changes with screen
        // density.
        val bitmap: Bitmap = QRCodeUtil.createQRImage(shareUrl2, 300, 300)
        val ivQrCode = contentView.findViewById<ImageView>(2131296999)
        contentView.findViewById<TextView>(2131298361).text = shareTitle
        contentView.findViewById<TextView>(2131298690).text = "课程有效期：$studyEndDate | $sectionCount"
        contentView.findViewById<TextView>(R.id.tv_teacherName).text = "主讲老师：$teacherString"
        ivQrCode.setImageBitmap(bitmap)
        val ivCover = contentView.findViewById<ImageView>(2131296879)
        val clShare = contentView.findViewById<ConstraintLayout>(2131296576)
        // The cover path is relative, so the stored "picture_prefix" is put in front of it. A
        // custom target fills the view directly, and the empty onLoadCleared leaves the last
        // drawable in place when Glide clears the request.
        Glide.with(context).load(SPUtil.getString("picture_prefix") + shareCover)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ivCover.setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        // The cancel text and the close icon both only dismiss the window. Tapping outside it
        // dismisses it as well.
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            popWindow?.dissmiss()
        }
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popWindow?.dissmiss()
        }
    }

    fun showCommonBluePop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String
    ) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setContentGravity(Gravity.LEFT)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.text_c3c3c7,
            R.drawable.shape_corner_25_efefef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_blue
        )
        // The listener runs before dismiss, so it still runs while the dialog is showing. The
        // right button below follows the same order.
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    fun showCommonGreenPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String
    ) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.base_green,
            R.drawable.shape_corner_25_e7fbef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_green
        )
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    /**
     * @param contentType  Gravity.LEFT,Gravity.RIGHT,Gravity.CENTER
     */
    fun showCommonGreenPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String,
        contentType: Int
    ) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.base_green,
            R.drawable.shape_corner_25_e7fbef
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_green
        )
        // Gravity is set after the text, so it applies to the content already placed. The expected
        // values are the Gravity constants listed in the doc comment above.
        confirmDialog.setContentGravity(contentType)
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    fun showCommonRedPop(
        context: Context,
        title: String,
        content: String,
        leftContent: String,
        rightContent: String,
        contentType: Int
    ) {
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle(title)
        confirmDialog.setContent(content)
        confirmDialog.setLeftBtn(
            leftContent,
            R.color.text_999999,
            R.drawable.shape_corner_25_f6f6f6
        )
        confirmDialog.setRightBtn(
            rightContent,
            R.color.white,
            R.drawable.shape_corner_25_base_red
        )
        confirmDialog.setContentGravity(contentType)
        confirmDialog.setOnLeftClickListener {
            leftListener?.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            rightListener.invoke()
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    fun showSignSucPop(mContext: Context, rootView: View, beanCount: String) {
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_sign_success, null)
        val popWindow =
            CustomPopWindow.PopupWindowBuilder(mContext)
                .size(DensityUtil.dip2px(mContext, 280f), ConstraintLayout.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.anim_scale_from_center)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0)

        val tvCount = contentView.findViewById<TextView>(R.id.tv_beanCount)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)

        tvCount.text = beanCount
        // Confirm is the only button, and tapping outside also closes the window.
        tvConfirm.setOnClickListener {
            popWindow.dissmiss()
        }

    }

    fun showTeacherIntroPop(context: Context?, rootView: View, teacherBean: TeacherBean) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_teacher_intro, null)
        val popWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(
                DensityUtil.dip2px(context, 280f),
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(contentView)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        var ivClose = contentView.findViewById<ImageView>(R.id.iv_close)
        var ivTeacher = contentView.findViewById<ImageView>(R.id.iv_teacher)
        var tvName = contentView.findViewById<TextView>(R.id.tv_teacherName)
        var tvIntro = contentView.findViewById<TextView>(R.id.tv_teacher_intro)
        ImageUtil.LoadImage(context, teacherBean.avatar, ivTeacher)
        tvName.text = teacherBean.nickname
        // An empty good_at shows a placeholder sentence instead of a blank area.
        if (teacherBean.good_at.isEmpty()) {
            tvIntro.text = "老师暂未添加描述"
        } else {
            tvIntro.text = teacherBean.good_at
        }
        ivClose.setOnClickListener {
            popWindow.dissmiss()
        }
    }

    fun showEnterGroupPop(context: Context, groupNo: String) {
        var confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle("加入QQ群")
        confirmDialog.setIvIcon(R.mipmap.qq_icon)
        confirmDialog.setContent("若无法跳转QQ群，请手动复制群号，在QQ中搜索群号并加入班群")
        confirmDialog.setContent2("QQ群号:${groupNo}")
        confirmDialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        confirmDialog.setRightBtn("复制群号", R.color.white, R.drawable.shape_corner_25_base_green)

        confirmDialog.setOnLeftClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            // Only the bare group number is copied, without the label shown in the dialog, so it
            // can be pasted straight into the QQ search.
            KeyboardUtils.copyToClipboard(context, groupNo)
            confirmDialog.dismiss()
        }
        confirmDialog.show()
    }

    fun showSaveImgToLocal( context: Context,url:String?){
        //判断下载地址是否为空
        if (TextUtils.isEmpty(url)){
            // A null or empty url returns here, so no dialog is shown and nothing is downloaded.
            return
        }
        var confirmDialog = ConfirmDialog(context)
        confirmDialog.setTitle("是否保存图片到本地?")
        confirmDialog.setLeftBtn("取消", R.color.base_gray, R.drawable.shape_corner_25_stroke_gray)
        confirmDialog.setRightBtn("确定", R.color.base_green, R.drawable.shape_corner_25_stroke_green)
        confirmDialog.setOnLeftClickListener {
            confirmDialog.dismiss()
        }
        confirmDialog.setOnRightClickListener {
            // The url is relative, so it gets the same stored prefix as the poster cover. The
            // download starts only when the user taps confirm.
            ImageUtil.donwloadImg(context, SPUtil.getString("picture_prefix")+url)
            confirmDialog.dismiss()
        }
        confirmDialog.show()

    }

}
