/*
 * Binds each shop good: its first image as the cover, the title, the price in beans and how many
 * were exchanged. No child click is registered here.
 */
package com.dorvoNix.classroom.model.blackbean.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BeanGoods
import com.dorvoNix.classroom.utils.ImageUtil

/**
 * The goods of the black-bean shop: first picture, title, price in beans and how many were
 * exchanged.
 */
class BlackBeanShopAdapter(mData: MutableList<BeanGoods>?) :
    BaseAdapter<BeanGoods, BaseViewHolder>(R.layout.item_black_bean_shop, mData) {
    override fun onBindData(helper: BaseViewHolder, item: BeanGoods) {
        // firstOrNull keeps an empty images list from throwing; LoadImage then gets an empty
        // string.
        ImageUtil.LoadImage(mContext, item.images.firstOrNull() ?: "", helper.getView<ImageView>(R.id.iv_cover))
        helper.setText(R.id.tv_title, item.title)
        // Example: beans 300 reads "300黑豆".
        helper.setText(R.id.tv_beans, "${item.beans}黑豆")
        helper.setText(R.id.tv_sales, "已兑换${item.sales}")
    }
}
