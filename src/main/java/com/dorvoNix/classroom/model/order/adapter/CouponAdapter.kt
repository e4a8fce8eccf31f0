/*
 * Binds each CouponBean to an item_coupon row. Price, threshold-discount title, validity range and
 * remark are written as text. Two flags then set the row's look: isCanUsed hides or shows the
 * unused marker, and isChecked switches the background drawable and the select tick together.
 */
package com.dorvoNix.classroom.model.order.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter

class CouponAdapter(mData: List<CouponBean>?) :
    BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon, mData) {
    override fun onBindData(helper: BaseViewHolder, item: CouponBean) {
        val conLayout = helper.getView<ConstraintLayout>(R.id.con_coupon_layout)
        helper.setText(R.id.tv_price, item.amount.toString())
            .setText(R.id.tv_name, "[优惠券] 满${item.limit_amount}减${item.amount}元")
            .setText(R.id.tv_end_time, "有效期${item.start_date} - ${item.end_date}")
            .setText(R.id.tv_coupon_xz, item.remark)
        val ivUnused=helper.getView<ImageView>(R.id.iv_coupon_unused)
        val ivSelect =helper.getView<ImageView>(R.id.iv_coupon_select)
        // Both branches set visibility, so a reused row never keeps the marker from an earlier
        // coupon.
        if(item.isCanUsed){
            ivUnused.visibility=View.GONE
        }else{
            ivUnused.visibility=View.VISIBLE
        }
        if(item.isChecked){
            conLayout.setBackgroundResource(R.drawable.shape_corner_1_select)
            ivSelect.visibility=View.VISIBLE
        }else{
            conLayout.setBackgroundResource(R.drawable.shape_corner_1_unselect)
            ivSelect.visibility=View.GONE
        }
    }
}
