/*
 * Downloads the material passed in the "bean" extra into the app's internal files directory, hands
 * the saved file to InstallUtil to open, then closes the page. loadViewLayout reads the extra and
 * builds mUrl, and loadData starts downloadFile, so the extra must be read before loadData runs.
 * The download callbacks drive the loading view. On failure the page stays open with a status text
 * and a toast.
 */
package com.dorvoNix.classroom.model.datapreview.activity

import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.utils.InstallUtil
import com.dorvoNix.classroom.utils.OkgoUtil
import com.dorvoNix.classroom.utils.ToastUtils

/**
 * 文件下载页面
 */
class DataPreviewActivity : BaseActivity() {
    private var mUrl=""
    private var fileName:String?=null
    private var material: Material?=null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_data_preview)
        // The extra must be present and must be a Material, otherwise this cast throws.
        material=intent.getSerializableExtra("bean") as Material
        setTitle("${material?.name}")
        // A null url becomes the text " null", which then fails the http check and ends in the
        // error toast.
        mUrl= " "+ material?.url
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)//状态栏颜色
                .navigationBarColor(R.color.white)//底部导航栏颜色
                .autoDarkModeEnable(true)
                .init()
    }

    override fun loadData() {
        //下载文件
        downloadFile()
    }

    private fun downloadFile() {
        val mPath =mContext.filesDir.path
        // Only types "6" and "7" get a fixed file name, with a .docx or .xlsx extension; for any
        // other type fileName is passed on as null.
        if(material?.type.equals("6"))
        {
            fileName="xiaoheiketang.docx"
        }
        if(material?.type.equals("7"))
        {
            fileName="xiaoheiketang.xlsx"
        }
        // Any string containing "http" anywhere passes this check.
        if (!mUrl.contains("http")) {
            ToastUtils.showToastSafe("下载链接错误,请重试")
            return
        }

        OkgoUtil.getInstance().download(this,mUrl, mPath, fileName, object : OkgoUtil.HttpCallBack {
            override fun onStartDownload(start: String) { //开始下载
                loading.showLoading()
            }

            override fun onEndDownload(end: String) { //下载结束

            }

            override fun onResponse(filePath: String) { //下载成功
                loading.showLoadSuccess()
                // The page closes right after the file is handed to InstallUtil.
                InstallUtil.openFile(this@DataPreviewActivity,filePath)
                finish()
            }

            override fun onFailure(error: String) { //下载失败
                loading.showLoadSuccess()
                findViewById<TextView>(R.id.tv_status).setText("onFailure")
                ToastUtils.showToastSafe("下载错误  $error")
            }

            override fun onSchedule(schedule: Float) { //下载进度

            }
        })
    }
}
