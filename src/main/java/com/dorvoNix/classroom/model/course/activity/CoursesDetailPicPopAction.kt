/*
 * Opens a popup showing the current course's picture and details. Name, invite bean count, study
 * end date and cover come from the course loaded into the view model. Teacher and section text
 * come from fields on the activity.
 */
package com.dorvoNix.classroom.model.course.activity

import com.dorvoNix.classroom.databinding.ActivityCoursesDetailBinding
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils

class CoursesDetailPicPopAction(private val activity: CoursesDetailActivity) : () -> Unit {
    override fun invoke() {
        // Returns early when ButtonUtils reports a fast repeat tap for id -1 within a 1000 ms
        // window.
        if (ButtonUtils.isFastDoubleClick(-1, 1000)) return
        // While the course detail has not loaded, the text fields fall back to empty strings and
        // the invite count falls back to "0".
        CommonPopUtils.showCourseDetailWithPic(
            activity.context,
            activity.course_id,
            (activity.viewModel as CourseDetailViewModel).courseDetailBean.value?.course?.name
                ?: "",
            (activity.bind as ActivityCoursesDetailBinding).rootView,
            (activity.viewModel as CourseDetailViewModel).courseDetailBean.value?.course?.invite_beans
                ?: "0",
            activity.fisrtTeacher + "  " + activity.sectionCount,
            (activity.viewModel as CourseDetailViewModel).courseDetailBean.value?.course?.study_end_date
                ?: "",
            activity.sectionCount,
            activity.teacherString,
            (activity.viewModel as CourseDetailViewModel).courseDetailBean.value?.course?.cover
                ?: ""
        )
    }
}
