package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.SPUtil
import kotlin.jvm.internal.Ref

object CommonPopUtils {

    /**
     * Must be assigned before either applySizeMode method runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var changeSizeModeListener: (Int) -> Unit

    /**
     * 字体大小设置
     */
    private fun applySizeMode2(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        // Picking the size already in effect does nothing: no recoloring, no saved value and no
        // listener call.
        if (currentSize.element != 2) {
            // Each mode has its own pair of unselected/selected colors
            when (currentMode.element) {
                // Only modes 1 and 2 are recolored; any other currentMode skips this block but
                // still saves and reports the new size.
                1 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    // Each size owns two views, so both get the same selected flag and color.
                    settextMode(tvTextMiddle1,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextMiddle2,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                }
                2 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle1,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextMiddle2,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextLarge1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge2,false,ContextCompat.getColor(context,R.color.text_999999))
                }
            }
            // The saved "font_size_mode" and the value passed to the listener always match the
            // size that was just marked selected.
            SPUtil.put("font_size_mode", 2)
            changeSizeModeListener(2)
            // Updated last, through the shared IntRef, so the caller's next call sees size 2 and
            // the guard above blocks a repeat.
            currentSize.element = 2
        }
    }

    /**
     * 字体大小设置
     */
    private fun applySizeMode3(
        currentSize: Ref.IntRef,
        currentMode: Ref.IntRef,
        tvTextSmall1: TextView,
        context: Context,
        tvTextSmall2: TextView,
        tvTextMiddle1: TextView,
        tvTextMiddle2: TextView,
        tvTextLarge1: TextView,
        tvTextLarge2: TextView,
        view: View
    ) {
        // Same guard as for size 2: choosing 3 again leaves views, storage and listener untouched.
        if (currentSize.element != 3) {
            // Each mode has its own pair of unselected/selected colors
            when (currentMode.element) {
                1 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_c3c3c7))
                    settextMode(tvTextLarge1,true,ContextCompat.getColor(context,R.color.text_level1))
                    settextMode(tvTextLarge2,true,ContextCompat.getColor(context,R.color.text_level1))
                }
                2 -> {
                    settextMode(tvTextSmall1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextSmall2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle1,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextMiddle2,false,ContextCompat.getColor(context,R.color.text_999999))
                    settextMode(tvTextLarge1,true,ContextCompat.getColor(context,R.color.text_efefef))
                    settextMode(tvTextLarge2,true,ContextCompat.getColor(context,R.color.text_efefef))
                }
            }
            SPUtil.put("font_size_mode", 3)
            changeSizeModeListener(3)
            currentSize.element = 3
        }
    }
}
