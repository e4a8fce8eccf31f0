/*
 * Groups constant string keys, each the lower-case form of its own name, so every caller shares
 * one spelling per key.
 */
package com.dorvoNix.classroom.model.live

object LiveEvent {

    const val GET_LIVE_PEOPLE_NUM = "get_live_people_num"

    // 换幸运袋时长
    const val CHANGE_LUCKY_BAG_TIME = "change_lucky_bag_time"

    // 显示抽幸运袋
    const val SHOW_LUCKY_BAG = "show_lucky_bag"

    // 展示课程或优惠券弹框
    const val SHOW_COURSE_OR_COUPON_VIEW = "show_course_or_coupon_view"


    // 隐藏课程或优惠券弹框
    const val HIDE_COURSE_OR_COUPON_VIEW = "hide_course_or_coupon_view"


    // 开始会员特权动画效果
    const val START_MEMBER_ANIM = "start_member_anim"

}
