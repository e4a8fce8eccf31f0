package com.dorvoNix.classroom.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a downloaded file to the app that views it (the package installer for the update APK).
 */
object InstallUtil {
    private const val AUTHORITY = "com.dorvoNix.classroom.android7.fileprovider"

    /**
     * Installs the APK at [VersionUtils.installUrl]. From Android 8 on, an app may only start the
     * installer once the user allows it to install apps: without that it opens the setting with
     * request code [VersionUtils.INSTALL_PERMISS_CODE], and the activity calls this again on OK.
     */
    fun openFile(activity: Activity) {
        val path = VersionUtils.installUrl
        if (path.isNullOrEmpty() || !File(path).exists()) {
            ToastUtils.showToastSafe("安装包不存在，请重新下载")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !activity.packageManager.canRequestPackageInstalls()
        ) {
            val settings = Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.packageName)
            )
            try {
                activity.startActivityForResult(settings, VersionUtils.INSTALL_PERMISS_CODE)
                return
            } catch (e: Exception) {
                e.printStackTrace() // no such settings screen: try the installer anyway
            }
        }
        view(activity, File(path), "application/vnd.android.package-archive")
    }

    /** Opens the file at [path] with whichever app handles its type. */
    fun openFile(context: Context, path: String) {
        val file = File(path)
        view(context, file, VersionUtils.getMIMEType(file))
    }

    private fun view(context: Context, file: File, type: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                FileProvider.getUriForFile(context, AUTHORITY, file)
            } else {
                Uri.fromFile(file)
            }
            intent.setDataAndType(uri, type)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToastSafe("没有找到打开此类文件的程序")
        }
    }
}
