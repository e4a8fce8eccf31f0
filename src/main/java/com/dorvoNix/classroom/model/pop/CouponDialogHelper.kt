package com.dorvoNix.classroom.model.pop

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.dorvoNix.classroom.bean.CouponBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * A coupon pushed while the app is in front (push page "coupon", or "courseDetail" with a
 * coupon_code): the coupon is found among the user's unused coupons and shown with the coupon
 * popup over the screen on top.
 */
object CouponDialogHelper {

    fun getCouponDetail(context: Context, couponCode: String) {
        if (couponCode.isEmpty()) return
        runWithRefreshedToken {
            val json = JSONObject()
            json["status"] = 0
            HttpClient.request(Api.getInstance().userCoupons(json), object : MyCallBack<BaseListBean<CouponBean>>(context) {
                override fun onSuccess(data: BaseListBean<CouponBean>?) {
                    val coupon = data?.list?.firstOrNull { it.coupon_id == couponCode } ?: return
                    val activity: Activity = ActivityUtils.getTopActivity() ?: return
                    CouponPopUtils.showUnUsedCouponPopSingle(activity, activity.window.decorView, listOf(coupon))
                }
            })
        }
    }
}
