/*
 * Bundles one course with its optional extras: gifts, team and group buy, joint discount, coupon,
 * invite share, related courses, bound products and articles. Every field is nullable and defaults
 * to null.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

data class CourseDetailBean(
    val course: Course? = null,
    val gift: List<GiftCourse>? = null,
    val team_buy: TeamBuy? = null,
    val group_buy: GroupBuy? = null,
    val joint_discount: JointDiscount? = null,
    val coupon: Coupon? = null,
    val invite_share_course: InviteShareCourse? = null,
    val other_courses: List<OtherCourse>? = null,
    val bind_product: List<BindProduct>? = null,
    val articles: List<ArticleBean>? = null
) : Serializable
