package com.dorvoNix.classroom.bean

/**
 * One card of the live-room goods list. type 0 course, 1 coupon, 2 service, 3 bound product; only the
 * matching field is set.
 */
data class PopCourseOrCouponBean(
    var type: Int = 0,
    var course: LiveRoomCourse? = null,
    var coupon: Coupon? = null,
    var service: Service? = null,
    var bind_product: BindProduct? = null
)
