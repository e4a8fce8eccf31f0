/*
 * Downloads files through OkgoUtil into the activity's internal files directory and acts on each
 * result. An app package is handed to the system installer, a word list is passed to
 * CensorWordUtil.getInstance, and a finished subtitle file is signalled to a listener. The package
 * path goes from downFile's success callback into installUrl, and openFile then reads it, so
 * openFile depends on that field being set first.
 */
package com.dorvoNix.classroom.widget

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.utils.OkgoUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.VersionUtils
import java.io.File

object DownloadUtils {
    private var preUrl = ""
    const val TAG = "DownloadUtils"
    /**
     * Requests external storage read and write permissions if they are not already held, then
     * downloads the package as classroomHD.apk. If the permissions are denied, it only shows a
     * toast and downloads nothing.
     */
    fun downloadHD(activity: Activity) {
        if (PermissionsUtil.hasPermission(activity, *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission
                                .READ_EXTERNAL_STORAGE))) {
            downFile(activity, "https://downloads.example/android/app-hd-v1.0.1.apk", "classroomHD.apk");
        } else {
            PermissionsUtil.requestPermission(activity, object : PermissionListener {
                override fun permissionGranted(permissions: Array<String>) {
                    downFile(activity, "https://downloads.example/android/app-hd-v1.0.1.apk", "classroomHD.apk");
                }

                override fun permissionDenied(permissions: Array<String>) {
                    ToastUtils.showTextToast("没有权限将无法下载最新版app哦~")
                }

            }, *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE))

        }
    }


    fun downFile(activity: Activity, url: String, fileName: String) {
        val path = activity.filesDir.path
        if (!url.contains("http")) {
            ToastUtils.showToastSafe("下载链接错误,请重试")
            return
        }
        OkgoUtil.getInstance().download(activity, url,
                path,
                fileName, object : OkgoUtil.HttpCallBack {

            override fun onStartDownload(start: String) {
                Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show()
            }

            override fun onEndDownload(end: String) {

            }

            // Each download's callback object keeps one toast. Cancelling the previous toast
            // before showing the next stops progress toasts from queuing behind each other.
            private var progressToast: Toast? = null

            override fun onSchedule(schedule: Float) {
                progressToast?.cancel()
                // schedule is treated as a fraction, so 0.5 shows as 50.0%.
                progressToast = Toast.makeText(activity, "下载进度为${schedule * 100}%", Toast.LENGTH_SHORT)
                progressToast?.show()
            }

            override fun onFailure(error: String) {
                progressToast?.cancel()
                ToastUtils.showToastSafe("下载失败,请重试")
            }

            override fun onResponse(filePath: String?) {
                installUrl = filePath ?: ""
                openFile(activity)
            }
        })
    }
    /**
     * Path of the last downloaded package, written only by downFile's success callback and read by
     * openFile. A null path is stored as an empty string.
     */
    internal var installUrl = ""


    fun downloadSenWord(activity: Activity, mUrl: String?, fileName: String) {
        val path = activity.filesDir.path
        OkgoUtil.getInstance().download(activity, mUrl,
                path,
                fileName, object : OkgoUtil.HttpCallBack {
            override fun onStartDownload(start: String) {
            }

            override fun onEndDownload(end: String) {
                // The file is handed to CensorWordUtil only after the download ends, and the time
                // is then stored in milliseconds under download_sen_word_time.
                CensorWordUtil.getInstance(activity, fileName)
                SPUtil.putLong("download_sen_word_time", System.currentTimeMillis())
            }

            override fun onSchedule(schedule: Float) {
            }

            override fun onFailure(error: String) {
            }

            override fun onResponse(filePath: String?) {}
        })
    }

    /**
     * A single shared slot, so only the callback registered last is run when a subtitle finishes.
     */
    internal var subtitleDownloadFinishListener : (() -> Unit)? = null

    fun setOnSubtitleDownloadFinishListener(listener: (() -> Unit)?) {
        subtitleDownloadFinishListener = listener
    }

    fun downloadSubtitle(activity: Activity, mUrl: String, fileName: String) {
        // Any earlier copy with the same name is deleted before the new download is written to
        // that path.
        val file = File(activity.filesDir.path + "/" + fileName)
        if (file.exists()) {
            file.delete()
        }
        val path = activity.filesDir.path
        OkgoUtil.getInstance().download(activity, mUrl,
                path,
                fileName, object : OkgoUtil.HttpCallBack {
            override fun onStartDownload(start: String) {

            }

            override fun onEndDownload(end: String) {
            }

            override fun onSchedule(schedule: Float) {
                Logger.e("$TAG -->  schedule  $schedule")
            }

            override fun onFailure(error: String) {
                Logger.e("$TAG -->  error  $error")
            }

            override fun onResponse(filePath: String?) {
                subtitleDownloadFinishListener?.invoke()
            }
        })
    }

    fun openFile(activity: Activity) {
        var file: File = File(installUrl)
        //-----------重点：Android 7.0 文件访问权限----------------------------------
        var intent: Intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val apkUri: Uri = FileProvider.getUriForFile(activity, "com.dorvoNix.classroom.android7" +
                    ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), VersionUtils.getMIMEType(file));
        }
        // If no app can handle the intent, startActivity throws, and the failure is reported with
        // a toast instead of crashing.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToastSafe("没有找到打开此类文件的程序")
        }
    }

}
