/*
 * Builds a "my study" dashboard: study statistics, a card for one of today's live courses, and two
 * tabbed course lists (paid and free) under a collapsing app bar. initView styles the header,
 * sizes the title bar, wires click and EventBus listeners and builds the pager. initData and
 * refreshData then fire three independent requests when the stored "is_login" flag is true:
 * today's live courses, study totals, and an optional copy of upcoming live sections into the
 * system calendar. liveCalendarCourse picks the card's course into todayCourseBean, and onClick
 * reads it to open the right player. The app bar's offset listener is attached in onResume and
 * removed in onPause, and it toggles the compact title bar.
 */
package com.dorvoNix.classroom.ui.tab.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.flyco.tablayout.SlidingTabLayout
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.CalendarEvent
import com.dorvoNix.classroom.bean.LiveCalendarCourseBean
import com.dorvoNix.classroom.bean.StudyDataBean
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.common.base.adapter.BasePagerAdapter
import com.dorvoNix.classroom.manager.CalendarProviderManager
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.mystudy.activity.EndTimeCourseListActivitiy
import com.dorvoNix.classroom.model.mystudy.activity.LiveCalendarList2Activity
import com.dorvoNix.classroom.ui.mystudy.activity.MyCourseListActivitiy
import com.dorvoNix.classroom.ui.mystudy.fragment.MyCourseFragment
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

import java.util.ArrayList

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

import unnamed.MyCallBack

/**
 * Acts as the click handler for the header buttons, the live card and the popup items, and as the
 * offset listener of its own app bar.
 */
