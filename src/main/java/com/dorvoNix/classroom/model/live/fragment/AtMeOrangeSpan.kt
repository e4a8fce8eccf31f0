/*
 * Paints the spanned text orange and turns off the default link underline of ClickableSpan.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View

class AtMeOrangeSpan : ClickableSpan() {
    public override fun updateDrawState(ds: android.text.TextPaint) {
        ds.color = Color.parseColor("#FF9800")
        ds.isUnderlineText = false
    }
    
    /**
     * Left empty, so a tap on the span triggers nothing.
     */
    public override fun onClick(widget: View) {
    
    }
}
