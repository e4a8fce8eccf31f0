/*
 * Shows the image at the material's url in a zoomable PhotoView. A long press asks whether to save
 * it, and ImageUtil.donwloadImg runs only when the user confirms. All the work happens in
 * loadViewLayout, so loadData has nothing left to do.
 */
package com.dorvoNix.classroom.model.datapreview.activity

import android.text.TextUtils
import com.bm.library.PhotoView
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.widget.ConfirmDialog

/**
 * 图片预览页面
 */
class ImgPreviewActivity : BaseActivity() {
    private var mUrl=""
    private var mPath=""
    private var mFileName=""
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)//状态栏颜色
                .navigationBarColor(R.color.white)//底部导航栏颜色
                .autoDarkModeEnable(true)
                .init()
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_img_preview)
        val bean=intent.getSerializableExtra("bean") as Material
        setTitle("${bean?.name}")
        // String templating stores a null url as the text "null", so the empty check below only
        // skips an empty url.
        mUrl="${bean.url}"
        findViewById<PhotoView>(R.id.photoView).enable()
        ImageUtil.LoadImage(mContext,mUrl,findViewById<PhotoView>(R.id.photoView))
        // Returning true at the end consumes the long press, so no normal click follows it.
        findViewById<PhotoView>(R.id.photoView).setOnLongClickListener{
            val dialog = ConfirmDialog(mContext)
            dialog.setTitle("是否保存图片到本地?")
            dialog.setLeftBtn("取消",R.color.base_gray,R.drawable.shape_corner_25_stroke_gray)
            dialog.setRightBtn("确定",R.color.base_green,R.drawable.shape_corner_25_stroke_green)
            dialog.setOnLeftClickListener {
                dialog.dismiss()
            }
            dialog.setOnRightClickListener {
                // The download starts before the dialog closes; the left button only closes the
                // dialog.
                if (!TextUtils.isEmpty(mUrl))
                {
                    ImageUtil.donwloadImg(mContext,mUrl)
                }
                dialog.dismiss()
            }
            dialog.show()
            true
        }
    }

    override fun loadData() {

    }
}
