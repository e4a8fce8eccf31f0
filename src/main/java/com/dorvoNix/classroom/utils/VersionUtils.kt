/*
 * Decides whether to offer an app update and then runs the download. showDownloadPop compares the
 * cached config's Android version code with the installed one. It picks forced or optional mode,
 * limits optional prompts to once a day, and shows the notice. On confirmation it checks storage
 * permissions, then calls downFile. downFile shows a progress popup, downloads the package through
 * OkgoUtil, stores the returned string in installUrl and calls InstallUtil.
 */
package com.dorvoNix.classroom.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.webkit.MimeTypeMap
import android.widget.ProgressBar
import com.blankj.utilcode.util.AppUtils
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.VersionBean
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import java.io.File
import java.util.Locale
import kotlin.jvm.JvmStatic

object VersionUtils {
    /**
     * Returns null if the package lookup throws. A call with an Activity resolves to this overload
     * rather than the Context one, so the "1.0.0" fallback does not apply here.
     */
    fun getVersionName(activity: Activity): String? {
        val packageManager: PackageManager = activity.packageManager
        var versionName: String? = null
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        try {
            val packInfo: PackageInfo = packageManager.getPackageInfo(activity.packageName, 0)
            versionName = packInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Set only in downFile's success callback; other code can read it but not assign it.
     */
    var  installUrl:String ?= null
        private set
    /**
     * 展示升级的弹窗
     */
    @JvmStatic
    fun showDownloadPop(activity: Activity, hasNewAppToast: Boolean) {
        // With no cached config nothing is shown, not even the "already latest" toast.
        var config = CacheUtil.getConfigBean() ?: return
        var pad_is_must_update_android = config.pad_is_must_update_android
        val bean = VersionBean()
        bean.downloadTheAddress = config.pad_android_apk_download_url
        // An update exists only when the remote code is strictly greater; equal codes take the
        // else branch.
        if (config.pad_android_version_code > AppUtils.getAppVersionCode()) {
            if (pad_is_must_update_android != "1") {
                // An install at or below the minimum code is forced. For example, installed 10,
                // minimum 10 and remote 12 give "1".
                if (AppUtils.getAppVersionCode() <= config.min_android_pad_version) {
                    pad_is_must_update_android = "1"
                } else {
                    val nowTime: Int = TimeUtil.getCurrDay()
                    val preDay: Int = SPUtil.getInt("show_update_pop_day", 0)
                    // An optional prompt shows at most once per day: the first call on a new day
                    // shows it and stores that day in show_update_pop_day.
                    if (nowTime != preDay) {
                        //展示弹窗
                        pad_is_must_update_android = "0"
                        SPUtil.put("show_update_pop_day", nowTime)
                    } else {
                        // On a day already prompted, an automatic check (hasNewAppToast false)
                        // exits silently. A manual check still shows the popup, using the config's
                        // own flag value.
                        if (!hasNewAppToast) {
                            return
                        }
                    }
                }
            }
            val finalForce = pad_is_must_update_android



            PopUtils.showVersionNotify(
                activity,
                "有最新版本${config?.pad_android_version}",
                config.pad_android_update_content,
                pad_is_must_update_android,
                object : PopUtils.NormalNotifyPopListener {
                    override fun commitClick() {
                        // In forced mode ("1") the notice stays open after confirming; otherwise
                        // it closes before the download starts.
                        if (finalForce != "1") {
                            PopUtils.dissmiss()
                        }
                        // The download runs only when both storage permissions are held, either
                        // already or after the request below is granted. A denial shows a toast
                        // and downloads nothing.
                        if (PermissionsUtil.hasPermission(
                                activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        ) {
                            downFile(activity, bean)
                        }else{
                            PermissionsUtil.requestPermission(
                                activity,
                                object : PermissionListener {
                                    override fun permissionDenied(permis: Array<out String>) {
                                        ToastUtils.showTextToast("没有权限将无法下载最新版app哦~")
                                    }

                                    override fun permissionGranted(permis: Array<out String>) {
                                        downFile(activity, bean)
                                    }

                                },
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                    }

                    override fun cancelClick() {

                    }

                    override fun dissmiss() {

                    }
                })
        } else {
            // The "already latest" toast appears only for manual checks.
            if (hasNewAppToast) {
                ToastUtils.showTextToast("当前已经是最新版本，无需更新")
            }
        }
    }

    /**
     * Shows a full-screen dimmed popup with a progress bar before any network work, and each exit
     * path below dismisses it.
     */
    private fun downFile(activity: Activity, bean: VersionBean) {
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_download_apk, null)
        val bar = view.findViewById<ProgressBar>(R.id.bar)
        val window = CustomPopWindow.PopupWindowBuilder(activity)
            .size(-1, -1)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)

        var apkUrl = bean.downloadTheAddress

        var savePath: String = activity.getFilesDir().getPath()
        Log.i("version", "" + apkUrl)
        // Any address without "http" (which also admits "https") is rejected, and the popup is
        // closed again.
        if (!apkUrl.contains("http")) {
            ToastUtils.showToastSafe("下载链接错误,请重试");
            window.dissmiss()
            return;
        }
        OkgoUtil.getInstance()
            .download(activity, apkUrl, savePath, "xiaoheiketang.apk", object : OkgoUtil.HttpCallBack {
                override fun onResponse(s: String) {
                    window.dissmiss()
                    // The progress popup is closed and installUrl is set before
                    // InstallUtil.openFile runs.
                    installUrl = s
                    InstallUtil.openFile(activity)
                }

                override fun onFailure(e: String) {
                    ToastUtils.showToastSafe("下载错误");
                    window.dissmiss()
                }

                override fun onSchedule(schedule: Float) {
                    // Progress arrives as a fraction, so 0.42 becomes 42, which matches the bar's
                    // default maximum of 100.
                    bar.progress = (schedule * 100).toInt()

                }

                override fun onEndDownload(s: String) {

                }

                override fun onStartDownload(s: String) {
                }

            })
    }
    /**
     * 安装apk的requestCode
     */
    const val INSTALL_PERMISS_CODE = 101

    fun getMIMEType(f: File): String {
        var file = f
        var type = ""
        val fName: String = file.getName()
        // Takes everything after the last dot, and the next line lower-cases it, so "Lesson.APK"
        // gives "apk". A name without a dot yields the whole name, because lastIndexOf returns -1
        // and the start becomes 0.
        val end: String = fName.substring(fName.lastIndexOf(".") + 1, fName.length)
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end.toLowerCase(Locale.getDefault())).toString() + ""
        return type
    }

    /**
     * 获取当前版本名称
     */
    fun getVersionName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        val packageName: String = context.packageName
        var version = ""
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // A failed lookup gives "1.0.0" here, where the Activity overload gives null.
            version = "1.0.0"
        }
        return version
    }

    /**
     * 获取当前版本号
     */
    fun getVersionCode(context: Context): Int {
        val packageManager =
            context.packageManager
        val packageName = context.packageName
        // Returns 1 when the package lookup fails.
        var version: Int = 1
        try {
            val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            version = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return version
    }
}
