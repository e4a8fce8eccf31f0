/*
 * Binds each CouponBean to a coupon row: it fills in the amount, a spend-threshold title, the
 * validity range and the remark, then sets the unusable marker and the selected border and check
 * icon from the item's flags.
 */
package com.dorvoNix.classroom.ui.order.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class CouponAdapter(mData: List<CouponBean?>?) : BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CouponBean) {
        val linear = helper.getView<ConstraintLayout>(R.id.item_coupon)
        // With limit_amount 100 and amount 10, the title reads "[优惠券] 满100减10元".
        helper.setText(R.id.tv_coupon_amount, item.amount.toString()
        ).setText(R.id.tv_coupon_title, "[优惠券] 满" + item.limit_amount + "减" + item.amount + "元"
        ).setText(R.id.tv_coupon_valid, "有效期" + item.start_date + " - " + item.end_date
        ).setText(R.id.tv_coupon_restricted, item.remark)
        val tv_status = helper.getView<ImageView>(R.id.iv_coupon_unused)
        val iv_selected = helper.getView<ImageView>(R.id.iv_coupon_select)
        // The unused marker shows only when isCanUsed is false; GONE removes it from the layout
        // for usable coupons.
        if (item.isCanUsed) {
            tv_status.visibility = View.GONE
        } else {
            tv_status.visibility = View.VISIBLE
        }
        // Each branch sets both the background and the check icon, so a recycled row never keeps
        // the previous item's selection look.
        if (item.isChecked) {
            linear.setBackgroundResource(R.drawable.shape_corner_1_select)
            iv_selected!!.visibility = View.VISIBLE
        } else {
            linear.setBackgroundResource(R.drawable.shape_corner_1_unselect)
            iv_selected!!.visibility = View.GONE
        }
    }
}
