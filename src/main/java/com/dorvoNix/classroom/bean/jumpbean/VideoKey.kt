/*
 * Mutable data holder of four integers: courseId, catId, secId and isBuy.
 */
package com.dorvoNix.classroom.bean.jumpbean

data class VideoKey(var courseId:Int,var catId:Int,var secId:Int,var isBuy:Int)
