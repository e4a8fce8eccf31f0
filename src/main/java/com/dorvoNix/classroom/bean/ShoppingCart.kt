package com.dorvoNix.classroom.bean

/**
 * A "shopping_cart" push: who bought or claimed what. type 1-3 course, 4 coupon.
 */
data class ShoppingCart(
    val nickname: String = "",
    val type: Int = 0
)
