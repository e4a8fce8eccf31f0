/*
 * Renders a parcel-tracking timeline with one row per step, each showing the step's status, time
 * and text. The row at adapter position 0 gets the green dot and green status and time, and every
 * other row is grey. The first run of eleven digits in the step text gets its own colour through
 * SpanUtil. The connecting vertical line is hidden on the last row, and taps on the text are
 * passed to the adapter's child-click listener.
 */
package com.dorvoNix.classroom.common.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.ExpressBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.SpanUtil
import java.util.regex.Pattern

class ExpressInfoAdapter(mData: List<ExpressBean>) : BaseAdapter<ExpressBean, BaseViewHolder>(R.layout.item_express_info, mData) {
    override fun onBindData(helper: BaseViewHolder, item: ExpressBean) {
        val tvExpressStatus: TextView = helper.getView(R.id.tv_express_status)
        val tvExpressTime: TextView = helper.getView(R.id.tv_express_time)
        val tvExpressAddress: TextView = helper.getView(R.id.tv_express_address)
        val imgExpressMark: ImageView = helper.getView(R.id.img_express_mark)
        val viewVerticalLine: View = helper.getView(R.id.view_ver_line)
        tvExpressStatus.text = item.status_detail
        tvExpressTime.text = item.date
        tvExpressAddress.text = item.context
        // The pattern is compiled again on each bind. It matches the first eleven digits in a row
        // anywhere in the text, even inside a longer run of digits: "a123456789012b" matches
        // 12345678901.
        val pattern: Pattern = Pattern.compile("\\d{11}")
        val matcher = pattern.matcher(item.context)
        //第一条高亮 其余灰色
        if (helper.adapterPosition == 0) {
            // Position 0 is the newest step and is the only one drawn in the highlight colours.
            imgExpressMark.setImageResource(R.mipmap.express_circle_green)//圆点
            tvExpressStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            tvExpressTime.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
            tvExpressAddress.setTextColor(Color.parseColor("#333333"))
            // find() has to succeed before start() and end() are called, since Matcher throws
            // IllegalStateException without a match; text with no eleven-digit run keeps the plain
            // text set above.
            if (matcher.find()) {
                SpanUtil.setPhoneColorSpan(tvExpressAddress, item.context.toString(), matcher.start(), matcher.end(), Color.parseColor("#333333"), Color.parseColor("#0AD192"));
            }
        } else {
            imgExpressMark.setImageResource(R.mipmap.express_circle_gray)//圆点
            tvExpressStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            tvExpressTime.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            tvExpressAddress.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999))
            if (matcher.find()) {
                SpanUtil.setPhoneColorSpan(tvExpressAddress, item.context.toString(), matcher.start(), matcher.end(), Color.parseColor("#999999"), Color.parseColor("#0AD192"));
            }
        }
        // This compares against the adapter's own list size; with a single item, that row is both
        // highlighted and left without a line.
        if (helper.adapterPosition == mData.size - 1) {
            //最后丢弃竖线
            viewVerticalLine.visibility = View.GONE
        } else {
            viewVerticalLine.visibility = View.VISIBLE
        }
        // This registers the address view for the holder's child-click callback, so the owner can
        // react to taps on the step text.
        helper.addOnClickListener(R.id.tv_express_address)
    }


}