class MyStudyFragment: BaseFragment(),View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    /**
     * Holds the most recent popup so its item clicks can dismiss it; null until showMorePop first
     * runs.
     */
    private var mPopWindow: CustomPopWindow? = null
    /**
     * mFragments and mTitles are parallel lists: index 0 is the paid tab, index 1 the free tab,
     * and the adapter pairs them by position.
     */
    private val mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Assigned only in initFragment; onEvent calls refreshList on both, so they must be set before
     * an event arrives.
     */
    private lateinit var payFragment:MyCourseFragment
    private lateinit var freeFragment:MyCourseFragment
    private var mTitles: List<String> = ArrayList()
    private lateinit var pagerAdapter:BasePagerAdapter
    override fun initView() {

        // All three statistic numbers use the bold DIN typeface; userStudyData later fills their
        // text.
        val tv_time1 = requireView().findViewById<TextView>(R.id.tv_time1)
        tv_time1.typeface = TextUtil.getBoldDin(requireContext())

        val tv_time2 = requireView().findViewById<TextView>(R.id.tv_time2)
        tv_time2.typeface = TextUtil.getBoldDin(requireContext())

        val tv_time3 = requireView().findViewById<TextView>(R.id.tv_time3)
        tv_time3.typeface = TextUtil.getBoldDin(requireContext())

        // Tablets and phones get different background images for the header and the study panel;
        // the layout is the same.
        if(DeviceUtil.isTablet(context)){
            requireView().findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.mipmap.person_center_bg_board)
            requireView().findViewById<ConstraintLayout>(R.id.cl_my_study_bg).setBackgroundResource(R.mipmap.my_study_bg_board)
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.cl_bg).setBackgroundResource(R.mipmap.person_center_bg)
            requireView().findViewById<ConstraintLayout>(R.id.cl_my_study_bg).setBackgroundResource(R.mipmap.my_study_bg)
        }

        initTitleHeight()
        initListener()
        initFragment()
    }

    /**
     * Built once in initTitleHeight and kept only as the title bar's params.
     */
    private lateinit var layoutParams: RelativeLayout.LayoutParams
    /**
     * Height is the status bar height plus 60dp. For example, a 72px status bar at density 3 gives
     * 72 + 180 = 252px, so the title content sits below the transparent status bar set in
     * onResume.
     */
    private fun initTitleHeight() {
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            ImmersionBar.getStatusBarHeight(requireContext()) + (DeviceUtil.dpToPixel(context, 60f)).toInt()
        )
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_title)!!.layoutParams = layoutParams
    }


    private fun initListener() {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // initView running again for a new view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this@MyStudyFragment)
        requireView().findViewById<ImageView>(R.id.iv_more2).setOnClickListener(this@MyStudyFragment)
        requireView().findViewById<TextView>(R.id.tv_calander).setOnClickListener(this@MyStudyFragment)

        // Tapping the live card opens the course picked in liveCalendarCourse; see onClick.
        requireView().findViewById<ConstraintLayout>(R.id.cl_live_info).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.tv_download).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_download2).setOnClickListener(this)
    }
    /**
     * The two list fragments differ only in setIsFree (0 for paid, 1 for free). Their refresh
     * callback also re-runs refreshData, so refreshing a list refreshes the header too.
     */
    private fun initFragment() {
        payFragment = MyCourseFragment()
        payFragment.setIsFree(0)
        payFragment.setStatus(1)
        payFragment.setIsHide(0)
        payFragment.setRefreshListener {
            refreshData()
        }
        freeFragment = MyCourseFragment()
        freeFragment.setIsFree(1)
        freeFragment.setStatus(1)
        freeFragment.setIsHide(0)
        freeFragment.setRefreshListener {
            refreshData()
        }
        mFragments.add(payFragment)
        mFragments.add(freeFragment)
        // Titles are given in the same order as mFragments, paid first and free second.
        mTitles = arrayOf("付费课","免费课").toMutableList()
        pagerAdapter = BasePagerAdapter(childFragmentManager, mFragments, mTitles)
        requireView().findViewById<ViewPager>(R.id.v_pager).adapter = pagerAdapter
        // With a limit of 2, both pages stay alive, so the refreshList calls in onEvent reach both
        // fragments and neither is rebuilt on swipe.
        requireView().findViewById<ViewPager>(R.id.v_pager).offscreenPageLimit = mTitles.size
        // Both tab strips are bound to the same pager, so selecting a tab in either one moves the
        // other.
        requireView().findViewById<SlidingTabLayout>(R.id.up_tabLayout).setViewPager(requireView().findViewById(R.id.v_pager))
        requireView().findViewById<SlidingTabLayout>(R.id.up_tabLayout2).setViewPager(requireView().findViewById(R.id.v_pager))
        requireView().findViewById<ViewPager>(R.id.v_pager).currentItem  = 0
    }

    override fun getLayoutResourceID(): Int =R.layout.fragment_my_study

    override fun initData() {
        refreshData()
    }

    /**
     * Does nothing when logged out. The three requests run in parallel, and each updates only its
     * own views.
     */
    private fun refreshData(){
        if(SPUtil.getBoolean("is_login")){
            liveCalendarCourse()
            userStudyData()
            synSystemCalendar()
        }
    }

    /**
     * Asks for one day's live courses, using the date parts captured when the fragment object was
     * created. The card then shows, in priority order, a course with status "1", then the first
     * one whose start_at in seconds, times 1000, is later than now, then the last in the list. For
     * example, statuses [3, 2, 2] where only the second starts in the future select the second
     * entry.
     */
    private fun liveCalendarCourse() {
        val params = JSONObject()
        params["date"] = "$secYear-$secMonth-$secDay"
        HttpClient.request(Api.getInstance().userLiveCalendarCourse(params), object :MyCallBack<BaseListBean<TodayCourseBean>>(requireActivity()){
            override fun onSuccess(response: BaseListBean<TodayCourseBean>?) {
                // A null response or list counts as 0; the spaces pad the number inside its label.
                todayLiveCount = response?.list?.size ?: 0
                requireView().findViewById<TextView>(R.id.tv_num).text = " $todayLiveCount "
                // Only the null or empty case shows empty_view. The branch below hides it again only when
                // a course is picked.
                if(response?.list.isNullOrEmpty()){
                    requireView().findViewById<LinearLayoutCompat>(R.id.empty_view).visibility = View.VISIBLE
                }else{
                    // Cleared before the search, so the null checks below are true unless a loop
                    // already returned.
                    todayCourseBean = null
                    val list = response!!.list!!
                    // Prefer a course that is live right now
                    list.forEachIndexed { index, todayCourseBean ->
                        if(todayCourseBean.status=="1"){
                            this@MyStudyFragment.todayCourseBean = todayCourseBean
                            requireView().findViewById<LinearLayoutCompat>(R.id.empty_view).visibility = View.INVISIBLE
                            initLiveInfo(todayCourseBean)
                            return@onSuccess
                        }
                    }
                    // Otherwise the first course that has not started yet
                    if(todayCourseBean==null){
                        list.forEachIndexed { index, todayCourseBean ->
                            if(todayCourseBean.start_at*1000>System.currentTimeMillis()){
                                this@MyStudyFragment.todayCourseBean = todayCourseBean
                                requireView().findViewById<LinearLayoutCompat>(R.id.empty_view).visibility = View.INVISIBLE
                                initLiveInfo(todayCourseBean)
                                return@onSuccess
                            }
                        }
                    }
                    // Otherwise fall back to the last course of the day
                    if(todayCourseBean==null){
                        todayCourseBean = list[list.size-1]
                        requireView().findViewById<LinearLayoutCompat>(R.id.empty_view).visibility = View.INVISIBLE
                        initLiveInfo(list[list.size-1])
                    }
                }
            }

            // On failure, the count, the card and the empty view keep whatever they showed before.
            override fun onFailure(call: Call<BaseModle<BaseListBean<TodayCourseBean>>>?, t: Throwable?) {
            }
        })
    }

    /**
     * Number of today's live courses from the last successful response.
     */
    private var todayLiveCount = 0
    /**
     * The course shown on the card; onClick reads it, and null means a tap on the card does
     * nothing.
     */
    var todayCourseBean:TodayCourseBean?=null
    /**
     * Evaluated once, when the fragment instance is constructed; nothing in this class reassigns
     * them.
     */
    private var secYear = TimeUtil.getYear()
    private var secMonth = TimeUtil.getMonthStr()
    private var secDay = TimeUtil.getDay()
    /**
     * Fills the three statistics. today_study_time is divided by 60 with integer division, so 125
     * shows as "2". A null response leaves the old values.
     */
    private fun userStudyData() {
        HttpClient.request(Api.getInstance().userStudyData(), object : MyCallBack<StudyDataBean>(requireActivity()) {
            override fun onSuccess(response: StudyDataBean?) {
                if(response!=null){
                    requireView().findViewById<TextView>(R.id.tv_time1).text = response.continue_days.toString()
                    requireView().findViewById<TextView>(R.id.tv_time2).text = response.total_days.toString()
                    requireView().findViewById<TextView>(R.id.tv_time3).text = (response.today_study_time / 60).toString()
                }
            }

        })
    }
    /**
     * Runs only when the "system_calendar_tip" flag is set. If read or write calendar permission
     * is missing, it asks for both; denial does nothing, so the next refreshData asks again.
     */
    fun synSystemCalendar(){

        if(SPUtil.getBoolean("system_calendar_tip")){
            if(PermissionsUtil.hasPermission(requireContext(),android.Manifest.permission.WRITE_CALENDAR,android.Manifest.permission.READ_CALENDAR)){
                userLiveCalendarCourses()
            }else{
                PermissionsUtil.requestPermission(context, object :PermissionListener{
                    override fun permissionGranted(permissions: Array<out String>) {
                        userLiveCalendarCourses()
                    }

                    override fun permissionDenied(permissions: Array<out String>) {

                    }
                },android.Manifest.permission.WRITE_CALENDAR,android.Manifest.permission.READ_CALENDAR)
            }
        }
    }
    /**
     * Copies upcoming live sections into the system calendar, at most once per course_section_id.
     * The ids already added are stored in preferences under "calendar_section_id_list" and checked
     * before each insert.
     */
    private fun userLiveCalendarCourses() {
        HttpClient.request(Api.getInstance().userLiveCalendarCourses(), object : MyCallBack<BaseListBean<LiveCalendarCourseBean>>(requireActivity()) {
            override fun onSuccess(response: BaseListBean<LiveCalendarCourseBean>?) {

                // With nothing stored yet, it starts from an empty list, so every section in the
                // first response is added.
                val list = SPUtil.getList(mContext, "calendar_section_id_list",null) ?: mutableListOf<String>()

                if(response!=null){
                    val listSize = response!!.list!!.size
                    for(i in 0 until listSize){
                        val course = response!!.list!!.get(i)
                        // Add each section to the system calendar only once
                        if(!list.contains(course!!.course_section_id.toString())){
                            list.add(course!!.course_section_id.toString())
                            // The id list is saved after each new id is appended, before that
                            // section's event is inserted.
                            SPUtil.putList(mContext,"calendar_section_id_list",list)
                            // Start and end are given in seconds by the server and converted to
                            // milliseconds for the calendar event.
                            val calendarEvent = CalendarEvent(
                                course!!.course_name,
                                course!!.course_section_name+"直播即将开始",
                                "",
                                course!!.start_at*1000L,
                                course!!.end_at*1000L,
                                3,
                                null
                            )

                            CalendarProviderManager.addCalendarEvent(mContext, calendarEvent)
                        }
                    }

                }
            }

            override fun onFailure(call: Call<BaseModle<BaseListBean<LiveCalendarCourseBean>>>?, t: Throwable?) {
            }
        })
    }

    /**
     * Fills the card. Start and end seconds become milliseconds and are formatted as an
     * "HH:mm-HH:mm" range. Status "0" to "3" each set a label, and only "1" shows the animated
     * live icon. Any other status leaves the previous label and icon as they were.
     */
    internal fun initLiveInfo(response: TodayCourseBean) {

        requireView().findViewById<TextView>(R.id.tv_time).text = TimeUtil.unixTimestamp2BeijingTime(response.start_at*1000L,"HH:mm")+"-"+TimeUtil.unixTimestamp2BeijingTime(response.end_at*1000L,"HH:mm")
        requireView().findViewById<TextView>(R.id.tv_name).text = response.course_name
        requireView().findViewById<TextView>(R.id.tv_content).text = response.course_section_name
        if (response.status == "1") {
            requireView().findViewById<ImageView>(R.id.iv_status).visibility = View.VISIBLE
            ImageUtil.loadGif(requireView().findViewById<ImageView>(R.id.iv_status), "file:///android_asset/course_catalog_living.gif")
            requireView().findViewById<TextView>(R.id.tv_status).text = "直播中"
        }
        if (response.status == "2") {
            requireView().findViewById<ImageView>(R.id.iv_status).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_status).text = "即将直播"
        }
        if (response.status == "3") {
            requireView().findViewById<ImageView>(R.id.iv_status).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_status).text = "已结束"
        }
        if (response.status == "0") {
            requireView().findViewById<ImageView>(R.id.iv_status).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_status).text = "未开始"
        }

    }

    override fun onClick(v: View?) {
        when (v?.id){

            R.id.cl_live_info->{
                // Status "3" opens RecordVideoActivity and statuses "0", "1" and "2" open
                // LiveVideoActivity; other statuses do nothing. Both paths pass the same three
                // extras and store the section id under "sec_id".
                this.todayCourseBean?.apply {
                    when (status) {
                        "3" -> {
                            SPUtil.put("sec_id", course_section_id.toInt())
                            startActivity(Intent(context, RecordVideoActivity::class.java).apply {
                                putExtra("cid", course_id)
                                putExtra("cat_id",course_catalogue_id.toInt())
                                putExtra("sec_id",course_section_id.toInt())
                            })
                        }
                        "1",
                        "2",
                        "0" -> {
                            startActivity(Intent(context, LiveVideoActivity::class.java).apply {
                                putExtra("cid", course_id)
                                putExtra("cat_id",course_catalogue_id.toInt())
                                putExtra("sec_id",course_section_id.toInt())
                                SPUtil.put("sec_id", course_section_id.toInt())
                            })

                        }
                    }
                }
            }

            // Both "more" icons open the same popup.
            R.id.iv_more,
            R.id.iv_more2->{
                showMorePop()
            }
            R.id.tv_calander->{
                startActivity(Intent(context, LiveCalendarList2Activity::class.java))
            }

            // These two ids belong to views inside the popup, which share this listener; the popup
            // is dismissed before the new screen starts.
            R.id.tv_end_time_course->{
                mPopWindow?.dissmiss()
                startActivity(Intent(context,EndTimeCourseListActivitiy::class.java))
            }

            R.id.tv_hide_course->{
                mPopWindow?.dissmiss()
                val intent = Intent(context,MyCourseListActivitiy::class.java)
                // Passes type 1 to the course list screen; the other value in this class is none.
                intent.putExtra("type",1)
                startActivity(intent)
            }
            R.id.tv_download,
            R.id.tv_download2->{
                startActivity(Intent(context, DownloadCenterActivity::class.java))
            }
        }
    }
    /**
     * Inflates a new popup on every call, sized 80x77dp. It is always anchored under iv_more, even
     * when iv_more2 was tapped, and it closes on an outside touch.
     */
    private fun showMorePop() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_my_study_more, null)
        contentView.findViewById<TextView>(R.id.tv_end_time_course).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_hide_course).setOnClickListener(this)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context,80f),DensityUtil.dip2px(context,77f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setView(contentView)
            .create().showAsDropDown(requireView().findViewById<ImageView>(R.id.iv_more),10,0,5)
    }
    /**
     * Both branches apply the same status and navigation bar style. The offset listener added here
     * is removed in onPause, so it only fires while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (SPUtil.getBoolean("is_login")) {
            ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        }
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)
    }
    override fun onPause() {
        super.onPause()
        requireView().findViewById<AppBarLayout>(R.id.app_bar).removeOnOffsetChangedListener(this)
    }
    /**
     * Unregisters before super so the EventBus registration matches the one made in initListener
     * for this view.
     */
    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }
    /**
     * Showing a hidden fragment does not call onResume, so the status bar style is applied again
     * here when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (SPUtil.getBoolean("is_login")) {
                ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init()
            } else {
                ImmersionBar.with(this)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .statusBarDarkFont(true)
                    .init()
            }
        }
    }
    /**
     * Delivered on the main thread. Type 7 refreshes the header and both lists; type 25 refreshes
     * only the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if(event.type==7){
            refreshData()
            payFragment.refreshList()
            freeFragment.refreshList()
        }
        if(event.type==25){
            payFragment.refreshList()
            freeFragment.refreshList()
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. The compact title shows once the scroll reaches the bar height minus 75dp: a
     * 900px bar at density 3 gives 900 - 225 = 675, so the title appears at 675px or more.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offset = DensityUtil.dip2px(context,75f)
        // Logs the offset and heights on every callback.
        Logger.e("appBarLayout  verticalOffset = ${verticalOffset}    app_bar.height=   ${requireView().findViewById<AppBarLayout>(R.id.app_bar).height}  up_tabLayout.height = ${requireView().findViewById<SlidingTabLayout>(R.id.up_tabLayout).height}" + "   height  =  ${requireView().findViewById<AppBarLayout>(R.id.app_bar).height-requireView().findViewById<SlidingTabLayout>(R.id.up_tabLayout).height}")

        // Show the collapsed title bar once the header has scrolled away
        if(abs(verticalOffset) >= requireView().findViewById<AppBarLayout>(R.id.app_bar).height-offset) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_title)!!.visibility = View.VISIBLE
        }else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_title)!!.visibility = View.GONE
        }
    }
}
