/*
 * A (Long) -> Unit that ignores its argument, sets tv_time to a fixed Chinese label and hides the
 * iv_clock image.
 */
package com.dorvoNix.classroom.model.question.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R

class AnalysisLabelUpdater(private val activity: SpecialPracticeDetailActivity) : (Long) -> Unit {
    override fun invoke(p: Long) {
        val tvTime = activity.findViewById<TextView>(R.id.tv_time)
        val ivClock = activity.findViewById<ImageView>(R.id.iv_clock)
        tvTime.text = "答案解析"
        // GONE is used, so the hidden clock also takes no layout space.
        ivClock.visibility = View.GONE
    }
}
