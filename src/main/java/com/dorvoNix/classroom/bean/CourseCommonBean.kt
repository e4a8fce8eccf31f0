/*
 * Carries one course's listing and study data as a value object: prices, coupon and group-buy
 * fields, teachers, progress and timing. Flags such as is_free are held as strings rather than
 * booleans, so callers compare text values.
 */
package com.dorvoNix.classroom.bean

import java.io.Serializable

/**
 * Only id has a default (0); every other field must be passed, though nullable ones may take null.
 * Java serialization of an instance succeeds only if the list elements it holds are serializable
 * too.
 */
data class CourseCommonBean(
    val id: Int=0,
    val course_id: Int,
    val cover: String,
    val group_amount: Double,
    val is_free: String,
    val is_group_buy: String,
    val is_hot: String, //是否热卖
    val is_test: String,
    val is_show_sale: String,
    val is_coupon: String,
    val name: String,
    val price: Double,
    val sale_number: Int,
    val coupon_end_at: String,
    val coupon_amount: Double,
    val teachers: List<String>,
    val teacher: List<TeacherBean>?, //名师课程
    val teacher_list: List<TeacherBean>?, //名师课程
    val study_end_date: String,
    val group_end_at: String,
    val group_limit_count: Int?,
    val section_count: String,
    val progress: Int,
    val study_end_at: String?,
    var total_task:String?,
    var finish_task:String?,
    var study_time:String?,
    var status:String?,
    var is_renew:String?,
    var is_top:String?, //是否置顶
    var sale_start_at:Long?,
    var reserve_number:Int?, //预约人数
    var is_team_buy:String?, //是否组团

) :Serializable
