/*
 * Immutable data class for one course section; every field is required, with no defaults or
 * nullable types.
 */
package com.dorvoNix.classroom.bean

data class TodayCourseBean(
    val course_id:Int,
    val course_name:String,
    val course_catalogue_id:String,
    val course_section_id:String,
    val course_section_name:String,
    val end_at:Long,
    val start_at:Long,
    val status:String,
    val teachers:List<String>,
    val teacher_list:List<TeacherBean>
)
