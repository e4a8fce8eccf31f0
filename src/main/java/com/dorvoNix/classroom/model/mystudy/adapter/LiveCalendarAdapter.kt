package com.dorvoNix.classroom.model.mystudy.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.utils.TimeUtil

/**
 * A live lesson of the chosen day: time span, course and section name, and its state
 * (0 not started, 1 live, 2 about to start, 3 ended).
 */
class LiveCalendarAdapter(mData: List<TodayCourseBean>) :
    BaseAdapter<TodayCourseBean, BaseViewHolder>(R.layout.item_live_calendar, mData) {

    override fun onBindData(helper: BaseViewHolder, item: TodayCourseBean) {
        helper.setText(
            R.id.tv_time,
            TimeUtil.unixTimestamp2BeijingTime(item.start_at * 1000L, "HH:mm") + "-" +
                    TimeUtil.unixTimestamp2BeijingTime(item.end_at * 1000L, "HH:mm")
        )
        helper.setText(R.id.tv_name, item.course_name)
        helper.setText(R.id.tv_content, item.course_section_name)
        helper.setText(
            R.id.tv_status, when (item.status) {
                "1" -> "直播中"
                "2" -> "即将直播"
                "3" -> "已结束"
                else -> "未开始"
            }
        )
    }
}
