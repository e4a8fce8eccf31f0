/*
 * Shows a live-class calendar: a month calendar on top and a two-column grid of sessions for the
 * selected day below. On start, userLiveCalendar fetches the month's marked days, and
 * showCalendarData turns them into liveMap for LivePainter. The base list's requestList loads
 * sessions for the date held in secYear, secMonth and secDay. Picking a date updates the header
 * and clears the grid. It refetches the month when the month changes, and reloads sessions only if
 * that date appears in the last calendar reply; otherwise it shows the empty view. Tapping a
 * session opens recorded or live playback.
 */
package com.dorvoNix.classroom.ui.mystudy.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.mystudy.adapter.LiveCalendarAdapter
import com.dorvoNix.classroom.ui.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.Paint.LivePainter
import org.joda.time.LocalDate
import unnamed.MyCallBack
import java.util.Date
import java.util.HashMap

class LiveCalendarList2Activity : BaseListActivity<TodayCourseBean?>() {

    private var livePainter: LivePainter? = null
    private lateinit var adapter: LiveCalendarAdapter

    /**
     * Selected date, joined as "$secYear-$secMonth-$secDay" for requests and for matching calendar
     * entries. The listener rewrites month and day as two digits, so the joined string has the
     * same shape as it.date.
     */
    private var secYear = TimeUtil.getYear()
    private var secMonth = TimeUtil.getMonthStr()
    private var secDay = TimeUtil.getDay()
    private var secWeek = TimeUtil.getWeekOfDate(Date())
    /**
     * Keyed by calendar day with has_task as value. This one instance is cleared and refilled on
     * every calendar reply and handed to the painter.
     */
    val liveMap = HashMap<LocalDate, String >()

    /**
     * Last calendar reply. The date listener scans it to decide whether the picked day has
     * sessions to load.
     */
    private var liveCalendarListBean:List<LiveCalendarBean>? = null

    override fun initView() {
        setTitle("直播日历")
        SPUtil.put("is_from_download_center", "0")
        adapter = LiveCalendarAdapter(getMDatas())
        setLayoutManager(GridLayoutManager(mContext, 2))
        setAdapter(adapter)
        // Every tap first stores the section id in SPUtil. Status "3" opens RecordVideoActivity
        // with type "2"; any other status opens LiveVideoActivity without a type. Both get cid
        // as-is and the catalogue and section ids as Int.
        adapter.setOnItemClickListener { _, _, i ->
            SPUtil.put("sec_id", (adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt())
            if ((adapter.data[i] as TodayCourseBean?)?.status == "3") {
                val intent = Intent(mContext, RecordVideoActivity::class.java)
                intent.putExtra("cid", (adapter.data[i] as TodayCourseBean?)?.course_id)
                intent.putExtra("cat_id", (adapter.data[i] as TodayCourseBean?)?.course_catalogue_id?.toInt())
                intent.putExtra("sec_id", (adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt())
                intent.putExtra("type", "2")
                startActivity(intent)
            } else {
                val intent = Intent(mContext, LiveVideoActivity::class.java)
                intent.putExtra("cid", (adapter.data[i] as TodayCourseBean?)?.course_id)
                intent.putExtra("cat_id", (adapter.data[i] as TodayCourseBean?)?.course_catalogue_id?.toInt())
                intent.putExtra("sec_id", (adapter.data[i] as TodayCourseBean?)?.course_section_id?.toInt())
                startActivity(intent)
            }
        }
        setRefreshHead(false)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_live_top)
        // The painter and the date listener are set up before the first calendar request, so
        // showCalendarData has a livePainter to give liveMap to.
        initCalendar()
        userLiveCalendar()
        findViewById<TextView>(R.id.tv_day).typeface = TextUtil.getBoldDin(mContext)
        findViewById<TextView>(R.id.tv_year).typeface = TextUtil.getMediumDin(mContext)
        findViewById<TextView>(R.id.tv_day).text = secDay
        findViewById<TextView>(R.id.tv_year).text = "$secYear.$secMonth"
        findViewById<TextView>(R.id.tv_week).text = secWeek.toString()
        findViewById<ImageView>(R.id.iv_pre).setOnClickListener {
            findViewById<MonthCalendar>(R.id.monthCalendar).toLastPager()
        }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            findViewById<MonthCalendar>(R.id.monthCalendar).toNextPager()
        }
    }

