/*
 * Turns a confirm click into an action on the chat fragment, chosen by an integer type. Type 1
 * opens course details and type 2 sends the string as a chat message and then calls
 * luckyBagBarrage. Type 3 stores a course id and joins the lucky bag. Any other type is ignored.
 */
package com.dorvoNix.classroom.model.live.fragment

import android.content.Intent
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity

class ConfirmClickListener constructor(private val fragment: ChatInteractFragment) :
    (Int, String?) -> Unit {
    override fun invoke(type: Int, course_id: String?) {
        when (type) {
            1 -> {
                val intent =
                    Intent(fragment.context, CoursesDetailActivity::class.java)
                // A null or empty argument falls back to the view model's course id.
                if (course_id.isNullOrEmpty()) {
                    intent.putExtra("course_id", fragment.liveVideoViewModel?.courseBean?.course_id)
                } else {
                    // A non-numeric string such as "12a" makes toInt throw NumberFormatException.
                    intent.putExtra("course_id", course_id.toInt())
                }
                fragment.startActivity(intent)
            }
            2 -> {
                if (!course_id.isNullOrEmpty()) {
                    fragment.sendMsg(course_id)
                    fragment.luckyBagBarrage()
                }
            }
            3 -> {
                if (!course_id.isNullOrEmpty()) {
                    fragment.joinCourseId = course_id.toInt()
                }
                // This runs even for an empty argument, so the previously stored joinCourseId is
                // reused.
                fragment.joinLuckyBag(fragment.joinCourseId)
            }
        }
    }
}
