package com.dorvoNix.classroom.model.live.adapter

import android.graphics.Color

/**
 * The colour of a "#RRGGBB" / "#AARRGGBB" string (as androidx.core's toColorInt, which is not on the
 * class path).
 */
internal fun String.toColorInt(): Int = Color.parseColor(this)
