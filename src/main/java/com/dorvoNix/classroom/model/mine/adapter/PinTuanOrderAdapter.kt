/*
 * Binds a GroupOrderBean to an item_order_pintuan_new row for group-buy orders. The steps run in
 * the same order as in OrderAdapter: start the countdown, then set the agreement tag and entry
 * buttons from string flags, then hide all seven action panels. Next it fills the order number,
 * times, title, price, validity line and cover, and lets new_status show a label, a colour and at
 * most one panel. Unlike plain orders, there is an extra awaiting-group panel for status 8,
 * different wording for statuses 0 and 4, no joint tag, and an invite button among the click
 * targets.
 */
package com.dorvoNix.classroom.model.mine.adapter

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

class PinTuanOrderAdapter(mData: MutableList<GroupOrderBean>?) : BaseAdapter<GroupOrderBean, BaseViewHolder>(R.layout.item_order_pintuan_new, mData)
{

    override fun onBindData(helper: BaseViewHolder, item: GroupOrderBean) {
        val mLlDaiFaHuo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fa_huo)
        val mLlDaiFuKuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fu_kuan)
        val mLlDaiShouHuo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_shou_huo)
        val mLlTuiKuan = helper.getView<LinearLayoutCompat>(R.id.ll_tui_kuan)
        val mLlFinish = helper.getView<LinearLayoutCompat>(R.id.ll_finish)
        val mLlCancel = helper.getView<LinearLayoutCompat>(R.id.ll_cancel)
        // This awaiting-group panel exists only in this row layout and is shown only for status 8.
        val mLlDaiChengTuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_cheng_tuan)
        val mTvStatus = helper.getView<TextView>(R.id.tv_status)
        // The local names end in 1 to 3 but bind the ids tv_enter_class4 to 6, which are the same
        // ids registered for clicks at the end.
        val mTvEnterClass1 = helper.getView<TextView>(R.id.tv_enter_class4)
        val mTvEnterClass2 = helper.getView<TextView>(R.id.tv_enter_class5)
        val mTvEnterClass3 = helper.getView<TextView>(R.id.tv_enter_class6)
        val mTvIsSignAgreement = helper.getView<TextView>(R.id.tv_is_sign_agreement)
        val mIvCover = helper.getView<ImageView>(R.id.iv_cover)
        val mCountDownView = helper.getView<CountdownView>(R.id.countdownview)
        // start takes a duration in milliseconds, so finish_time is treated as seconds: 3600
        // becomes 3,600,000 ms, a one-hour countdown. It is restarted on every bind, so a recycled
        // row replaces the previous order's countdown.
        mCountDownView.start((item.finish_time.toLong() * 1000))
        mCountDownView.setOnCountdownEndListener {
        }

        if (item.is_sign_course_agreement == "1") {
            mTvIsSignAgreement.visibility = View.VISIBLE
        } else {
            mTvIsSignAgreement.visibility = View.GONE
        }

        // Same rule as OrderAdapter: "0" hides the buttons, "1" and "2" show them and set their
        // label, and any other value leaves them untouched.
        when (item.source) {
            "0" -> {
                mTvEnterClass1.visibility = View.GONE
                mTvEnterClass2.visibility = View.GONE
                mTvEnterClass3.visibility = View.GONE
            }
            "1" -> {
                mTvEnterClass1.visibility = View.VISIBLE
                mTvEnterClass2.visibility = View.VISIBLE
                mTvEnterClass3.visibility = View.VISIBLE
                mTvEnterClass1.text = "加入班群"
                mTvEnterClass2.text = "加入班群"
                mTvEnterClass3.text = "加入班群"
            }
            "2" -> {
                mTvEnterClass1.visibility = View.VISIBLE
                mTvEnterClass2.visibility = View.VISIBLE
                mTvEnterClass3.visibility = View.VISIBLE
                mTvEnterClass1.text = "添加助教"
                mTvEnterClass2.text = "添加助教"
                mTvEnterClass3.text = "添加助教"
            }
        }

        // Resetting all seven panels keeps a recycled row from showing a panel left by the
        // previous order; the awaiting-group panel has to be in this list too.
        mLlDaiFaHuo.visibility = View.GONE
        mLlDaiFuKuan.visibility = View.GONE
        mLlDaiShouHuo.visibility = View.GONE
        mLlTuiKuan.visibility = View.GONE
        mLlFinish.visibility = View.GONE
        mLlCancel.visibility = View.GONE
        mLlDaiChengTuan.visibility = View.GONE
        helper.setText(R.id.tv_order_time, item.created_at.toString())
        helper.setText(R.id.tv_order_time2, item.created_at.toString())
        helper.setText(R.id.tv_order_time3, item.created_at.toString())
        helper.setText(R.id.tv_order_time4, item.created_at.toString())
        helper.setText(R.id.tv_order_time5, item.created_at.toString())
        helper.setText(R.id.tv_order_time6, item.created_at.toString())
        helper.getView<TextView>(R.id.tv_order_no).text = "订单号:" + item?.order_no

        // setText returns the holder, so the three calls chain. For section_count 12, the last
        // line ends in 课时12节, after the study_end_at text.
        helper.setText(R.id.tv_title, item.course_name)
            .setText(R.id.tv_total_price, "￥" + ArithUtil.subZero(item?.payment_amount))
            .setText(R.id.tv_volume, "有效时间：${item.study_end_at} 课时${item.section_count}节")
        ImageUtil.LoadImage(mContext, item.course_cover, mIvCover)
        // Same as OrderAdapter, except that 0 reads 拼团失败 in red, 4 reads 拼团成功 in green and 8 opens
        // the awaiting-group panel. Unmatched values keep the previous label and colour and leave
        // every panel hidden.
        when (item?.new_status) {
            0 -> {
                mTvStatus.text = "拼团失败"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                mLlCancel.visibility = View.VISIBLE
            }
            1 -> {
                mTvStatus.text = "待付款"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                mLlDaiFuKuan.visibility = View.VISIBLE
            }
            2 -> {
                mTvStatus.text = "待发货"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                mLlDaiFaHuo.visibility = View.VISIBLE
            }
            3 -> {
                mTvStatus.text = "待收货"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                mLlDaiShouHuo.visibility = View.VISIBLE
            }
            4 -> {
                mTvStatus.text = "拼团成功"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
                mLlFinish.visibility = View.VISIBLE
            }
            // 5 and 6 share the refund panel, 0 and 7 share the cancel panel, and 9 uses the same
            // panel as status 2.
            5 -> {
                mTvStatus.text = "退款中"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                mLlTuiKuan.visibility = View.VISIBLE
            }
            6 -> {
                mTvStatus.text = "退款完成"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                mLlTuiKuan.visibility = View.VISIBLE
            }
            7 -> {
                mTvStatus.text = "已取消"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                mLlCancel.visibility = View.VISIBLE
            }
            8 -> {
                mTvStatus.text = "待成团"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_red))
                mLlDaiChengTuan.visibility = View.VISIBLE
            }
            9 -> {
                mTvStatus.text = "已排单"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                mLlDaiFaHuo.visibility = View.VISIBLE
            }

        }
        // Each id here reaches the adapter's item-child click listener; tv_invite_friend is the
        // extra target this list adds over OrderAdapter.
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
