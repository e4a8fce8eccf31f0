/*
 * Parses the pushed course id and waits until the login token is refreshed. It then fetches the
 * course detail and shows a two-button ConfirmDialog on whichever activity is on top when the
 * reply arrives.
 */
package com.dorvoNix.classroom.model.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.CourseDetailBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * A course pushed while the app is in front (push page "courseDetail" with is_popup 1): the
 * course is looked up and offered in a dialog over the screen on top; "去看看" opens its detail.
 */
object CourseDialogHelper {

    fun getCourseDetail(context: Context, courseId: String) {
        // A non-numeric id ends here, before any request is sent.
        val id = courseId.toIntOrNull() ?: return
        runWithRefreshedToken {
            val json = JSONObject()
            json["course_id"] = id
            HttpClient.request(Api.getInstance().courseDetail(json), object : MyCallBack<CourseDetailBean>(context) {
                override fun onSuccess(data: CourseDetailBean?) {
                    // Nothing is shown if the reply has no course or no activity is on top.
                    val course = data?.course ?: return
                    val activity: Activity = ActivityUtils.getTopActivity() ?: return
                    // Passes the parsed id rather than a field of the reply, so 去看看 opens the
                    // course that was pushed.
                    showCourseDialog(activity, id, course.name)
                }
            })
        }
    }

    private fun showCourseDialog(activity: Activity, courseId: Int, courseName: String?) {
        val dialog = ConfirmDialog(activity)
        dialog.setTitle("为你推荐")
        dialog.setContent(courseName ?: "")
        dialog.setLeftBtn("关闭", R.color.text_999999, R.drawable.shape_corner_25_f6f6f6)
        dialog.setRightBtn("去看看", R.color.white, R.drawable.shape_corner_25_base_green)
        // 关闭 only dismisses the dialog.
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener {
            dialog.dismiss()
            val intent = Intent(activity, CoursesDetailActivity::class.java)
            // The id goes out as an Int extra.
            intent.putExtra("course_id", courseId)
            activity.startActivity(intent)
        }
        dialog.show()
    }
}
