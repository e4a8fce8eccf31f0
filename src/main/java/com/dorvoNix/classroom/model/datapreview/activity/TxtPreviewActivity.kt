/*
 * Shows a text material. The Material passed under the "bean" extra gives the title and the
 * download URL. loadData downloads the file into the app's internal files directory under one
 * fixed name, and on success the whole file is read into the tv_content view. loadData relies on
 * mUrl and mPath having been filled in by loadViewLayout.
 */
package com.dorvoNix.classroom.model.datapreview.activity

import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.utils.OkgoUtil
import com.dorvoNix.classroom.utils.ToastUtils
import java.io.File

class TxtPreviewActivity : BaseActivity() {

    private var mUrl = ""
    private var mPath = ""
    private var mFileName = ""

    override fun initImmersionBar(mColor: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_txt_preview)

        // The cast throws if the intent has no "bean" extra or holds another type there;
        // DataJumpUtils puts the Material under this same key.
        val material = intent.getSerializableExtra("bean") as Material
        title = material.name.toString()
        mUrl = material.url.toString()
        mPath = mContext.filesDir.path
        // Every text preview uses this same name inside filesDir, so all of them share one local
        // file path.
        mFileName = "xhktHDdata.txt"
    }

    override fun loadData() {
        OkgoUtil.getInstance().download(
            this,
            mUrl,
            mPath,
            mFileName,
            object : OkgoUtil.HttpCallBack {
                override fun onStartDownload(start: String) {
                    loading.showLoading()
                }

                override fun onSchedule(schedule: Float) {
                }

                override fun onResponse(filePath: String) {
                    loading.showLoadSuccess()
                    // Runs only after a successful download; on failure the loading view is closed
                    // and the error is shown.
                    showTxtContent(filePath)
                }

                override fun onFailure(error: String) {
                    loading.showLoadSuccess()
                    ToastUtils.showToastSafe(error)
                }

                override fun onEndDownload(end: String) {
                }
            }
        )
    }

    private fun showTxtContent(filePath: String) {
        val file = File(filePath)
        // readText loads the whole file into memory at once, decoded as UTF-8.
        findViewById<TextView>(R.id.tv_content).text = file.readText()
    }
}
