/*
 * Joins a chat group for the course, passing the reserve group's Android key from the loaded
 * course detail (an empty string if any part of that chain is null) and the activity's group
 * number.
 */
package com.dorvoNix.classroom.model.course.activity

import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils

class CoursesDetailJoinGroupAction(private val activity: CoursesDetailActivity) : () -> Unit {
    override fun invoke() {
        JudgeApplicationIsExistUtils.joinQQGroup(
            activity.context,
            (activity.viewModel as CourseDetailViewModel).courseDetailBean.value?.course?.reserve_group?.android_key
                ?: "",
            activity.groupNo
        )
    }
}
