/*
 * Mutable data holder bundling a string id with integer status and is_delivery values.
 */
package com.dorvoNix.classroom.bean.jumpbean

data class OrderDetailKey(var id:String,var status:Int,var is_delivery:Int)
