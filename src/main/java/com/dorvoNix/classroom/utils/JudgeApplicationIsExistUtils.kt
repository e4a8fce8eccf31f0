/*
 * Checks whether particular apps are installed by scanning the PackageManager's installed-package
 * list for fixed package names, then uses those checks to pick how to open outside content. The
 * group-join and shop methods call their matching check first. If the app is installed, they start
 * a VIEW intent with that app's own URI scheme. Otherwise joinQQGroup shows a pop-up with the
 * group number, and the shop methods show a ConfirmDialog whose right button opens the item's
 * https page in a browser. No state is kept between calls.
 */
package com.dorvoNix.classroom.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog

object JudgeApplicationIsExistUtils {
    /**
     * 判断是否存在应用包
     *
     * @param context 上下文
     */
    fun isTaoBaoAvilible(context: Context): Boolean {
        val packageManager = context.packageManager
        // Flag 0 asks for no extra package details. The loop returns true at the first exact name
        // match, and false when nothing matches or the list is empty.
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if (pinfo[i].packageName == "com.taobao.taobao") {
                return true
            }
        }
        return false
    }

    /**
     * Same linear scan as isTaoBaoAvilible, with a different target package name.
     */
    fun isTMallAvilible(context: Context): Boolean {
        val packageManager = context.packageManager
        // 获取所有已安装程序的包信息
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if (pinfo[i].packageName == "com.tmall.wireless") {
                return true
            }
        }
        return false
    }


    /**
     * Same scan pattern again, with its own target package name.
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager
        // 获取所有已安装程序的包信息
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            if (pinfo[i].packageName == "com.tencent.mm") {
                return true
            }
        }
        return false
    }


    /**
     * 判断QQ是否可用
     */
    fun isQQClientAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        for (i in pinfo.indices) {
            val pn: String? = pinfo[i].packageName
            // Any one of four package names counts as available. The first match ends the scan
            // with true.
            when (pn) {
                "com.tencent.mobileqq" -> {
                    return true
                }
                "com.tencent.minihd.gg" -> {
                    return true
                }
                "com.tencent.gglite" -> {
                    return true
                }
                "com.tencent.tim" -> {
                    return true
                }
            }
        }
        return false
    }


    /**
     * 判断 用户是否安装微博客户端
     */
    fun isWeiboIAvilible(context: Context): Boolean {
        //检测微博
        val manager: PackageManager? = context.applicationContext.packageManager
        // A null manager is treated as "not installed" instead of failing.
        if (manager == null) {
            return false
        }
        //获取所有已安装程序的包信息
        val installedPackages = manager.getInstalledPackages(0)
        for (i in installedPackages) {
            // The installed name is lowercased before the compare, so a name that differs only in
            // letter case still matches.
            if ("com.sina.weibo" == i.packageName.lowercase()) {
                return true
            }
        }
        return false
    }

    /**
     * QQ 跳转群聊
     *
     * @param key 秘钥
     */
    fun joinQQGroup(context: Context, key: String, groupNo: String) {
        //判断是否安装qq
        val isQQExist = isQQClientAvailable(context)
        if (isQQExist) {
            val intent = Intent()
            // key is inserted unescaped at the end of the already percent-encoded URI.
            val data: Uri =
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
            intent.data = data
            try {
                // Starting the activity throws if no installed app handles this scheme.
                context.startActivity(intent)
            } catch (e: Exception) {
                // On failure, falls back to the same pop-up as the not-installed branch, so the
                // user still gets the group number.
                CommonPopUtils.showEnterGroupPop(
                    context,
                    groupNo
                )
            }
        } else {
            CommonPopUtils.showEnterGroupPop(context, groupNo)
        }
    }


    fun gotoTaobaoShop(activity: Activity, id: String) {
        if (isTaoBaoAvilible(activity)) {
            try {
                // id is inserted as given, so an id of "123" yields a URI ending in "?id=123".
                val url = "taobao://item.taobao.com/item.htm?id=$id"
                val action = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Starts the target app in its own task instead of stacking it on this activity's
                // task.
                action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(action)
            } catch (e: Exception) {
                // A failed launch is only logged. No dialog or browser fallback is offered on this
                // path.
                e.printStackTrace()
            }
        } else {
            // Not installed: the user can close the dialog or open the same item as a web page.
            val dialog = ConfirmDialog(activity)
            dialog.setTitle("提示")
            dialog.setContent("检测到您未安装淘宝APP，请前往浏览器打开")
            dialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
            dialog.setRightBtn(
                "浏览器打开",
                R.color.white,
                R.drawable.shape_corner_25_base_green
            )
            dialog.setOnLeftClickListener { dialog.dismiss() }
            // Opens the https item page with ACTION_VIEW, so whichever app handles web links
            // resolves it.
            dialog.setOnRightClickListener {
                val uri = Uri.parse("https://item.taobao.com/item.htm?id=$id")
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))

            }
            dialog.show()
        }
    }


    fun gotoTmallShop(activity: Activity, id: String) {
        if (isTMallAvilible(activity)) {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // The item id is embedded inside the JSON-like query of the app-specific URI.
                intent.data = Uri.parse("tmall://tmallclient/?{\"action\":\"item:id=$id\"}")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val dialog = ConfirmDialog(activity)
            dialog.setTitle("提示")
            dialog.setContent("检测到您未安装天猫APP，请前往浏览器打开")
            dialog.setLeftBtn("关闭", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
            dialog.setRightBtn(
                "浏览器打开",
                R.color.white,
                R.drawable.shape_corner_25_base_green
            )
            dialog.setOnLeftClickListener { dialog.dismiss() }
            dialog.setOnRightClickListener {
                val uri = Uri.parse("https://detail.tmall.com/item.htm?id=$id")
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                // Closes the dialog after the browser intent is started.
                dialog.dismiss()
            }
            dialog.show()
        }
    }


    /**
     * 获取urlkey对应的value值
     */
    fun getUrlParam(url: String?, name: String?): String? {
        val uri = Uri.parse(url)
        return uri.getQueryParameter(name)
    }


}
