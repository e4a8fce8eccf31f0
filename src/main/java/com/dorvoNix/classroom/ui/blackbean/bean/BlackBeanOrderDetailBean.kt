/*
 * Carries one order's details as read-only values, with equality, hashing and copy generated from
 * all twenty properties.
 */
package com.dorvoNix.classroom.ui.blackbean.bean

/**
 * Every property is non-null, so each must be supplied; the bean amounts are strings.
 */
data class BlackBeanOrderDetailBean(
    val address: String,
    val consignee: String,
    val created_at: String,
    val express_company: String,
    val express_number: String,
    val goods_beans: String,
    val goods_images: List<String>,
    val goods_title: String,
    val id: Int,
    val number: String,
    val order_beans: String,
    val order_no: String,
    val phone: String,
    val region: String,
    val status: Int,
    val is_delivery: Int,
    val type: String,
    val account: String,
    val platform: String,
    val remark: String,
)
