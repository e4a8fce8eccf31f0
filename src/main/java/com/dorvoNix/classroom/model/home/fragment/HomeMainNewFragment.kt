package com.dorvoNix.classroom.model.home.fragment

import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.HomeCategoryCoursesBean
import com.dorvoNix.classroom.bean.HomeTabCategoryBean
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.bean.NoticeReadTypeBean
import com.dorvoNix.classroom.bean.TodayCourseBean
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.MainCountdownTimer
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.home.adapter.MainTabPagerAdapter
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import kotlinx.android.synthetic.main.fragment_home_main_new.*
import unnamed.MyCallBack

class HomeMainNewFragment : BaseFragment(), View.OnClickListener{

    private var TAG = HomeMainNewFragment::class.java.simpleName

    private var mPopWindow: CustomPopWindow? = null
    private lateinit var pagerAdapter: MainTabPagerAdapter
    protected var currentPage: Int = 1

    private var tabNameList = mutableListOf<String>()
    var hotList = mutableListOf<String>()
    private var currentTime = ""

    //浮窗
    internal var floatingAdList: List<BannerBean>? = null
    //浮窗轮播
    private var currentFloat: BannerBean? = null
    private var floatIndex = 0
    private var isFinishCountDown = false

    val LAST_LAUNCH_DAY = "last_launch_day"


    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_home_main_new
    }



    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("app首页")
        ImmersionBar.with(this).statusBarColor(R.color.white ).navigationBarColor(R.color.white)
            .autoDarkModeEnable(true).init()
        // Unread counts are fetched on every resume, but only for logged-in users.
        if (SPUtil.getBoolean("is_login")){
            getNoticeUnread()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("app首页")
    }

    /**
     * Fragments switched with hide/show get no onResume, so the status bar style is reapplied here
     * when shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.white )
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true).init()
        }
    }



    override fun initView() {
        initListener()
    }

    override fun initData() {
        getHomeTabCategory()
        getMenu()
        searchMainHotData()
        getAddList()
        questionCategory()
        // The daily course popup needs both "zhibo_tips" (default true) and a login. It fires only
        // when no other popup holds GlobalConfig's currentPopType, which 0 marks as free.
        if (SPUtil.getBoolean("zhibo_tips", true) && SPUtil.getBoolean("is_login")) {
            val lastDay = TimeUtil.getCurrDay()
            if (lastDay != SPUtil.getInt(LAST_LAUNCH_DAY, 0) && GlobalConfig.getInstance().currentPopType == 0) {
                // Claims the popup slot with 2 before the request. The popup's buttons reset it to
                // 0.
                GlobalConfig.getInstance().currentPopType = 2
                userCourseopup()
                // The day is saved before the request returns, so a failed or empty response still
                // uses up today's attempt.
                SPUtil.put(LAST_LAUNCH_DAY, lastDay)
            }
        }
    }

    private fun initListener() {
        iv_tips.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        ll_search.setOnClickListener(this)
        tv_close_main_ad_pop.setOnClickListener(this)
        cl_main_ad_pop.setOnClickListener(this)
    }

    //设置tab选中
    private fun setTabSelect(textView: TextView){
        textView.isSelected = true
        textView.textSize = 18f
        // Typeface.create keeps the current family and changes only the style.
        textView.typeface = Typeface.create(textView.typeface, Typeface.BOLD)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level1))
        textView.invalidate()
    }

    //设置tab取消选中
    private fun setTabUnSelect(textView: TextView){
        textView.isSelected = false
        textView.textSize = 16f
        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level2))
        textView.invalidate()
    }


    private fun getAddList() {
        val jsonObject = JSONObject()
        jsonObject["type"] = "5"
        HttpClient.request(Api.getInstance().adList(jsonObject), object : MyCallBack<MainBannerBean>(requireActivity()) {
            override fun onSuccess(response: MainBannerBean?) {
                floatingAdList = response?.floating_ads
                showFloatNew(floatingAdList)
            }
        })
    }

    //单独显示背景浮窗
    private fun showAdPop(bannerBean: BannerBean) {
        cl_main_ad_pop.visibility = View.VISIBLE
        currentFloat = bannerBean
        ImageUtil.LoadImage(context, currentFloat?.img_url, iv_main_ad)
        // The close button appears 1 s after the ad. A 5000 ms countdown then runs with 1000 ms
        // ticks.
        BackgroundTasks.getInstance().postDelayed({
            tv_close_main_ad_pop.visibility = View.VISIBLE
            val timer = MainCountdownTimer(5000, 1000, tv_close_main_ad_pop, cl_main_ad_pop)
            // The finish callback only sets isFinishCountDown.
            timer.setOnFinishListener { isFinishCountDown = true }
            timer.start()
        }, 1000)
    }

    /**
     * 显示多个浮窗
     */
    internal fun showFloatNew(adList: List<BannerBean>?) {
        adList?.let {
            for (i in it.indices) {
                // Missing values are written into the beans themselves, so a null frequency means
                // "show every time" and a null show_type means "show to everyone".
                if (it[i].frequency_type == null) it[i].frequency_type = "0"
                if (it[i].show_type == null) it[i].show_type = "0"
            }
        }

        val currentTime = System.currentTimeMillis()               // 获取当前时间戳
        var index = SPUtil.getInt("float_ad_pop_current_play_index", 0)  // 读取上一个显示的索引

        // 过滤出符合条件的广告列表
        val validAdList = adList?.filter { ad ->
            !(ad.show_type == "1" && !SPUtil.getBoolean("is_login"))
        } ?: emptyList()

        // 如果列表为空，直接返回
        if (validAdList.isEmpty()) return

        showNextAd(validAdList)

    }


    /**
     * Shows at most one floating ad per call, rotating through the list. The search starts just
     * after the last shown id and wraps around. With ids [7, 9, 12] and last id 9, the order tried
     * is 12, 7, 9. An id not in the list starts the search at 0.
     */
    fun showNextAd(validAdList: List<BannerBean>) {
        if (validAdList.isEmpty()) return // 如果没有广告可显示，直接返回

        // 获取上一次显示的广告ID，如果没有记录，则从第一个开始
        val lastShownAdId = SPUtil.getInt("ad_pop_last_id_home_main", -1)
        var foundLastAd = false
        var startIndex = 0

        // 查找上一个显示的广告的位置
        for (i in validAdList.indices) {
            if (validAdList[i].id == lastShownAdId) {
                foundLastAd = true
                // 如果找到上一个广告，则从其下一个位置开始
                startIndex = (i + 1) % validAdList.size
                break
            }
        }

        // 如果没有找到上一次显示的广告，则从第一个开始
        if (!foundLastAd) {
            startIndex = 0
        }

        // 遍历广告列表，从 startIndex 开始
        for (i in validAdList.indices) {
            val currentIndex = (startIndex + i) % validAdList.size
            val current = validAdList[currentIndex]

            // The per-ad timestamp is read for every candidate but only the day, week and month
            // branches use it.
            val lastShowedAt = SPUtil.getLong("pop_pre_show_time${current.id}", 0L)

            // Types other than "0" to "4" match no branch and are skipped. "0" is shown on every
            // call and records no time.
            when (current.frequency_type) {
                "0" -> {
                    showAdPop(current)
                    SPUtil.put("ad_pop_last_id_home_main", current.id)
                    return
                }

                "1" -> { // 每天一次
                    if (!TimeUtil.isSameDay(lastShowedAt)) {
                        showAdAndSaveTime(current, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", current.id)
                        return
                    }
                }

                "2" -> { // 每周一次
                    if (!TimeUtil.isSameWeek(lastShowedAt)) {
                        showAdAndSaveTime(current, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", current.id)
                        return
                    }
                }

                "3" -> { // 每月一次
                    if (!TimeUtil.isSameMonth(lastShowedAt)) {
                        showAdAndSaveTime(current, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", current.id)
                        return
                    }
                }

                "4" -> { // 仅一次
                    // "Only once" uses its own boolean key rather than the timestamp key. Clearing
                    // one key does not reset the other.
                    val showOnce = SPUtil.getBoolean("pop_pre_show_time_only${current.id}", false)
                    if (!showOnce) {
                        showAdPop(current)
                        SPUtil.put("pop_pre_show_time_only${current.id}", true)
                        SPUtil.put("ad_pop_last_id_home_main", current.id) // 更新最后显示的广告ID
                        return
                    }
                }
            }
        }
    }


    fun showAdAndSaveTime(ad: BannerBean, currentTimeMillis: Long) {
        showAdPop(ad)
        SPUtil.putLong("pop_pre_show_time${ad.id}", currentTimeMillis)
    }



    //获取分类--记录接口
    private fun getHomeTabCategory() {
        // Cached tab names and content are drawn first so tabs appear before the network call
        // returns. The fresh response then replaces them.
        val tabName = SPUtil.getString("main_tab_name",null)
        val content = SPUtil.getString("main_home_tab_categorybean",null)
        //记录tab的数据
        if (!tabName.isNullOrEmpty()){
            val tabArray = GsonUtil.GsonToList(tabName, String::class.java)
            tabNameList.clear()
            tabNameList.addAll(tabArray)
            //拿到这个tab
            tabArray.forEachIndexed { index, s ->
                val tab = up_tabLayout.newTab()
                tab.setCustomView(R.layout.tab_item)
                val customView = tab.customView
                val tabText = customView?.findViewById<TextView>(R.id.tab_text)
                tabText?.text = s
                if (index==0){
                    if (tabText != null) {
                        setTabSelect(tabText)
                    }
                }else{
                    if (tabText != null) {
                        setTabUnSelect(tabText)
                    }
                }
                up_tabLayout.addTab(tab)
            }
        }
        //记录缓存的内容
        if (!content.isNullOrEmpty()){
            val tabBean = GsonUtil.GsonToBean(content, HomeTabCategoryBean::class.java)
            showtabcontent(tabBean)
        }
        //接口数据
        HttpClient.request(Api.getInstance().homeTabCategory(), object : MyCallBack<HomeTabCategoryBean>(requireActivity()) {
            override fun onSuccess(response: HomeTabCategoryBean?) {
                // Drops the tabs built from the cache before showtabcontent rebuilds them through
                // the mediator.
                up_tabLayout.removeAllTabs()
                showtabcontent(response)
            }
        })
    }


    internal fun showtabcontent(response: HomeTabCategoryBean?){
        if (null == response) {
            return
        }
        // A null list returns before the cache is rewritten, so the previous cached tabs survive.
        val list = response.list ?: return
        tabNameList.clear()
        tabNameList.addAll(list.map { it.name })
        pagerAdapter = MainTabPagerAdapter(requireActivity(), list)
        v_pager.adapter = pagerAdapter
        var defaultId = response.default_id
        //获取默认的分类id
        var defaultIndex = 0
        // Every match overwrites defaultIndex, so the last match wins. With no match the first tab
        // stays selected.
        list.forEachIndexed { index, listBean ->
            if (listBean.id == defaultId) defaultIndex = index
        }

        TabLayoutMediator(up_tabLayout, v_pager,TabLayoutMediator.TabConfigurationStrategy{ newTab, position ->
            run {
                newTab.setCustomView(R.layout.tab_item)
                val customView = newTab.customView
                val tabText = customView?.findViewById<TextView>(R.id.tab_text)
                tabText?.text = pagerAdapter.getTabTitle(position)
            }
        }).attach()

        // Restyles every tab on each page change: the selected tab is 18sp bold, the others 16sp
        // normal.
        v_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //用来改变tab的样式
                for (index in 0 until up_tabLayout.tabCount){
                    val tab = up_tabLayout.getTabAt(index)
                    val customView = tab?.customView
                    val tabText = customView?.findViewById<TextView>(R.id.tab_text)
                    if (index == position){
                        if (tabText != null) {
                            setTabSelect(tabText)
                        }
                    }else{
                        if (tabText != null) {
                            setTabUnSelect(tabText)
                        }
                    }
                }
            }
        })
        // Posted so the jump runs after the new adapter and mediator have laid out pages. false
        // means no scroll animation.
        v_pager.post {
            //跳转到默认的分类id
            v_pager.setCurrentItem(defaultIndex,false)
        }
        //记录首页tab的数据
        SPUtil.put("main_tab_name", GsonUtil.GsonString(tabNameList))
        response.let { SPUtil.put("main_home_tab_categorybean", GsonUtil.GsonString(it)) }
    }

    //获取消息
    private fun getNoticeUnread() {
        HttpClient.request(Api.getInstance().userNoticeUnreadNum(), object : MyCallBack<NoticeReadTypeBean>(requireActivity()) {
                override fun onSuccess(response: NoticeReadTypeBean?) {
                    response?.let {
                        // Shows the red dot when any of the three notice types has unread items. A
                        // null response leaves it unchanged.
                        if (response.type_1 > 0 || response.type_2 > 0 || response.type_3 > 0) {
                            view_tips.visibility = View.VISIBLE
                        } else {
                            view_tips.visibility = View.GONE
                        }
                    }
                }
            })
    }



    //获取菜单并缓存
    private fun getMenu() {
        val jsonObject = JSONObject()
        jsonObject["type"] = "5"
        HttpClient.request(Api.getInstance().getMenu(jsonObject), object : MyCallBack<BaseListBean<MainCourseClassifyBean>>(requireActivity()) {
                override fun onSuccess(response: BaseListBean<MainCourseClassifyBean>?) {
                    val list = response?.list
                    SPUtil.put("mune_list_cache", GsonUtil.GsonString(list))
                }
            })
    }

    //首页热门的搜索数据
    private fun searchMainHotData() {
        HttpClient.request(loading,Api.getInstance().SearchMainHotData(), object : MyCallBack<HomeCategoryCoursesBean>(requireContext()) {
            override fun onSuccess(response: HomeCategoryCoursesBean?) {
                hotList.clear()
                // Course names come before article titles. onClick maps tv_content's index back
                // into this same list.
                response?.hot_course?.forEach { hotList.add(it.name) }
                response?.hot_article?.forEach { hotList.add(it.title) }
                tv_content.setmTexts(hotList)
                tv_content.setBackColor(ContextCompat.getColor(requireContext(), R.color.base_light_black))
            }
        })
    }



    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.iv_search -> {
                    val intent = Intent(activity, CourseSearchResActivity::class.java)
                    // getOrNull passes a null "content" extra when the hot list is empty or the
                    // index is past its end.
                    intent.putExtra("content", hotList.getOrNull(tv_content.getIndex()))
                    startActivity(intent)
                }
                 R.id.ll_search -> {
                    startActivity(Intent(activity, MainSearchActivity::class.java))
                }
                 R.id.iv_tips -> {
                    if (SPUtil.getBoolean("is_login")) {
                        startActivity(Intent(activity, NoticeCenterActivity::class.java))
                    } else {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }
                }
                 R.id.cl_main_ad_pop -> { //浮窗跳转
                    val currentFloat1 = currentFloat
                    if (currentFloat1 != null) {
                        val bean = currentFloat1.params
                        // Without params the tap neither jumps nor records the analytics event.
                        bean?.let{ param ->
                            JumpUtils.jump(param, requireContext(), requireActivity())
                            // Missing id, name and style fall back to 0, "" and "0" for the event.
                            val bannerId = currentFloat?.id ?: 0
                            val bannerName = currentFloat?.name ?: ""
                            val bannerLink = param.page ?: ""
                            val bannerType = currentFloat?.style ?: "0"
                            UmengEvent.recordBanner(bannerId, bannerName, "首页浮窗", bannerLink, bannerType,requireContext())
                        }
                    }


                }


                 R.id.tv_close_main_ad_pop -> {
                    SPUtil.put("floatIndex" + currentTime, floatIndex+1)
                    cl_main_ad_pop.visibility = View.GONE
                }
            }
        }
    }


    private fun userCourseopup() {
        HttpClient.request(loading, Api.getInstance().userCourseopup(), object : MyCallBack<TodayCourseBean>(requireActivity()) {
            override fun onSuccess(response: TodayCourseBean?) {
                // The per-course type defaults to 0 (TYPE_TODAY_LIVE_JUMP_LIVE). That type also
                // rechecks the global "zhibo_tips" flag. Types 2 and 3 show nothing here.
                val todayType = SPUtil.getInt("zhibo_tips-" + response?.course_id, 0)
                // A course_id of 0 means there is no course today.
                if (response == null || response.course_id == 0) return
                when (todayType) {
                    TYPE_TODAY_LIVE_JUMP_LIVE -> if (SPUtil.getBoolean(
                            "zhibo_tips",
                            true
                        )
                    ) {
                        showTipsPop(response)
                    }

                    TYPE_TODAY_LIVE_JUMP_DETAIL -> showTipsPop(response)
                }
            }
        })
    }

    internal fun showTipsPop(response: TodayCourseBean) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.pop_courses_tips, null)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(-2, -2)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_zoom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.40f) //控制亮度
            .create()
            .showAtLocation(rootView, Gravity.CENTER, 0, 0)
        val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
        val tv_time = contentView.findViewById<TextView>(R.id.tv_time)
        val tv_name = contentView.findViewById<TextView>(R.id.tv_name)
        val tv_look = contentView.findViewById<TextView>(R.id.tv_look)
        val tv_look_all_courses = contentView.findViewById<TextView>(R.id.tv_look_all_courses)
        // start_at and end_at are in seconds. Multiplying by 1000L gives milliseconds in Long
        // arithmetic, so large second values do not overflow Int.
        tv_time.text = TimeUtil.unixTimestamp2BeijingTime(
            response.start_at * 1000L,
            "HH:mm"
        ) + "-" + TimeUtil.unixTimestamp2BeijingTime(
            response.end_at * 1000L,
            "HH:mm"
        )
        tv_name.text = response.course_name
        iv_close.setOnClickListener {
            mPopWindow?.dissmiss()
            GlobalConfig.getInstance().currentPopType = 0
        }
        tv_look.setOnClickListener {
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", response.course_id)
            startActivity(intent)
            mPopWindow?.dissmiss()
            GlobalConfig.getInstance().currentPopType = 0
        }
        tv_look_all_courses.setOnClickListener {
            (activity as TabActivity).goMyCourse()
            mPopWindow?.dissmiss()
            GlobalConfig.getInstance().currentPopType = 0
        }
    }



    //问题分类
    private fun questionCategory() {
        HttpClient.request(Api.getInstance().questionCategory(), object : MyCallBack<QuestionListBean>(requireContext()) {
            override fun onSuccess(response: QuestionListBean?) {
                response?.let { SPUtil.put("question_category", GsonUtil.GsonString(it)) }
            }
        })
    }



    /**
     * Values stored under "zhibo_tips-<course_id>". Only the first two trigger a popup in
     * userCourseopup.
     */
    companion object {
        // 今日直播 跳转直播间
        const val TYPE_TODAY_LIVE_JUMP_LIVE = 0

        // 今日直播 跳转详情
        const val TYPE_TODAY_LIVE_JUMP_DETAIL = 1

        // 今日直播 前往购买
        const val TYPE_TODAY_LIVE_BUY_FREE = 2

        // 今日直播 前往登录
        const val TYPE_TODAY_LIVE_GO_LOGIN = 3
    }
}
