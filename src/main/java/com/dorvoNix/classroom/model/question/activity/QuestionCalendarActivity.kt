/*
 * Shows a month calendar of practice check-ins for one question category, plus a button whose
 * label and action depend on whether today's practice is done. Every onResume fetches both the
 * check-in records for the shown month and the home data. The records are turned into a date-keyed
 * map in liveMap and handed to the painter that draws the calendar. Paging with the arrows fires
 * the calendar's change listener, which updates secYear and secMonth and fetches the records again
 * only when the month changes. The home data goes into questionBean, which later decides what the
 * button does.
 */
package com.dorvoNix.classroom.model.question.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.necer.calendar.ICalendar
import com.necer.calendar.MonthCalendar
import com.necer.enumeration.CheckModel
import com.necer.painter.CalendarPainter
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.question.bean.Home
import com.dorvoNix.classroom.model.question.bean.QuestionMainBean
import com.dorvoNix.classroom.model.question.bean.QuestionSignBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.widget.Paint.QuestionSignPainter
import org.joda.time.LocalDate
import retrofit2.Call
import unnamed.MyCallBack

class QuestionCalendarActivity : BaseActivity(), View.OnClickListener {
    private var painter: QuestionSignPainter? = null
    /**
     * secYear and secMonth start at the current year and month. secMonth is kept as a two-digit
     * string so the request month reads like "year-03".
     */
    private var secYear = TimeUtil.getYear()
    private var secMonth = TimeUtil.getMonthStr()
    private var categoryId = 0
    /**
     * Every date with a check-in record maps to "1". The map is rebuilt on every record response
     * and shared with the painter.
     */
    private val liveMap: HashMap<LocalDate, String> = HashMap()
    /**
     * questionBean stays null until questionHomeData succeeds. A tap on the button before then
     * takes the toast branch in onClick, because null never equals 0.
     */
    var questionBean: Home? = null
    override fun loadData() {}
    override fun loadViewLayout() {
        setContentView(R.layout.activity_question_calendar)
        setTitle("打卡日历")
        findViewById<TextView>(R.id.tv_year).text = "${secYear}年${secMonth}月"
        // A missing extra leaves categoryId at 0, and that 0 is sent as-is in the records request.
        categoryId = intent.getIntExtra("category_id", 0)

        // initCalendar must run before any record response arrives, because showCalendarData
        // pushes the map through painter, which initCalendar creates.
        initCalendar()
        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pre).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_next).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so the calendar and the button are up to date after
        // returning from the practice screen.
        questionLearnCalandar()
        questionHomeData()
    }

    /*
    * 题库 日历打卡记录
    * */
    private fun questionLearnCalandar() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["month"] = "$secYear-$secMonth"
        val call: Call<BaseModle<QuestionSignBean>> = Api.getInstance().questionLearnCalendar(params)
        HttpClient.request(
            loading,
            call,
            object : MyCallBack<QuestionSignBean?>(mContext) {
                override fun onSuccess(bean: QuestionSignBean?) {
                    showCalendarData(bean)
                }
            })
    }


    private fun questionHomeData() {
        val call: Call<BaseModle<QuestionMainBean>> = Api.getInstance().questionHomeData()
        HttpClient.request(call, object : MyCallBack<QuestionMainBean?>(mContext) {
            override fun onSuccess(bean: QuestionMainBean?) {
                bean?.home?.let {
                    questionBean = it
                    // Any is_learn value other than 1, including 0, gets the first label. onClick
                    // opens practice only for exactly 0.
                    if (it.is_learn != 1){
                        findViewById<TextView>(R.id.tv_confirm).text="去打卡"
                        findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_base_green)

                    }else{
                        findViewById<TextView>(R.id.tv_confirm).text="继续练习"
                        findViewById<TextView>(R.id.tv_confirm).setBackgroundResource(R.drawable.shape_corner_25_base_green)
                    }
                }

            }

        })
    }

    internal fun showCalendarData(bean: QuestionSignBean?) {
        findViewById<TextView>(R.id.tv_sign_day).text = bean?.total_times.toString()
        // The map is cleared first so dates from the previously shown month do not stay marked.
        liveMap.clear()
        bean?.list?.let {
            for (index in it.indices) {
                // Joda's LocalDate parses the date string. Repeated dates collapse into one key.
                liveMap[LocalDate(it[index].date)] = "1"

            }
        }
        painter?.setLiveMap(liveMap)
    }

    private fun initCalendar() {
        painter = QuestionSignPainter(mContext,
            findViewById<MonthCalendar>(R.id.monthCalendar) as ICalendar)
        // With scrolling off, the month changes only through the iv_pre and iv_next arrows.
        findViewById<MonthCalendar>(R.id.monthCalendar).setScrollEnable(false)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED)
        findViewById<MonthCalendar>(R.id.monthCalendar).setCalendarPainter(painter as CalendarPainter)
        // The year label and secYear update on every change. The month is zero-padded, so 3
        // becomes "03", and records are requested only when that padded value differs from
        // secMonth. This avoids a repeat fetch when the listener fires for the same month.
        findViewById<MonthCalendar>(R.id.monthCalendar).setOnCalendarChangedListener { _, year, month, integer, calenderType ->
            findViewById<TextView>(R.id.tv_year).text = "${year}年${month}月"
            secYear = year
            var mm = month.toString()
            if (mm.length == 1) {
                mm = "0$mm"
            }
            if (secMonth != mm) {
                secMonth = mm
                questionLearnCalandar()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // toLastPager and toNextPager move the calendar one month, which triggers the change
            // listener set in initCalendar.
            R.id.iv_pre -> findViewById<MonthCalendar>(R.id.monthCalendar).toLastPager()
            R.id.iv_next -> findViewById<MonthCalendar>(R.id.monthCalendar).toNextPager()
            R.id.tv_confirm -> {
               // The practice screen opens with question_type 1 and the category_id from the home
               // data, not the categoryId this screen received.
               if (questionBean?.is_learn == 0){
                   intent = Intent(mContext, SpecialPracticeDetailActivity::class.java)
                   intent.putExtra("question_type", 1)
                   intent.putExtra("category_id", questionBean?.category_id)
                   startActivity(intent)
               }else{
                   ToastUtils.showToastSafe("您已完成今日练习")
               }

            }

        }
    }

    override fun initImmersionBar(statusBarColor: Int) {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
            .navigationBarColor(R.color.white).autoDarkModeEnable(true).init()
    }

}
