/*
 * Mutable data holder grouping an integer id with non-null inviteCode, promotionCode and uri
 * strings.
 */
package com.dorvoNix.classroom.bean.jumpbean

data class CourseDetailKey(
    var id:Int,
    var inviteCode:String,
    var promotionCode:String,
    var uri:String)
