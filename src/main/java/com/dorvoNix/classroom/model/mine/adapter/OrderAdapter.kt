/*
 * Binds one OrderBean to an item_order_new row in the order list. onBindData first sets the
 * agreement and joint tags and the three entry buttons from string flags. It then hides all six
 * action panels and lets new_status reveal at most one of them, together with a status label and
 * colour. Order number, creation time, title, cover and price are filled in between. Ten child
 * views are registered for clicks, so taps on buttons inside a row reach the adapter's item-child
 * click listener.
 */
package com.dorvoNix.classroom.model.mine.adapter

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

/**
 * 我的订单
 */
class OrderAdapter(mData: MutableList<OrderBean>?) : BaseAdapter<OrderBean, BaseViewHolder>(R.layout.item_order_new, mData) {
    /**
     * Rows are reused, so each visibility set here overwrites whatever the previous order bound to
     * this row left behind.
     */
    override fun onBindData(helper: BaseViewHolder, item: OrderBean) {
        val mLlDaiFaHuo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fa_huo)
        val mLlDaiFuKuan = helper.getView<LinearLayoutCompat>(R.id.ll_dai_fu_kuan)
        val mLlDaiShouHuo = helper.getView<LinearLayoutCompat>(R.id.ll_dai_shou_huo)
        val mLlTuiKuan = helper.getView<LinearLayoutCompat>(R.id.ll_tui_kuan)
        val mLlFinish = helper.getView<LinearLayoutCompat>(R.id.ll_finish)
        val mLlCancel = helper.getView<LinearLayoutCompat>(R.id.ll_cancel)
        val mTvStatus = helper.getView<TextView>(R.id.tv_status)

        val mTvEnterClass1 = helper.getView<TextView>(R.id.tv_enter_class1)
        val mTvEnterClass2 = helper.getView<TextView>(R.id.tv_enter_class2)
        val mTvEnterClass3 = helper.getView<TextView>(R.id.tv_enter_class3)
        val mTvIsCombine = helper.getView<TextView>(R.id.tv_is_combine)
        val mTvIsSignAgreement = helper.getView<TextView>(R.id.tv_is_sign_agreement)
        val mTvExtra = helper.getView<TextView>(R.id.tv_extra)
        val mIvCover = helper.getView<ImageView>(R.id.iv_cover)
        // Only the exact string "1" shows the tag; null, "0" or any other value hides it. The
        // joint tag below follows the same rule.
        if (item.is_sign_course_agreement == "1") {
            mTvIsSignAgreement.visibility = View.VISIBLE
        } else {
            mTvIsSignAgreement.visibility = View.GONE
        }

        if (item.is_joint == "1") {
            mTvIsCombine.visibility = View.VISIBLE
        } else {
            mTvIsCombine.visibility = View.GONE
        }
        // source sets all three entry buttons together: "0" hides them, "1" shows 加入班群 and "2"
        // shows 添加助教. Any other value, null included, matches no branch and leaves the buttons as
        // the row last had them.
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

        // All panels are hidden before the status switch. Without this, a recycled row that
        // earlier showed, say, the payment panel would keep it next to the panel chosen for the
        // new status. An unknown status ends with none shown.
        mLlDaiFaHuo.visibility = View.GONE
        mLlDaiFuKuan.visibility = View.GONE
        mLlDaiShouHuo.visibility = View.GONE
        mLlTuiKuan.visibility = View.GONE
        mLlFinish.visibility = View.GONE
        mLlCancel.visibility = View.GONE
        var mTvOrderNo = helper.getView<TextView>(R.id.tv_order_no)
        helper.setText(R.id.tv_order_no, "订单号:" + item?.order_no)
        // The same created_at text is written into all six time views on every bind, whatever the
        // status.
        helper.setText(R.id.tv_order_time, item.created_at.toString())
        helper.setText(R.id.tv_order_time2, item.created_at.toString())
        helper.setText(R.id.tv_order_time3, item.created_at.toString())
        helper.setText(R.id.tv_order_time4, item.created_at.toString())
        helper.setText(R.id.tv_order_time5, item.created_at.toString())
        helper.setText(R.id.tv_order_time6, item.created_at.toString())
        helper.setText(R.id.tv_title, item.course_name)
        ImageUtil.LoadImage(mContext, item.course_cover, mIvCover)
        // Puts ￥ in front of the string ArithUtil.subZero returns for payment_amount.
        helper.setText(R.id.tv_total_price, "￥" + ArithUtil.subZero(item?.payment_amount))
        // Maps new_status to a label, a colour and one panel. A status without a branch, such as 8
        // or null, keeps the label and colour from the previous bind and leaves every panel
        // hidden.
        when (item?.new_status) {
            0 -> {
                mTvStatus.text = "订单超时已关闭"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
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
                mTvStatus.text = "已完成"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_c3c3c7))
                mLlFinish.visibility = View.VISIBLE
            }
            // Both refund states, 5 (退款中) and 6 (退款完成), share the refund panel and the red colour
            // and differ only in text.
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
            // Status 9 uses the same panel as status 2, just as 0 and 7 both use the cancel panel.
            9 -> {
                mTvStatus.text = "已排单"
                mTvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.base_orange))
                mLlDaiFaHuo.visibility = View.VISIBLE
            }
        }
        // Registering these ids routes taps on them to the adapter's item-child click listener
        // along with this row's position.
        helper.addOnClickListener(R.id.tv_pay)
        helper.addOnClickListener(R.id.tv_cancel)
        helper.addOnClickListener(R.id.tv_enter_class1)
        helper.addOnClickListener(R.id.tv_enter_class2)
        helper.addOnClickListener(R.id.tv_enter_class3)
        helper.addOnClickListener(R.id.tv_study1)
        helper.addOnClickListener(R.id.tv_study2)
        helper.addOnClickListener(R.id.tv_study3)
        helper.addOnClickListener(R.id.tv_queren_shou_huo)
        helper.addOnClickListener(R.id.tv_buy_again)
    }
}
