/*
 * Binds one related product per row: its cover, shop badge, current price, struck-through original
 * price and buyer count. The cover image is loaded from the stored picture_prefix joined to the
 * product's cover path.
 */
package com.dorvoNix.classroom.model.course.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BindProduct
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.StringUtils

/**
 * 课程详情 相关商品: products bound to the course, sold in a Tmall (type "1") or Taobao (type "2")
 * shop. The tap opens the shop (set by OtherCourseFragment).
 */
class BindProductAdapter(mData: MutableList<BindProduct>) :
    BaseAdapter<BindProduct, BaseViewHolder>(R.layout.item_bind_product, mData) {

    override fun onBindData(helper: BaseViewHolder, item: BindProduct) {
        ImageUtil.LoadImage(mContext, SPUtil.getString("picture_prefix") + item.cover, helper.getView<ImageView>(R.id.iv_cover))
        val ivShop = helper.getView<ImageView>(R.id.iv_shop)
        // Types other than "1" and "2" set no badge image here.
        when (item.type) {
            "1" -> ivShop.setImageResource(R.mipmap.tip_bind_product_tmall)
            "2" -> ivShop.setImageResource(R.mipmap.tip_bind_product_taobao)
        }
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        // OR keeps the paint's other flags and adds the strike-through.
        tvOriginalPrice.paint.flags = tvOriginalPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        helper.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_price, "￥" + ArithUtil.subZero(item.price))
            .setText(R.id.tv_original_price, "￥" + ArithUtil.subZero(item.original_price))
            .setText(R.id.tv_sale_number, StringUtils.showMoreThan1W(item.sale_number) + "人购买")
    }
}
