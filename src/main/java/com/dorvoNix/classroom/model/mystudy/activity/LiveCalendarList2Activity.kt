/*
 * Shows a month calendar of live courses above a two-column grid of the courses for the selected
 * day. initView builds the adapter and calendar, then userLiveCalendar loads the month's marked
 * days into liveMap and liveCalendarListBean for the LivePainter, while requestList loads the
 * chosen day's courses via liveCalendarCourse. Picking a date updates secYear, secMonth and
 * secDay. A new month reloads both requests, while a day in the same month reloads the course list
 * only if that day appears in liveCalendarListBean. Tapping a course opens RecordVideoActivity
 * when its status is "3", otherwise LiveVideoActivity.
 */
package com.dorvoNix.classroom.model.mystudy.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.LiveCalendarBean
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.mystudy.adapter.LiveCalendarAdapter
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.Paint.LivePainter

import java.io.Serializable
import java.util.Date
import java.util.HashMap

import org.joda.time.LocalDate

import unnamed.MyCallBack

/**
 * description: 直播课程表
 */
class LiveCalendarList2Activity : BaseListActivity<TodayCourseBean>() {

    private var secYear = TimeUtil.getYear()           //日历选中的 年份
    private var secMonth = TimeUtil.getMonthStr()       //日历选中的 月份
    private var secDay = TimeUtil.getDay()             //日历选中的 日
    private val secWeek = TimeUtil.getWeekOfDate(Date())    //日历选中的 星期

    /**
     * Maps each calendar day to its has_task value and is rebuilt on every month load in
     * showCalendarData.
     */
    private val liveMap = HashMap<LocalDate, String>()
    private var livePainter: LivePainter? = null
    /**
     * Entries of the last loaded month, used by the date listener to decide whether the picked day
     * has courses to fetch.
     */
    private var liveCalendarListBean: List<LiveCalendarBean>? = null
    lateinit var adapter: LiveCalendarAdapter

    override fun getRefreshLayoutID(): Int = R.id.refreshA

    override fun getRecyclerViewID(): Int = R.id.recyclerView

    override fun getLayoutId(): Int = R.layout.activity_live_calendar_list2

    override fun getItemLayoutId(): Int = 0

