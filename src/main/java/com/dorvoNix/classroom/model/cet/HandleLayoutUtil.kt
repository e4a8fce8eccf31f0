package com.dorvoNix.classroom.model.cet

import android.content.Context
import android.view.View
import com.dorvoNix.classroom.utils.DensityUtil

/**
 * Splits the practice screen between the question (top) and the answer area (bottom) inside the
 * base layout: a fixed bottom height on an orientation change, and a drag of the handle between
 * them moving the split.
 */
object HandleLayoutUtil {
    private const val MIN_PART_DP = 80f

    /** The bottom part gets bottomHeight (at most the base's height less the minimum top); the top takes the rest. */
    @JvmStatic
    fun changeBottomHeight(topLayout: View, bottomLayout: View, baseLayout: View, bottomHeight: Int) {
        baseLayout.post {
            val base = baseLayout.height
            val minPart = DensityUtil.dip2px(baseLayout.context, MIN_PART_DP)
            val bottom = if (base > 0) bottomHeight.coerceAtMost(base - minPart).coerceAtLeast(minPart) else bottomHeight
            setHeight(bottomLayout, bottom)
            if (base > 0) setHeight(topLayout, base - bottom)
        }
    }

    /** Moves the split by deltaY pixels (down grows the top), keeping both parts at least 80dp. */
    @JvmStatic
    fun adjustLayouts(topLayout: View, bottomLayout: View, baseLayout: View, deltaY: Int, context: Context) {
        val base = baseLayout.height
        if (base <= 0) return
        val minPart = DensityUtil.dip2px(context, MIN_PART_DP)
        val top = (topLayout.height + deltaY).coerceIn(minPart, (base - minPart).coerceAtLeast(minPart))
        setHeight(topLayout, top)
        setHeight(bottomLayout, base - top)
    }

    private fun setHeight(view: View, height: Int) {
        val lp = view.layoutParams ?: return
        lp.height = height
        view.layoutParams = lp
    }
}
