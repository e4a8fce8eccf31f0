package com.dorvoNix.classroom.bean

/**
 * A response envelope with data, msg and the code, used by the group-order list calls.
 */
class BaseBean<T>(
    var data: T? = null,
    var msg: String? = null,
    var code: Int? = null
)
