/*
 * When the live room info response is not null, passes it to the fragment to build the course or
 * coupon list and then shows that pop. A null response does nothing.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Context
import com.dorvoNix.classroom.bean.LiveRoomInfo
import unnamed.MyCallBack

class UserLiveRoomInfoCallback constructor(
    private val fragment: ChatInteractFragment,
    mContext: Context?
) : MyCallBack<LiveRoomInfo>(mContext) {
    override fun onSuccess(response: LiveRoomInfo?) {
        response?.apply {
            fragment.getCourseOrCouponList(this)
            fragment.showCourseOrCouponPop()
        }
    }

}
