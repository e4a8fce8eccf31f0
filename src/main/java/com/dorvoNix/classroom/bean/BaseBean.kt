package com.dorvoNix.classroom.bean

/**
 * A response envelope with data and msg only, used by the group-order list calls.
 */
class BaseBean<T>(
    var data: T? = null,
    var msg: String? = null
)
