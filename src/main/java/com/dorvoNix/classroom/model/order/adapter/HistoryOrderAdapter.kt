/*
 * Fills one item_order_history row for each OrderBean. onBindData reads flags and strings from the
 * order to toggle the badges and the three class-entry buttons. It hides all six status panels and
 * writes the order number, times, name, cover and price. new_status then picks the status label,
 * its colour and the panel to reveal. Last, it registers the action buttons as child-click ids, so
 * taps are reported through the adapter rather than handled here, and the host must tell them
 * apart by view id.
 */
package com.dorvoNix.classroom.model.order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.OrderBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil

class HistoryOrderAdapter(mData: List<OrderBean>?) : BaseAdapter<OrderBean, BaseViewHolder>(
    R.layout.item_order_history,
    mData
) {
    /**
     * Holders are reused for other orders. Every visibility set here is written on both paths or
     * reset first; otherwise an earlier order's state would remain on screen.
     */
    override fun onBindData(helper: BaseViewHolder, item: OrderBean) {
        val ll_dai_fa_huo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fa_huo)
        val ll_dai_fu_kuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fu_kuan)
        val ll_dai_shou_huo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_shou_huo)
        val ll_tui_kuan = helper.getView<LinearLayoutCompat>(R.id.ll_tui_kuan)
        val ll_finish = helper.getView<LinearLayoutCompat>(R.id.ll_finish)
        val ll_cancel = helper.getView<LinearLayoutCompat>(R.id.ll_cancel)

        // 订单状态
        val tv_status = helper.getView<TextView>(R.id.tv_status)

        val tv_enter_class = helper.getView<TextView>(R.id.tv_enter_class)
        val tv_enter_class2 = helper.getView<TextView>(R.id.tv_enter_class2)
        val tv_enter_class3 = helper.getView<TextView>(R.id.tv_enter_class3)

        val tv_is_combine = helper.getView<TextView>(R.id.tv_is_combine) //是否组合

        val tv_is_sign_agreement = helper.getView<TextView>(R.id.tv_is_sign_agreement) //是否签约协议

        val tv_title = helper.getView<TextView>(R.id.tv_title)
        //封面
        val imageView: ImageView? = helper.getView<ImageView?>(R.id.iv_cover)

        //签约协议
        if ("1" == item.is_sign_course_agreement) {
            tv_is_sign_agreement.visibility = View.VISIBLE
        } else {
            tv_is_sign_agreement.visibility = View.GONE
        }

        // The combined-course tag follows the same rule: is_joint must be exactly "1".
        if ("1" == item.is_joint) {
            tv_is_combine.visibility = View.VISIBLE
        } else {
            tv_is_combine.visibility = View.GONE
        }

        // source "0" hides all three class-entry buttons. "1" and "2" show all three with one
        // shared caption, join-class-group or add-teaching-assistant respectively, so the three
        // copies always read the same.
        if (item.source != null) {
            when (item.source) {
                "0" -> {
                    tv_enter_class.visibility = View.GONE
                    tv_enter_class2.visibility = View.GONE
                    tv_enter_class3.visibility = View.GONE
                }

                "1" -> {
                    tv_enter_class.visibility = View.VISIBLE
                    tv_enter_class2.visibility = View.VISIBLE
                    tv_enter_class3.visibility = View.VISIBLE

                    tv_enter_class.text = "加入班群"
                    tv_enter_class2.text = "加入班群"
                    tv_enter_class3.text = "加入班群"
                }

                "2" -> {
                    tv_enter_class.visibility = View.VISIBLE
                    tv_enter_class2.visibility = View.VISIBLE
                    tv_enter_class3.visibility = View.VISIBLE

                    tv_enter_class.text = "添加助教"
                    tv_enter_class2.text = "添加助教"
                    tv_enter_class3.text = "添加助教"
                }
            }
        }

        // Every status panel is hidden before the status switch. After rebinding a row that
        // earlier showed another panel, only the panel chosen below stays visible.
        ll_dai_fa_huo.visibility = View.GONE
        ll_dai_fu_kuan.visibility = View.GONE
        ll_dai_shou_huo.visibility = View.GONE
        ll_tui_kuan.visibility = View.GONE
        ll_finish.visibility = View.GONE
        ll_cancel.visibility = View.GONE

        //订单编号
        val tv_order_no = helper.getView<TextView>(R.id.tv_order_no)

        helper.setText(R.id.tv_order_no, "订单号:" + item.order_no)

        // The same created_at text is written to all six time views, so the order time is present
        // whichever of them is on screen.
        helper.setText(R.id.tv_order_time, item.created_at.toString())
        helper.setText(R.id.tv_order_time2, item.created_at.toString())
        helper.setText(R.id.tv_order_time3, item.created_at.toString())
        helper.setText(R.id.tv_order_time4, item.created_at.toString())
        helper.setText(R.id.tv_order_time5, item.created_at.toString())
        helper.setText(R.id.tv_order_time6, item.created_at.toString())
        helper.setText(R.id.tv_name, item.course_name)
        ImageUtil.LoadImage(mContext, item.course_cover, imageView)
        helper.setText(R.id.tv_price, "￥" + ArithUtil.subZero(item.payment_amount))

        //状态 0超时关闭 1待付款 2待发货 3待收货 4已完成 5退款中 6退款完成 7已取消 9已排单
        when (item.new_status) {
            // Some statuses share panels: 0 and 7 reveal the cancel panel, and 5 and 6 the refund
            // panel. Status 9 reuses the awaiting-shipment panel of 2 and differs only in its
            // label.
            0 -> {
                tv_status.text = "订单超时已关闭"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
                ll_cancel.setVisibility(View.VISIBLE)
            }

            1 -> {
                tv_status.text = "待付款"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                ll_dai_fu_kuan.setVisibility(View.VISIBLE)
            }

            2 -> {
                tv_status.text = "待发货"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                ll_dai_fa_huo.setVisibility(View.VISIBLE)
            }

            3 -> {
                tv_status.text = "待收货"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                ll_dai_shou_huo.setVisibility(View.VISIBLE)
            }

            // Completed orders use the grey text_c3c3c7, as cancelled ones do. Unpaid and refund
            // states use base_red, and shipment-related states use base_orange.
            4 -> {
                tv_status.text = "已完成"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                ll_finish.setVisibility(View.VISIBLE)
            }

            5 -> {
                tv_status.text = "退款中"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                ll_tui_kuan.setVisibility(View.VISIBLE)
            }

            6 -> {
                tv_status.text = "退款完成"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                ll_tui_kuan.setVisibility(View.VISIBLE)
            }

            7 -> {
                tv_status.text = "已取消"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                ll_cancel.setVisibility(View.VISIBLE)
            }

            9 -> {
                tv_status.text = "已排单"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                ll_dai_fa_huo.setVisibility(View.VISIBLE)
            }
        }
        // These child-click ids are registered on every bind whatever the status, including
        // buttons inside hidden panels. The adapter's child-click listener receives the view id
        // and must branch on it.
        helper.addOnClickListener(R.id.tv_pay)
        helper.addOnClickListener(R.id.tv_cancel)
        helper.addOnClickListener(R.id.tv_enter_class)
        helper.addOnClickListener(R.id.tv_enter_class2)
        helper.addOnClickListener(R.id.tv_enter_class3)
        helper.addOnClickListener(R.id.tv_study1)
        helper.addOnClickListener(R.id.tv_study2)
        helper.addOnClickListener(R.id.tv_study3)
        helper.addOnClickListener(R.id.tv_queren_shou_huo)
        helper.addOnClickListener(R.id.tv_buy_again)
    }
}
