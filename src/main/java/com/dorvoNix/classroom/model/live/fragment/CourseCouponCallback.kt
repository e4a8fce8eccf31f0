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

/**
 * Once the claim call returns, marks coupon couponId as claimed in both the chat view list and the
 * cart pop list.
 */
class CourseCouponCallback(private val fragment: ChatInteract2Fragment, private val couponId: Int, activity: FragmentActivity) : MyCallBack<Void>(activity) {


    /**
     * Result codes are handled here because onSuccess is empty. 200001 means claimed and 400201
     * means none are left. Any other code changes nothing.
     */
    override fun onObtain(response: Response<BaseModle<Void>>?) {
        if (response?.body()?.code == 200001) {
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
                                // A type 1 coupon can be used as soon as it is claimed, so its
                                // button offers to use it. Other types just read as claimed.
                                val title: String = if (coupon.type == 1) {
                                    //可使用
                                    "去使用"
                                } else
                                    "已领取"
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
                            // Only the matching row is redrawn. With a null adapter the status
                            // still changes but is not shown.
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
