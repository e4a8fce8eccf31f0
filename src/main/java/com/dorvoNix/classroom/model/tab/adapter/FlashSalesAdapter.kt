package com.dorvoNix.classroom.model.tab.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SpanUtil
import com.dorvoNix.classroom.utils.StringUtils

/**
 * 限时特价: the home page's special-price courses. Each row shows the cover, the name, the offer
 * price (group price for a group buy, price less the coupon for a coupon course, else the price)
 * beside the struck-through original price, and how many bought.
 */
class FlashSalesAdapter(mData: List<CourseCommonBean>?) :
    BaseAdapter<CourseCommonBean, BaseViewHolder>(R.layout.item_flash_sales, mData) {

    override fun onBindData(helper: BaseViewHolder, item: CourseCommonBean) {
        ImageUtil.LoadImage(mContext, item.cover, helper.getView<ImageView>(R.id.iv))
        helper.setText(R.id.tv_course_name, item.name)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        val offer = when {
            item.is_group_buy == "1" -> item.group_amount
            item.is_coupon == "1" -> ArithUtil.sub(item.price, item.coupon_amount)
            else -> item.price
        }
        helper.setText(R.id.tv_price, SpanUtil.setTextViewSizeSpannable("￥" + ArithUtil.subZero(offer), 1, 10f, 18f))
        if (offer == item.price) {
            tvOriginalPrice.visibility = View.GONE
        } else {
            tvOriginalPrice.visibility = View.VISIBLE
            tvOriginalPrice.text = "￥" + ArithUtil.subZero(item.price)
        }
        helper.setText(R.id.tv_buy_info, StringUtils.showMoreThan1W(item.sale_number) + "人购买")
    }
}
