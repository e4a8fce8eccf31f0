/*
 * Holds string keys naming live-room events: the viewer count, showing or hiding the comment or
 * coupon panel, and the member-join animation.
 */
package com.dorvoNix.classroom.ui.live

object LiveEvent {
    /**
     * 当前直播间人数
     */
    const val GET_LIVE_PEOPLE_NUM = "get_live_people_num"

    /**
     * 显示评论或者底部优惠券
     */
    const val SHOW_COURSE_OR_COUPON_VIEW = "show_course_or_coupon_view"

    /**
     * 隐藏评论或者底部优惠券
     */
    const val HIDE_COURSE_OR_COUPON_VIEW = "hide_course_or_coupon_view"

    /**
     * 观众增加动画
     */
    const val START_MEMBER_ANIM = "start_member_anim"
}
