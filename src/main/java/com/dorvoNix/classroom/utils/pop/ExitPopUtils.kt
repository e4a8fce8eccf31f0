/*
 * Shows a confirm dialog with a title, content, a close icon and two buttons, styled by nightMode,
 * and sends clicks to three callbacks held in this singleton. Each click reads its callback field
 * when it happens, so callers can register callbacks before showing the dialog or while it is
 * open. The callbacks are shared by every dialog this object shows and stay set until replaced, so
 * a later caller's setters also change what an already open dialog runs.
 */
package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.widget.ConfirmDialog

object ExitPopUtils {

    private var rightListener: (() -> Unit)? = null
    private var leftListener: (() -> Unit)? = null
    private var closeListener: (() -> Unit)? = null

    fun setRightClickListener(listener: (() -> Unit)?) {
        rightListener = listener
    }

    fun setLeftClickListener(listener: (() -> Unit)?) {
        leftListener = listener
    }

    fun setCloseClickListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    fun showCommonGreenPop(context: Context, title: String, content: String, leftContent: String,
                           rightContent: String, nightMode: Int) {
        val dialog = ConfirmDialog(context)
        dialog.setTitle(title)
        dialog.setContent(content)
        dialog.setCloseVisble(View.VISIBLE)
        // A value of 1 selects the first set of background, text and button resources; every other
        // value, including 0, selects the second set.
        if (nightMode == 1) {
            dialog.setClBg(R.drawable.shape_corner_8_ffffff, R.color.text_level1, R.color.text_level3)
            dialog.setLeftBtn(leftContent, R.color.base_green, R.drawable.shape_corner_25_e7fbef)
            dialog.setRightBtn(rightContent, R.color.white, R.drawable.shape_corner_25_base_green)
        } else {
            dialog.setClBg(R.drawable.shape_corner_8_292b37, R.color.white, R.color.white)
            dialog.setLeftBtn(leftContent, R.color.text_green_dark, R.drawable.shape_corner_25_8dbbac)
            dialog.setRightBtn(rightContent, R.color.white, R.drawable.shape_corner_25_dark_green)
        }
        // Each of the three handlers runs its callback if one is set and then dismisses the
        // dialog, so no button leaves the dialog open.
        dialog.setOnCloseClickListener {
            if (closeListener != null) {
                closeListener?.invoke()
            }
            dialog.dismiss()
        }

        dialog.setOnLeftClickListener {
            if (leftListener != null) {
                leftListener?.invoke()
            }
            dialog.dismiss()
        }

        dialog.setOnRightClickListener {
            if (rightListener != null) {
                rightListener?.invoke()
            }
            dialog.dismiss()
        }
       dialog.show()
    }


}
