/*
 * Fills one item_order_pintuan_history row for each GroupOrderBean, following the same pattern as
 * the plain order history rows. onBindData starts the group countdown and toggles the agreement
 * badge and the three class-entry buttons from source. It hides all seven status panels, then
 * writes the times, order number, name, price, validity line and cover. new_status then chooses
 * the status label, its colour and the panel to show. Last, it registers the action ids, including
 * the invite-friend button, for the adapter's child-click callback.
 */
package com.dorvoNix.classroom.model.order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.GroupOrderBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.ArithUtil
import com.dorvoNix.classroom.utils.ImageUtil

class PinTuanHistoryOrderAdapter(mData: List<GroupOrderBean>?) :
    BaseAdapter<GroupOrderBean, BaseViewHolder>(R.layout.item_order_pintuan_history, mData) {
    /**
     * Holders are reused across rows, so each visible state here is set on both paths or reset
     * before the status switch.
     */
    override fun onBindData(helper: BaseViewHolder, item: GroupOrderBean) {
        val ll_dai_fa_huo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fa_huo)
        val ll_dai_fu_kuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fu_kuan)
        val ll_dai_shou_huo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_shou_huo)
        val ll_tui_kuan = helper.getView<LinearLayoutCompat>(R.id.ll_tui_kuan)
        val ll_finish = helper.getView<LinearLayoutCompat>(R.id.ll_finish)
        val ll_cancel = helper.getView<LinearLayoutCompat>(R.id.ll_cancel)
        val ll_dai_cheng_tuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_cheng_tuan)

        // 订单状态
        val tv_status = helper.getView<TextView>(R.id.tv_status)

        val tv_enter_class4 = helper.getView<TextView>(R.id.tv_enter_class4)
        val tv_enter_class5 = helper.getView<TextView>(R.id.tv_enter_class5)
        val tv_enter_class6 = helper.getView<TextView>(R.id.tv_enter_class6)

        val tv_is_sign_agreement = helper.getView<TextView>(R.id.tv_is_sign_agreement) //是否签约协议

        //封面
        val imageView: ImageView? = helper.getView<ImageView?>(R.id.iv_cover)

        //拼团剩余时间
        val countdownView = helper.getView<CountdownView>(R.id.countdownview)
        // finish_time is multiplied by 1000 because CountdownView.start takes milliseconds; for
        // example, finish_time 3600 starts a one-hour countdown. The 1000L literal makes the
        // product Long, so large values do not overflow Int.
        countdownView.start(1000L * item.finish_time)

        countdownView.setOnCountdownEndListener { cv -> }

        //签约协议
        if ("1" == item.is_sign_course_agreement) {
            tv_is_sign_agreement.visibility = View.VISIBLE
        } else {
            tv_is_sign_agreement.visibility = View.GONE
        }


        // "0" hides the fourth to sixth class-entry buttons. "1" and "2" show all three with one
        // shared caption, join-class-group or add-teaching-assistant, so they always match.
        if (item.source != null) {
            when (item.source) {
                "0" -> {
                    tv_enter_class4.visibility = View.GONE
                    tv_enter_class5.visibility = View.GONE
                    tv_enter_class6.visibility = View.GONE
                }

                "1" -> {
                    tv_enter_class4.visibility = View.VISIBLE
                    tv_enter_class5.visibility = View.VISIBLE
                    tv_enter_class6.visibility = View.VISIBLE

                    tv_enter_class4.text = "加入班群"
                    tv_enter_class5.text = "加入班群"
                    tv_enter_class6.text = "加入班群"
                }

                "2" -> {
                    tv_enter_class4.visibility = View.VISIBLE
                    tv_enter_class5.visibility = View.VISIBLE
                    tv_enter_class6.visibility = View.VISIBLE

                    tv_enter_class4.text = "添加助教"
                    tv_enter_class5.text = "添加助教"
                    tv_enter_class6.text = "添加助教"
                }
            }
        }

        // All seven panels, including the awaiting-group one, are hidden first, so a recycled row
        // keeps only the panel picked by new_status.
        ll_dai_fa_huo.visibility = View.GONE
        ll_dai_fu_kuan.visibility = View.GONE
        ll_dai_shou_huo.visibility = View.GONE
        ll_tui_kuan.visibility = View.GONE
        ll_finish.visibility = View.GONE
        ll_cancel.visibility = View.GONE
        ll_dai_cheng_tuan.visibility = View.GONE

        helper.setText(R.id.tv_order_time, item.created_at.toString())
        helper.setText(R.id.tv_order_time2, item.created_at.toString())
        helper.setText(R.id.tv_order_time3, item.created_at.toString())
        helper.setText(R.id.tv_order_time4, item.created_at.toString())
        helper.setText(R.id.tv_order_time5, item.created_at.toString())
        helper.setText(R.id.tv_order_time6, item.created_at.toString())

        val tv_order_no = helper.getView<TextView>(R.id.tv_order_no)
        tv_order_no.text = "订单号:" + item.order_no

        // Each chained setText returns the same holder. The validity line puts study_end_at after
        // the "有效时间：" label and section_count inside "课时…节"; for example, section_count 12 ends
        // the line with "课时12节".
        helper.setText(R.id.tv_name, item.course_name)
            .setText(R.id.tv_price, "￥" + ArithUtil.subZero(item.payment_amount))
            .setText(R.id.tv_end_time, "有效时间：" + item.study_end_at + " 课时" + item.section_count + "节")
        ImageUtil.LoadImage(mContext, item.course_cover, imageView)

        //状态 0拼团失败 1待付款 2待发货 3待收货 4拼团成功 5退款中 6退款完成 7已取消 8待成团 9已排单
        when (item.new_status) {
            // Status 0 is a failed group, shown in red with the cancel panel that status 7 also
            // reveals.
            0 -> {
                tv_status.text = "拼团失败"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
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

            // Status 4, group success, is the only green state in this switch and reuses the
            // finished panel.
            4 -> {
                tv_status.text = "拼团成功"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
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

            // Status 8 has no case in the plain order list, and it is the only status here that
            // reveals ll_dai_cheng_tuan.
            8 -> {
                tv_status.text = "待成团"
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                ll_dai_cheng_tuan.setVisibility(View.VISIBLE)
            }

            // Status 9 reuses the awaiting-shipment panel of status 2.
            9 -> {
                tv_status.setText("已排单")
                tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                ll_dai_fa_huo.setVisibility(View.VISIBLE)
            }
        }

        // These ids fire the adapter's child-click callback. Compared with the plain order list,
        // tv_invite_friend is added, and the class-entry ids are tv_enter_class4 to
        // tv_enter_class6 instead of tv_enter_class to tv_enter_class3.
        helper.addOnClickListener(R.id.tv_pay)
        helper.addOnClickListener(R.id.tv_cancel)
        helper.addOnClickListener(R.id.tv_invite_friend)
        helper.addOnClickListener(R.id.tv_enter_class4)
        helper.addOnClickListener(R.id.tv_enter_class5)
        helper.addOnClickListener(R.id.tv_enter_class6)
        helper.addOnClickListener(R.id.tv_study1)
        helper.addOnClickListener(R.id.tv_study2)
        helper.addOnClickListener(R.id.tv_study3)
        helper.addOnClickListener(R.id.tv_queren_shou_huo)
        helper.addOnClickListener(R.id.tv_buy_again)
    }
}
