/*
 * Groups text helpers: loading DIN typefaces from the app's assets, numbering list items, and
 * cutting a snippet around a keyword.
 */
package com.dorvoNix.classroom.utils

import android.content.Context
import android.graphics.Typeface

object TextUtil {

    fun getMediumDin(context: Context): Typeface {
        // Each call creates a new Typeface from the asset; nothing is cached between calls.
        val tf1 = Typeface.createFromAsset(context.assets,"fonts/DIN-Medium.otf")
        return tf1
    }

    fun getBoldDin(context: Context): Typeface {
        val tf1 = Typeface.createFromAsset(context.assets,"fonts/DIN-Bold.otf")
        return tf1
    }

    fun getLightDin(context: Context): Typeface {
        val tf1 = Typeface.createFromAsset(context.assets,"fonts/DIN-Light.otf")
        return tf1
    }

    /**
     * Numbers below 10 get a leading zero: 5 gives 05., 12 gives 12., and 0 or a negative gives an
     * empty string.
     */
    fun orderNum(number:Int): String {
        //序号排列
        var num = ""
        if (number > 0) {
            num = if (number < 10) {
                //双数显示 0*.
                "0$number."
            } else {
                ("$number.")
            }
        }
        return num
    }

    fun getKeywordContext(text: String, keyword: String): String {
        val startIndex = 40
        val endIndex = 100

        val index = text.indexOf(keyword)
        if (index == -1) {
            return ""
        }

        // Keeps up to 40 characters before the first match and up to 100 after its end; a
        // 3-character match at index 10 in 500 characters yields text from 0 to 113.
        val start = maxOf(0, index - startIndex)
        val end = minOf(text.length, index + keyword.length + endIndex)

        return text.substring(start, end)
    }


}