    override fun initView() {
        super.setHead_title(8)

        SPUtil.put("is_from_download_center", "0")
        // The adapter is built over the list from getMDatas(), which the calendar listener clears
        // on every date change.
        adapter = LiveCalendarAdapter(getMDatas())

        setLayoutManager(GridLayoutManager(mContext, 2))
        setAdapter(adapter)

        adapter.setOnItemClickListener{ _, _, i ->
            SPUtil.put("sec_id",(adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt())
            // Status "3" routes to RecordVideoActivity with an extra type "2". Any other or
            // missing status opens LiveVideoActivity with the same three ids.
            if ((adapter.data[i] as TodayCourseBean?)?.status == "3") {
                val intent = Intent(mContext, RecordVideoActivity::class.java)
                intent.putExtra("cid", (adapter.data[i] as TodayCourseBean?)?.course_id as Serializable?)
                intent.putExtra("cat_id", (adapter.data[i] as TodayCourseBean?)?.course_catalogue_id?.toInt() as Serializable?)
                intent.putExtra("sec_id", (adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt() as Serializable?)
                intent.putExtra("type", "2")
                startActivity(intent)
            } else {
                val intent = Intent(mContext, LiveVideoActivity::class.java)
                intent.putExtra("cid", (adapter.data[i] as TodayCourseBean?)?.course_id as Serializable?)
                intent.putExtra("cat_id", (adapter.data[i] as TodayCourseBean?)?.course_catalogue_id?.toInt() as Serializable?)
                intent.putExtra("sec_id", (adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt() as Serializable?)
                startActivity(intent)
            }
        }

        setRefreshHead(false)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_live_top)

        // initCalendar must run before userLiveCalendar so livePainter exists when
        // showCalendarData hands it the map; a null painter would leave the days unmarked.
        initCalendar()
        userLiveCalendar()

        findViewById<TextView>(R.id.tv_day).typeface = TextUtil.getBoldDin(mContext)
        findViewById<TextView>(R.id.tv_year).typeface = TextUtil.getMediumDin(mContext)

        findViewById<TextView>(R.id.tv_day).text = secDay
        // Shows the selected year and month in the header, for example secYear Y and secMonth "05"
        // give "Y年05月".
        findViewById<TextView>(R.id.tv_year).text = "${secYear}年$secMonth" + "月"
        findViewById<TextView>(R.id.tv_week).text = "$secWeek"

        findViewById<ImageView>(R.id.iv_pre).setOnClickListener { findViewById<MonthCalendar>(R.id.monthCalendar).toLastPager() }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener { findViewById<MonthCalendar>(R.id.monthCalendar).toNextPager() }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

    }

    override fun requestList() {
        liveCalendarCourse()
    }

    private fun liveCalendarCourse(){
        val jsonObject = JSONObject()
        // Sends the day as year-month-day joined by dashes; the listener pads month and day to two
        // digits, so month 3 and day 7 become "03" and "07".
        jsonObject["date"] = "$secYear-$secMonth-$secDay"
        HttpClient.request(loading, Api.getInstance().userLiveCalendarCourse(jsonObject), object :
                MyCallBack<BaseListBean<TodayCourseBean>>(this) {
            override fun onSuccess(listData: BaseListBean<TodayCourseBean>?) {
                // The count is read from adapter.data after onSuccessProcessData has applied the
                // response, and a count of zero hides the count row.
                onSuccessProcessData(listData?.list, listData?.limit)
                if (adapter.data.size > 0) {
                    findViewById<TextView>(R.id.tv_today_course_count).text = "${adapter.data.size}"
                    findViewById<LinearLayoutCompat>(R.id.ll_today_course_count).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_today_course_count).text = "0"
                    findViewById<LinearLayoutCompat>(R.id.ll_today_course_count).visibility = View.GONE
                }
            }

        })
    }

    private fun userLiveCalendar() {
        val jsonObject = JSONObject()
        // secMonth is a text month, so "05" is turned into 5 before the first and last days of the
        // month are computed for the range.
        jsonObject["start_date"] = TimeUtil.getSupportFirstDayofMonth(secYear, secMonth.toInt())
        jsonObject["end_date"] = TimeUtil.getSupportEndDayofMonth(secYear, secMonth.toInt())

        val call = Api.getInstance().userLiveCalendar(jsonObject)
        HttpClient.request(loading, call, object :
                MyCallBack<BaseListBean<LiveCalendarBean>>(mContext) {
            override fun onSuccess(listData: BaseListBean<LiveCalendarBean>?) {
                showCalendarData(listData)
            }
        })
    }

    private fun initCalendar() {
        livePainter = LivePainter(mContext, findViewById<MonthCalendar>(R.id.monthCalendar))
        findViewById<MonthCalendar>(R.id.monthCalendar).setScrollEnable(false)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCalendarBackground { _: LocalDate?, _, _ -> ContextCompat.getDrawable(this, R.color.transparent) }
        findViewById<MonthCalendar>(R.id.monthCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCalendarPainter(livePainter)
        // The second argument is the shown year and shadows the field, i is the month number, and
        // date is the selected LocalDate.
        findViewById<MonthCalendar>(R.id.monthCalendar).setOnCalendarChangedListener { _, secYear, i, date, _ ->
            findViewById<TextView>(R.id.tv_day).text = "${date.dayOfMonth}"
            findViewById<TextView>(R.id.tv_year).text = "${secYear}年${i}月"
            findViewById<TextView>(R.id.tv_week).text = TimeUtil.getWeek(date.dayOfWeek)

            // Clears the old day's courses at once, so they are not shown while the new request is
            // pending.
            getMDatas()?.clear()

            this.secYear = secYear
            // Single-digit values gain a leading zero so the string below matches the dates in
            // liveCalendarListBean and in the request.
            val month = if (i.toString().length == 1) "0$i" else "$i"
            val day = if (date.dayOfMonth.toString().length == 1) "0${date.dayOfMonth}" else "${date.dayOfMonth}"
            this.secDay = day
            // A month change refreshes both the day markers and the day list. Within the same
            // month only the count row is hidden here, and the loop below decides whether to
            // fetch.
            if (this.secMonth != month) {
                this.secMonth = month
                userLiveCalendar()
                liveCalendarCourse()
            } else {
                //这里清除数据
                findViewById<TextView>(R.id.tv_today_course_count).text = "0"
                findViewById<LinearLayoutCompat>(R.id.ll_today_course_count).visibility = View.GONE
            }
            var data = false
            // Compares against the list already held; userLiveCalendar answers asynchronously, so
            // after a month change this is still the earlier list. Each matching entry sends one
            // course request.
            liveCalendarListBean?.forEach {
                if (it.date == "$secYear-$month-$day") {
                    liveCalendarCourse()
                    data = true
                }
            }
            if (!data) {
                // With no marked entry for the day, the empty view is attached to the
                // RecyclerView's parent and the adapter is redrawn with the cleared data.
                adapter.setEmptyView(R.layout.view_custom_empty_live_course, findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup)
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Returns the same map instance that the painter receives, not a copy.
     */
    fun getLiveMap(): HashMap<LocalDate, String> {
        return liveMap
    }

    /**
     * Both stores are reset first, so a null response leaves an empty map and a null list, and no
     * day then matches in the listener.
     */
    fun showCalendarData(listData: BaseListBean<LiveCalendarBean>?) {
        liveMap.clear()
        liveCalendarListBean = null

        liveCalendarListBean = listData?.list
        listData?.list?.forEach {
            // Each entry's date string is parsed into a Joda LocalDate key; a later entry with the
            // same date overwrites the earlier one.
            liveMap[LocalDate(it.date)] = it.has_task
        }

        livePainter?.setLiveMap(liveMap)
    }

    /**
     * The color argument is ignored: the status bar is always transparent with dark icons and the
     * navigation bar is white.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

}
