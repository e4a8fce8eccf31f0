/*
 * Holds a user's chosen tags: course categories, education level, major, school and year, each
 * nullable.
 */
package com.dorvoNix.classroom.model.schoolinfo.bean

import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.NameAndIdBean

data class UserTagBean(
    var course_category: List<Children>?,
    var education_level: NameAndIdBean?,
    var major: NameAndIdBean?,
    var school: NameAndIdBean?,
    var year: String?
)
