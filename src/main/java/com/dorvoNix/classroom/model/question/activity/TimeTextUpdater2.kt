/*
 * Works the same way as TimeTextUpdater1: each invocation finds tv_time on the activity and sets
 * its text to TimeUtil.formattedTime(p).
 */
package com.dorvoNix.classroom.model.question.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.TimeUtil

class TimeTextUpdater2(private val activity: SpecialPracticeDetailActivity) : (Long) -> Unit {
    override fun invoke(p: Long) {
        val tvTime = activity.findViewById<TextView>(R.id.tv_time)
        tvTime.text = TimeUtil.formattedTime(p)
    }
}
