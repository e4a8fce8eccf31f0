/*
 * On a non-null room info reply, builds the fragment's course-or-coupon list from it and then
 * shows the pop, so the list is built before the pop appears.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.dorvoNix.classroom.bean.LiveRoomInfo
import unnamed.MyCallBack

/**
 * 获取直播间信息，展示课程或优惠券弹窗
 */
class GetUserLiveRoomInfoCallback(private val fragment: ChatInteract2Fragment, context: Context) : MyCallBack<LiveRoomInfo>(context) {

    override fun onSuccess(response: LiveRoomInfo?) {
        var bean: LiveRoomInfo? = response
        bean?.let {
            fragment.getCourseOrCouponList(bean)
            fragment.showCourseOrCouponPop()
        }
    }
}
