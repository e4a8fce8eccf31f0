/*
 * Immutable data class holding two required strings, bind_qq and bind_wx, compared by value.
 */
package com.dorvoNix.classroom.bean

data class ThirdBindInfo(
    val bind_qq:String,
    val bind_wx:String
)
