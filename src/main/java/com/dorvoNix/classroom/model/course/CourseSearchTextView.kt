/*
 * Shows search results whose matched words are wrapped in <em>…</em>. The tags are removed and the
 * enclosed text is colored orange.
 */
package com.dorvoNix.classroom.model.course

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CourseSearchTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setCustomText(text: String) {
        val builder = SpannableStringBuilder()
        var i = 0
        while (i < text.length) {
            var startIndex = text.indexOf("<em>", i)
            if (startIndex == -1) {
                builder.append(text.substring(i))
                break
            }
            builder.append(text.substring(i, startIndex))
            // This skips the four characters of "<em>"; in the same way, endIndex + 5 below skips
            // the five characters of "</em>".
            startIndex += 4
            val endIndex = text.indexOf("</em>", startIndex)
            // If there is no closing tag, the loop stops and only the text appended so far is
            // shown.
            if (endIndex == -1) {
                break
            }
            val highlightedText = text.substring(startIndex, endIndex)
            builder.append(highlightedText)
            // The span covers only the text just appended; for example, "a<em>bc</em>d" becomes
            // "abcd" with positions 1 to 3 colored.
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF6200")), builder.length - highlightedText.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            i = endIndex + 5
        }
        setText(builder)
    }
}
