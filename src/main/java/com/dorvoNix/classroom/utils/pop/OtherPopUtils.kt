/*
 * Shows a centred course reminder popup over a given root view, filled from a TodayCourseBean,
 * with buttons to close it, open that course's detail screen or switch to the course list. The
 * popup is built and shown first, and then its views are looked up in the inflated layout and
 * wired. Each of the three buttons dismisses the popup and resets GlobalConfig's currentPopType to
 * 0.
 */
package com.dorvoNix.classroom.utils.pop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

object OtherPopUtils {

    /**
     * 展示课堂提示弹窗
     */
    fun showTipsPop(rootView: View, context: Context, activity: Activity, courseBean: TodayCourseBean) {
        var popupView: View = LayoutInflater.from(context).inflate(R.layout.pop_courses_tips, null)
        // The builder chain both creates and shows the window in one step, which is why the views
        // below can be wired after it is already visible. Touching outside dismisses it, and the
        // screen behind is dimmed to alpha 0.7.
        var window: CustomPopWindow? = CustomPopWindow.PopupWindowBuilder(context).size(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableOutsideTouchableDissmiss(true)
                .setAnimationStyle(R.style.dialog_zoom)
                .setView(popupView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)
                .create()
                .showAtLocation(rootView, Gravity.CENTER, 0, 0)


        var tvClose: ImageView = popupView.findViewById(R.id.iv_close) as ImageView
        var tvTime: TextView = popupView.findViewById(R.id.tv_time) as TextView
        var tvName: TextView = popupView.findViewById(R.id.tv_name) as TextView
        var tvLook: TextView = popupView.findViewById(R.id.tv_look) as TextView
        var tvLookAll: TextView = popupView.findViewById(R.id.tv_look_all_courses) as TextView

        // start_at and end_at are treated as seconds and multiplied by 1000L to get milliseconds
        // as a Long, then each is formatted as HH:mm. For example, a course from 9:00 to 9:45
        // shows as 09:00-09:45.
        tvTime.text = TimeUtil.unixTimestamp2BeijingTime(courseBean.start_at * 1000L, "HH" +
                ":mm") + "-" + TimeUtil.unixTimestamp2BeijingTime(courseBean.end_at * 1000L, "HH:mm")
        tvName.text = courseBean.course_name

        tvClose.setOnClickListener {
            if (window != null) {
                window!!.dissmiss()
            }
            GlobalConfig.getInstance().currentPopType = 0
        }
        tvLook.setOnClickListener {
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", courseBean.course_id)
            context.startActivity(intent)

            if (window != null) {
                window!!.dissmiss()
            }
            GlobalConfig.getInstance().currentPopType = 0
        }

        // The cast throws ClassCastException unless the activity passed in is a TabActivity.
        tvLookAll.setOnClickListener {
            (activity as TabActivity).goMyCourse()
            if (window != null) {
                window!!.dissmiss()
            }
            GlobalConfig.getInstance().currentPopType = 0
        }

    }

}
