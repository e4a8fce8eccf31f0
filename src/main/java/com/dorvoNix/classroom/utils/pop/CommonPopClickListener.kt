/*
 * Forwards a click on an option view to CommonPopUtils.onOptionClick, passing every view and
 * counter captured at construction plus the clicked view, so each click works on the same set of
 * views.
 */
package com.dorvoNix.classroom.utils.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import kotlin.jvm.internal.Ref

/**
 * The three Ref.IntRef parameters are mutable boxes shared by reference, so any change made to
 * them during one click lasts into later clicks and is visible to the code that created them.
 */
class CommonPopClickListener(val counter1: Ref.IntRef, val layout1: LinearLayoutCompat, val layout2: LinearLayoutCompat, val textView1: TextView, val context: Context, val imageView1: ImageView, val layout3: LinearLayoutCompat, val textView2: TextView, val imageView2: ImageView, val imageView3: ImageView, val textView3: TextView, val textView4: TextView, val textView5: TextView, val textView6: TextView, val textView7: TextView, val counter2: Ref.IntRef, val textView8: TextView, val textView9: TextView, val textView10: TextView, val textView11: TextView, val textView12: TextView, val textView13: TextView, val counter3: Ref.IntRef, val textView14: TextView, val textView15: TextView) : View.OnClickListener {
    override fun onClick(p0: View?) {
        CommonPopUtils.onOptionClick(this.counter1,this.layout1,this.layout2,this.textView1,this.context,this.imageView1,this.layout3,this.textView2,this.imageView2,this.imageView3,this.textView3,this.textView4,this.textView5,this.textView6,this.textView7,this.counter2,this.textView8,this.textView9,this.textView10,this.textView11,this.textView12,this.textView13,this.counter3,this.textView14,this.textView15,p0)
    }
}
