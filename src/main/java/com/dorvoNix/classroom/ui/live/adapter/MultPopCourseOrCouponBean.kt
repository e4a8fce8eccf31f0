package com.dorvoNix.classroom.ui.live.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvoNix.classroom.bean.PopCourseOrCouponBean

/**
 * type 0 课程 1 优惠券 2 服务 3 绑定产品
 */
class MultPopCourseOrCouponBean(var popCourseOrCouponBean: PopCourseOrCouponBean) :
    MultiItemEntity {
    /**
     * getItemType returns these, so they must equal the type codes carried by
     * PopCourseOrCouponBean.
     */
    companion object {
        const val TYPE_COURSE = 0
        const val TYPE_COUPON = 1
        const val TYPE_SERVICE = 2
        const val TYPE_BIND_PRODUCT = 3
    }

    // fixed at construction; replacing the bean does not change it
    private var itemType: Int = popCourseOrCouponBean.type

    override fun getItemType(): Int {
        return itemType
    }
}
