/*
 * Holds a user's tag choices: course categories and study targets as lists, education level, major
 * and school as name-id pairs, and year as text.
 */
package com.dorvoNix.classroom.bean

data class UserTagBean(
    var course_category: List<Children>?,
    var education_level: NameAndIdBean?,
    var major: NameAndIdBean?,
    var school: NameAndIdBean?,
    var year: String?,
    var study_target: List<Children>?
)
