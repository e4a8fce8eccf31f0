/*
 * Mostly mutable data class; its nullable fields have no defaults, so every constructor call must
 * pass them.
 */
package com.dorvoNix.classroom.bean

data class TodayLiveBean(
  var catalogue_id:Int?,
  var catalogue_name:String?,
  var course_id:Int=0,
  var course_name:String?,
  var cover:String?,
  var is_test:String?,
  var sale_number:Int=0,
  val is_show_sale:String,
  var section_id:Int?,
  var section_name:String?,
  var start_at:Long=0,
  var end_at:Long=0,
  var is_buy:String?,
  val is_free:String="1",
  var status:String?,
  var type:Int=1
)
