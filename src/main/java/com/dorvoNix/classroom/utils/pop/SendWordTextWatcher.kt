/*
 * Keeps the send button's drawable in step with the input, using shape_corner_25_d2d6d4 while the
 * trimmed text is empty and base_green otherwise, with no length limit.
 */
package com.dorvoNix.classroom.utils.pop

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.dorvoNix.classroom.R

class SendWordTextWatcher(private val tvSend: TextView) : TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0?.trim().toString() == ""){
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
        }else{
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
