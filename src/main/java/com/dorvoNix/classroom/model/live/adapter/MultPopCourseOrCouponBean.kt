/*
 * Adapts a PopCourseOrCouponBean for a multi-type adapter by exposing the bean's type as its item
 * type; the companion constants name the values 0 to 3.
 */
package com.dorvoNix.classroom.model.live.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean

class MultPopCourseOrCouponBean constructor(var popCourseOrCouponBean: PopCourseOrCouponBean) :
    MultiItemEntity {
    // 类型在创建时确定，之后替换bean不会改变
    private val itemType: Int = popCourseOrCouponBean.type

    override fun getItemType(): Int = itemType

    companion object {
        const val TYPE_COURSE = 0//课程
        const val TYPE_COUPON = 1//优惠券
        const val TYPE_SERVICE = 2//客服
        const val TYPE_BIND_PRODUCT = 3

    }
}