    override fun requestList() {
        liveCalendarCourse()
    }

    //获取直播课程列表
    private fun liveCalendarCourse() {
        val json = JSONObject()
        // Month and day are zero-padded by the listener, so picking month 3, day 7 gives
        // "...-03-07".
        json["date"] = "$secYear-$secMonth-$secDay"
        HttpClient.request(
            loading,
            Api.getInstance().userLiveCalendarCourse(json),
            object : MyCallBack<BaseListBean<TodayCourseBean?>?>(this) {
                override fun onSuccess(response: BaseListBean<TodayCourseBean?>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    //查询直播课程本月的直播日历
    private fun userLiveCalendar() {
        val json = JSONObject()
        // The range covers the selected month; secMonth is converted with toInt, so "03" becomes
        // 3.
        json["start_date"] = TimeUtil.getSupportFirstDayofMonth(secYear,secMonth.toInt())
        json["end_date"] = TimeUtil.getSupportEndDayofMonth(secYear,secMonth.toInt())
        HttpClient.request(
            loading,
            Api.getInstance().userLiveCalendar(json),
            object : MyCallBack<BaseListBean<LiveCalendarBean>?>(mContext) {
                override fun onSuccess(response: BaseListBean<LiveCalendarBean>?) {
                    showCalendarData(response)
                }
            })
    }

    private fun initCalendar() {
        livePainter = LivePainter(mContext, findViewById<MonthCalendar>(R.id.monthCalendar))
        findViewById<MonthCalendar>(R.id.monthCalendar).setScrollEnable(false)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCalendarPainter(livePainter)
        findViewById<MonthCalendar>(R.id.monthCalendar).setOnCalendarChangedListener { calendar, year, month, date, behavior ->
            findViewById<TextView>(R.id.tv_day).text = date.dayOfMonth.toString()
            findViewById<TextView>(R.id.tv_year).text = "$year.$month"
            findViewById<TextView>(R.id.tv_week).text =TimeUtil.getWeek(date.dayOfWeek)
            // The grid is emptied up front; it refills only if a matching day triggers
            // liveCalendarCourse below.
            getMDatas()?.clear()
            secYear = year
            // Padding example: month 3 becomes "03" and month 11 stays "11"; day 7 becomes "07".
            val monthStr = if (month.toString().length==1) "0$month" else month.toString()
            secDay = if (date.dayOfMonth.toString().length==1) "0${date.dayOfMonth}" else date.dayOfMonth.toString()
            // On a month change, both the calendar and the course request are sent. The loop below
            // still scans the previous reply, whose dates carry the old month, so it finds no
            // match for the new date.
            if (secMonth!= monthStr){
                secMonth = monthStr
                userLiveCalendar()
                liveCalendarCourse()
            }
            //判断点击的日期是否发布直播计划,如果发布不刷新适配器,否则刷新数据为空
            var index = false
            // liveCalendarCourse runs once per matching entry, so two entries with the same date
            // would send two requests.
            liveCalendarListBean?.forEach {
                if (it.date == "$secYear-$secMonth-$secDay"){
                    index = true
                    liveCalendarCourse()
                }
            }
            // With no match, the empty view is attached to the recycler's parent and the adapter
            // is refreshed, showing the list cleared above as empty.
            if (!index){
                val parent = findViewById<RecyclerView>(R.id.recycler_view).parent as ViewGroup
                adapter.setEmptyView(R.layout.view_custom_empty_live_top, parent)
                adapter.notifyDataSetChanged()
            }
        }
    }

    //显示查询到的直播日历数据
    fun showCalendarData(response: BaseListBean<LiveCalendarBean>?) {
        // A null reply leaves the map empty and the list null. Dates are parsed into Joda
        // LocalDate keys, so entries repeating a date overwrite each other and the last one wins.
        liveMap.clear()
        liveCalendarListBean = null
        liveCalendarListBean = response?.list
        response?.list?.indices?.forEach {
            liveMap[LocalDate(response.list[it].date)] = response.list[it].has_task
        }
        livePainter?.liveMap = liveMap
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_calendar_list2
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.swipe_load_more_footer
    }

}
