/*
 * Opens the preview screen that fits a material's type code and passes the Material under the
 * "bean" extra. Type "2" goes to the image preview, "5" to the PDF preview, "6" and "7" both go to
 * DataPreviewActivity, and "8" goes to the text preview; any other code only shows a toast and
 * starts nothing.
 */
package com.dorvoNix.classroom.model.datapreview.utils

import android.content.Context
import android.content.Intent
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.datapreview.activity.DataPreviewActivity
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.datapreview.activity.PdfPreviewActivity
import com.dorvoNix.classroom.model.datapreview.activity.TxtPreviewActivity
import com.dorvoNix.classroom.utils.ToastUtils

object DataJumpUtils {

    fun jump(context: Context?, material: Material?) {
        // Codes are matched as exact strings, and a null material gives a null type here, which
        // falls to the toast branch.
        when (material?.type) {
            "2" -> {
                val intent = Intent(context, ImgPreviewActivity::class.java)
                intent.putExtra("bean", material)
                context?.startActivity(intent)
            }
            "5" -> {
                val intent = Intent(context, PdfPreviewActivity::class.java)
                intent.putExtra("bean", material)
                context?.startActivity(intent)
            }
            "6", "7" -> {
                val intent = Intent(context, DataPreviewActivity::class.java)
                intent.putExtra("bean", material)
                context?.startActivity(intent)
            }
            "8" -> {
                val intent = Intent(context, TxtPreviewActivity::class.java)
                intent.putExtra("bean", material)
                context?.startActivity(intent)
            }
            else -> ToastUtils.showToastSafe("请使用电脑浏览器下载资料")
        }
    }
}
