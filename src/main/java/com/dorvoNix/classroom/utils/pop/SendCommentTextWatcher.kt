/*
 * Watches the comment input and switches the send button to the shape_corner_25_fb7a2c drawable
 * once any non-whitespace text is present. Input over 200 characters is cut back with a toast, and
 * a character counter appears only after the text wraps to a second line.
 */
package com.dorvoNix.classroom.utils.pop

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.ToastUtils

class SendCommentTextWatcher(private val tvSend: TextView, private val etSend: EditText, private val tvTextNum: TextView) : TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0?.trim().toString() == ""){
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
        }else{
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_fb7a2c)
            // Calling setText here re-enters onTextChanged with exactly 200 characters, which
            // fails this check, so the cut happens only once.
            if ((p0?.length?:0) > 200){
                ToastUtils.showToastSafe("评论字数不能超过200个字")
                etSend.setText(p0?.subSequence(0,200).toString())
                etSend.setSelection(200)
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        // The layout is null before the view has been laid out, and in that case the counter's
        // visibility is left as it was.
        val layout = etSend.layout
        if (layout != null){
            if (layout.lineCount > 1){
                tvTextNum.visibility = View.VISIBLE
                // The split index marks where "/200" starts: for example, 12 characters give
                // "12/200", and length 6 minus 4 is 2.
                SpanUtil.setContentColorSpan(tvTextNum, "${p0?.length}/200", "${p0?.length}/200".length-4, Color.parseColor("#666666"), Color.parseColor("#CACACA"))
            }else{
                tvTextNum.visibility = View.GONE
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
