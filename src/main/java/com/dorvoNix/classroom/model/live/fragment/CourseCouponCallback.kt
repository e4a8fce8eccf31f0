/*
 * Handles the server reply to a coupon-claim request in two live-room chat fragments, with one
 * class per fragment type. On the success code it shows a toast and sets status 1 on each coupon
 * whose id equals couponId, in both the fragment's viewList and its popList. It then relabels the
 * tv_coupon_type button and asks cartPopAdapter to redraw only the changed rows. On code 400201 it
 * shows a sold-out toast instead. Both classes write straight into the fragment's lists and views,
 * so the fragment must still have its view when the reply arrives.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean
import com.dorvoNix.classroom.model.live.adapter.MultPopCourseOrCouponBean
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.ToastUtils
import retrofit2.Response
import unnamed.MyCallBack

class CourseCouponCallback2(private val fragment: ChatInteract2Fragment, private val couponId: Int, activity: FragmentActivity) : MyCallBack<Void>(activity) {


    /**
     * The work sits here rather than in onSuccess, which is empty, because the body code is read
     * directly so the 400201 sold-out case can be told apart from success.
     */
    override fun onObtain(response: Response<BaseModle<Void>>?) {
        if (response?.body()?.code == MyCallBack.SUCCESS_CODE) {
            ToastUtils.showToastSafe("领取优惠券成功")

            //修改座拉布置
            fragment?.let {
                for (index in 0 until fragment.viewList.size) {
                    val obj = fragment.viewList[index]
                    if (obj is PopCourseOrCouponBean) {
                        val coupon = obj.coupon
                        if (coupon != null) {
                            if (coupon.id == couponId) {
                                coupon.status = 1
                                // Type 1 coupons can be used at once, so the button reads "去使用";
                                // any other type reads "已领取".
                                val title: String = if (coupon.type == 1) {
                                    //可使用
                                    "去使用"
                                } else
                                    "已领取"
                                // findViewById returns the first tv_coupon_type in the fragment's
                                // view, so if several entries match, that one TextView ends with
                                // the last match's title; view!! throws once the view is gone.
                                fragment.view!!.findViewById<TextView>(R.id.tv_coupon_type).text = title
                            }
                        }
                    }
                }
            }


            //修改列表布局
            for (index in 0 until fragment.popList.size) {
                val obj = fragment.popList[index]
                if (obj is MultPopCourseOrCouponBean) {
                    val coupon = obj.popCourseOrCouponBean.coupon
                    if (coupon != null) {
                        if (coupon.id == couponId) {
                            coupon.status = 1
                            // The popList index is passed as the adapter position, so popList and
                            // the adapter's items must stay in the same order.
                            fragment.cartPopAdapter?.notifyItemChanged(index)
                        }

                    }
                }
            }
        }

        response?.body()?.code?.let {
            if (response?.body()?.code == 400201) {
                //已领完
                ToastUtils.showToastSafe("优惠券已领完")
            }
        }
    }

    override fun onSuccess(response: Void?) {
    }
}

class CourseCouponCallback constructor(
    private val fragment: ChatInteractFragment,
    private val couponId: Int,
    mContext: FragmentActivity?
) : MyCallBack<Void>(mContext) {
    override fun onSuccess(response: Void?) {
    }

    override fun onObtain(responseBaseModle: Response<BaseModle<Void>>?) {
        if (responseBaseModle?.body()?.code == MyCallBack.SUCCESS_CODE) {
            ToastUtils.showToastSafe("领取优惠券成功")
            for (i in fragment.viewList.indices) {
                if (fragment.viewList[i].coupon != null) {
                    if (fragment.viewList[i].coupon?.id == couponId) {
                        fragment.viewList[i].coupon?.status = 1
                        if (fragment.viewList[i].coupon?.type == 1) {
                            fragment.view!!.findViewById<TextView>(R.id.tv_coupon_type).text =
                                "去使用"
                        } else {
                            fragment.view!!.findViewById<TextView>(R.id.tv_coupon_type).text =
                                "已领取"
                        }
                    }
                }
            }
            for (i in fragment.popList.indices) {
                if (fragment.popList[i].popCourseOrCouponBean.coupon != null) {
                    if (fragment.popList[i].popCourseOrCouponBean.coupon?.id == couponId) {
                        fragment.popList[i].popCourseOrCouponBean.coupon?.status = 1
                        fragment.cartPopAdapter?.notifyItemChanged(i)
                    }
                }
            }
        }
        if (responseBaseModle?.body()?.code == 400201) {
            ToastUtils.showToastSafe("优惠券已领完")
        }
    }

}
