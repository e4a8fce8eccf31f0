package com.dorvoNix.classroom.model.live.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.ToastUtils
import retrofit2.Response
import unnamed.MyCallBack

/**
 * Handles the claim reply for one couponId. The result is read from the raw response code in
 * onObtain, so onSuccess does nothing.
 */
class CourseCouponCallback constructor(
    private val fragment: ChatInteractFragment,
    private val couponId: Int,
    mContext: FragmentActivity?
) : MyCallBack<Void>(mContext) {
    override fun onSuccess(response: Void?) {
    }

    override fun onObtain(responseBaseModle: Response<BaseModle<Void>>?) {
        // Only code 200001 marks the coupon claimed (status 1) in both viewList and popList. Any
        // code other than 200001 or 400201 changes nothing and shows no toast.
        if (responseBaseModle?.body()?.code == 200001) {
            ToastUtils.showToastSafe("领取优惠券成功")
            for (i in fragment.viewList.indices) {
                if (fragment.viewList[i].coupon != null) {
                    if (fragment.viewList[i].coupon?.id == couponId) {
                        fragment.viewList[i].coupon?.status = 1
                        if (fragment.viewList[i].coupon?.type == 1) {
                            // Every match rewrites the same single tv_coupon_type view, so the
                            // last matching entry decides its text.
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
                        // Only matching rows are redrawn, by their index in popList.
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
