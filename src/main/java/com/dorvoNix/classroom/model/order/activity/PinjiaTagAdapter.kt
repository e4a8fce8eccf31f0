package com.dorvoNix.classroom.model.order.activity

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.EvaluateTagBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * The evaluation tags of the order evaluation popup, one rounded label per tag; a selected label
 * turns green. host is the screen the popup belongs to; the labels are built in flowLayout's
 * context.
 */
class PinjiaTagAdapter(
    list: List<EvaluateTagBean>,
    @Suppress("UNUSED_PARAMETER") host: Any,
    private val flowLayout: TagFlowLayout
) : TagAdapter<EvaluateTagBean>(list) {

    override fun getView(parent: FlowLayout?, position: Int, t: EvaluateTagBean?): View {
        val tv = TextView(flowLayout.context)
        tv.text = t?.name
        tv.gravity = Gravity.CENTER
        tv.setPadding(24, 8, 24, 8)
        unSelected(position, tv)
        return tv
    }

    override fun onSelected(position: Int, view: View?) {
        (view as? TextView)?.setTextColor(ContextCompat.getColor(flowLayout.context, R.color.base_green))
        view?.setBackgroundResource(R.drawable.shape_corner_25_e7fbef)
    }

    override fun unSelected(position: Int, view: View?) {
        (view as? TextView)?.setTextColor(ContextCompat.getColor(flowLayout.context, R.color.text_level3))
        view?.setBackgroundResource(R.drawable.shape_corner_25_efefef)
    }
}
