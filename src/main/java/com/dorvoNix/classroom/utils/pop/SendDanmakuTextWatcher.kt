/*
 * Watches the danmaku input: the send button gets the base_green drawable only when the text is
 * non-blank and the danmakuIsOpen flag is set. Input over 50 characters is cut back with a toast,
 * and a used/limit counter shows once the text wraps past one line.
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
import kotlin.jvm.internal.Ref

class SendDanmakuTextWatcher(private val tvSend: TextView, private val danmakuIsOpen: Ref.BooleanRef, private val etSendDanmaku: EditText, private val tvTextNum: TextView) : TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        if (p0?.trim().toString() == ""){
            tvSend.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
        }else{
            // The flag is a shared Ref.BooleanRef read on every text change, so toggling it
            // elsewhere only recolours the button on the next edit.
            if (danmakuIsOpen.element){
                tvSend.setBackgroundResource(R.drawable.shape_corner_25_base_green)
            }else{
                tvSend.setBackgroundResource(R.drawable.shape_corner_25_d2d6d4)
            }
            if ((p0?.length?:0) > 50){
                ToastUtils.showToastSafe("弹幕字数不能超过50个字")
                etSendDanmaku.setText(p0?.subSequence(0,50).toString())
                // The setText call above re-enters onTextChanged with exactly 50 characters, so
                // the cut is not repeated.
                etSendDanmaku.setSelection(50)
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        val layout = etSendDanmaku.layout
        if (layout != null){
            if (layout.lineCount > 1){
                tvTextNum.visibility = View.VISIBLE
                // The index marks where "/50" begins: for example, 7 characters give "7/50", and
                // length 4 minus 3 is 1.
                SpanUtil.setContentColorSpan(tvTextNum, "${p0?.length}/50", "${p0?.length}/50".length-3, Color.parseColor("#666666"), Color.parseColor("#CACACA"))
            }else{
                tvTextNum.visibility = View.GONE
            }
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
