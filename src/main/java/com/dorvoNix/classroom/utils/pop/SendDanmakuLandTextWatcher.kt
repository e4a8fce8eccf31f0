/*
 * Switches the send button between the shape_corner_25_d2d6d4 and base_green drawables depending
 * on whether the trimmed text is empty, and cuts input to 50 characters with a toast. Unlike
 * SendDanmakuTextWatcher, it ignores any danmaku switch and shows no counter.
 */
package com.dorvoNix.classroom.utils.pop

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.utils.ToastUtils

/**
 * 横屏弹幕输入监听
 */
class SendDanmakuLandTextWatcher(private val tvSend: TextView, private val etSendDanmaku: EditText) : TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0?.trim().toString() == ""){
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
        }else{
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            if ((p0?.length?:0) > 50){
                ToastUtils.showToastSafe("弹幕字数不能超过50个字")
                etSendDanmaku.setText(p0?.subSequence(0,50).toString())
                // Moves the cursor to the end, since setText resets it; the setText call above
                // re-enters this method with 50 characters, which does not trigger another cut.
                etSendDanmaku.setSelection(50)
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
