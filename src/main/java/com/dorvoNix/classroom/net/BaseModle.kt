/*
 * Generic response envelope; every field is nullable, so data may be absent.
 */
package com.dorvoNix.classroom.net

data class BaseModle<T>(
    var data:T?,
    var code:Int?,
    var message:String?,
    var status:String?,
    var error:String?
)
