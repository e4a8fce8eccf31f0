/*
 * Builds a dropdown of speed rows at run time, one TextView per entry, inside a CustomPopWindow
 * shown under the anchor. The row equal to the anchor's current text, with a trailing x removed,
 * is coloured base_green; the other rows take their colour from the night mode. A tap dismisses
 * the window and passes that row's entry to the listener stored in this object.
 */
package com.dorvoNix.classroom.utils.pop

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

/**
 * The playback speed list of the listening practice, dropped down under the speed button. The
 * picked speed (the list's text, e.g. "1.25") goes to the listener set last.
 */
@SuppressLint("StaticFieldLeak")
object ChooseSpeedPopUtils {
    /**
     * Held by the singleton, so it stays set across shows until another call replaces it.
     */
    private var changeSpeedListener: ((String) -> Unit)? = null

    fun setChangeSpeedClickListener(listener: (String) -> Unit) {
        changeSpeedListener = listener
    }

    /**
     * @param anchor the speed button; its text is the speed now in use and is marked
     * @param nightMode 1 day, 2 night
     */
    fun showListenReadSpeedPop(context: Context, anchor: View, speedList: MutableList<String>, nightMode: Int) {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_listen_read_speed, null)
        val llSpeed = popView.findViewById<LinearLayout>(R.id.ll_speed)
        llSpeed.setBackgroundResource(
            if (nightMode == 2) R.drawable.shape_corner_8_292b37 else R.drawable.shape_corner_8_ffffff
        )
        // An anchor reading "1.25x" gives "1.25", which matches that list entry; an anchor that is
        // not a TextView gives null, and no row is marked.
        val current = (anchor as? TextView)?.text?.toString()?.removeSuffix("x")?.removeSuffix("X")
        // Width is fixed at 88dp while height wraps the rows, 40dp each, so the list grows with
        // speedList.
        val window = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 88f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setView(popView)
            .create()
        for (speed in speedList) {
            val item = TextView(context)
            item.text = "${speed}x"
            item.gravity = Gravity.CENTER
            item.textSize = 14f
            // Matching is exact string equality, so "1.0" and "1" count as different speeds.
            val selected = speed == current
            item.setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        selected -> R.color.base_green
                        nightMode == 2 -> R.color.text_efefef
                        else -> R.color.text_333333
                    }
                )
            )
            item.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40f)
            )
            // Dismisses first, then calls the listener stored at tap time, so a listener set after
            // the list opened still gets the pick.
            item.setOnClickListener {
                window.dissmiss()
                changeSpeedListener?.invoke(speed)
            }
            llSpeed.addView(item)
        }
        window.showAsDropDown(anchor, 0, 0, Gravity.START)
    }
}
