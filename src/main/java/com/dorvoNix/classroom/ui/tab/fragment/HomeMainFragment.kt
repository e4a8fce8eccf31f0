/*
 * Builds the home screen: a search bar with rotating hot terms, a TabLayout, and a RecyclerView of
 * sections kept in step with the tabs. Section data lives in mainList. Item 0 is the recommend
 * block, which the banner, menu, today-live and hot/special course results fill in. Each later
 * item is one home-course section. Tab i is meant to match mainList item i. Requests start in
 * initData, and results arrive through the LiveData observers in createObserver. The list and tab
 * names are cached as JSON in SPUtil, so initTab can draw the previous content before the network
 * answers. isRecyclerScroll, lastPos, canScroll and scrollToPosition coordinate the two-way sync
 * between tab selection and list scrolling.
 */
package com.dorvoNix.classroom.ui.tab.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MainBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.bean.RecordMainBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentHomeMainNewBinding
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.ui.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.ui.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.ui.search.activity.MainSearchActivity
import com.dorvoNix.classroom.ui.tab.adapter.MainMultAdapter
import com.dorvoNix.classroom.ui.tab.viewmodel.HomeMainViewModel
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.utils.pop.OtherPopUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader

/**
 * @Description 首页主界面
 */
class HomeMainFragment : BaseFragment<HomeMainViewModel, FragmentHomeMainNewBinding>(), View.OnClickListener {

    var rootView : View? = null

    /**
     * First visible item position seen during the last user scroll; the tab is restyled only when
     * this value changes.
     */
    private var lastPos = 0

    private var TAG = "HomeMainFragment"
    /**
     * Hot search names, in the same order they were handed to tvContent, so tvContent.index can
     * pick the term currently shown.
     */
    private var hotList: MutableList<String>? = null //热门搜索

    private var mPopWindow: CustomPopWindow? = null

    //页码
    protected var currentPage = 1

    /**
     * Stores TimeUtil.currDay as an Int from the last time the live-reminder popup was requested;
     * a different current value allows one more request.
     */
    val LAST_LAUNCH_DAY = "last_launch_day"      // 最近一次启动的时间:年月日

    private lateinit var mainMultAdapter: MainMultAdapter

    /**
     * Index 0 is always treated as the recommend section; observers dereference
     * mainList[0].mainBean!! and its recommend field directly, so initTab must leave at least one
     * entry here.
     */
    private val mainList: MutableList<MultMainBean> = mutableListOf()

    /**
     * Names of the tabs after the first one, persisted as main_tab_name; initTabWithCache prepends
     * the first tab title itself.
     */
    private val tabNameList: MutableList<String> = mutableListOf()

    /**
     * The same manager is installed on recyclerView and queried by the scroll sync logic for first
     * and last visible positions.
     */
    private var manager: LinearLayoutManager = LinearLayoutManager(context)

    /**
     * Pending target for the second stage of moveToPosition: set when the target is below the
     * viewport, then consumed on the next scroll-state change.
     */
    private var scrollToPosition = 0
    private var canScroll = false


    /**
     * Values of a today-live item's type field, dispatched in the today-live click listener; any
     * other value is ignored.
     */
    companion object {
        const val TYPE_TODAY_LIVE_JUMP_LIVE = 0  // 直播中正常 跳转直播
        const val TYPE_TODAY_LIVE_JUMP_DETAIL = 1  // 没有直播 跳转详情
        const val TYPE_TODAY_LIVE_BUY_FREE = 2  // 免费直播立即进入 购买免费直播
        const val TYPE_TODAY_LIVE_GO_LOGIN = 3  // 登录跳转至登录
    }

    /**
     * Listeners go first, then the adapter is attached, then initTab fills mainList and the tabs
     * from cache or a placeholder.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        initRecycleView()
        initTab()
    }

    /**
     * Each request reports back through an observer in createObserver; today's live list is
     * requested in lazyLoadData instead.
     */
    override fun initData() {
        getViewModel().courseSearchHot(getLoading(), requireContext())

        getViewModel().getAddList(requireContext())

        getViewModel().getMenu(requireContext())

        getViewModel().homeCourses(requireContext())

        checkIsShowLiveTipsPop()
    }

    private fun initListener() {
        getBind().ivTips.setOnClickListener(this)
        getBind().ivSearch.setOnClickListener(this)
        getBind().llSearch.setOnClickListener(this)

        // Selecting a tab clears isRecyclerScroll so the programmatic scroll that follows is not
        // fed back into tab selection by onScrolled.
        getBind().upTabLayout.addOnTabSelectedListener(
            object  : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    isRecyclerScroll = false
                    val mRecyclerView = getBind().recyclerView
                    moveToPosition(manager, mRecyclerView, position)
                    updataTab(position)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }
        )

        // A touch down marks later scrolls as user-driven; returning false leaves the touch to
        // RecyclerView's own handling.
        getBind().recyclerView.setOnTouchListener { v, event ->
            if(event.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true
            }
            false
        }

        getBind().recyclerView.addOnScrollListener(object  : RecyclerView.OnScrollListener() {
            // Second stage of moveToPosition: after smoothScrollToPosition has brought the target
            // into view, calling again takes the in-view branch and aligns the target's top. The
            // flag is cleared first so this happens once.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 定位需要移动的位置
                if (canScroll) {
                    canScroll = false
                    moveToPosition(manager, recyclerView, scrollToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only user-driven scrolls move the tab. The first visible item index is used
                // directly as the tab index: when item 3 reaches the top, tab 3 is highlighted.
                if (isRecyclerScroll) {
                    //获取到recyclerview的第一个显示的Item对应的position position是从0开始的数表示第一个item 1表示第二个
                    val pos = manager.findFirstVisibleItemPosition()
                    if (lastPos != pos) {
                        //更新选中的tab position是从0开始的数表示第第一个tab 1表示第二个
                        getBind().upTabLayout.setScrollPosition(pos, 0f, true)
                        updataTab(pos)
                    }
                    lastPos = pos;
                }
            }
        })


    }

    private fun initRecycleView(){
        getBind().refreshLayout.setRefreshHeader(BCRefreshHeader(activity))
        getBind().refreshLayout.setEnableLoadMore(false)

        mainMultAdapter = MainMultAdapter(mainList, requireActivity())
        // Falls back to 0 when the configuration is null.
        mainMultAdapter.setCurrentOrient(resources.configuration?.orientation ?: 0)
        getBind().recyclerView.adapter = mainMultAdapter
        getBind().recyclerView.layoutManager = manager

        // groupPosition indexes mainList and childPosition indexes that section's
        // recommend.todayLiveBean; a null item or unmatched type makes the when do nothing.
        mainMultAdapter.setOntodayLiveClickListener { groupPosition, childPosition ->
            val courseBean = mainList[groupPosition].mainBean.recommend?.todayLiveBean?.get(childPosition)
            when(courseBean?.type){
                TYPE_TODAY_LIVE_JUMP_LIVE ->{
                    // 跳转至直播间
                    val intent = Intent(context, LiveVideoActivity::class.java)
                    intent.putExtra("cid", courseBean.course_id)
                    intent.putExtra("cat_id",courseBean.catalogue_id)
                    intent.putExtra("sec_id",courseBean.section_id)
                    startActivity(intent)
                }
                TYPE_TODAY_LIVE_JUMP_DETAIL -> {
                    // 跳转详情
                    val intent =
                        Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id",courseBean.course_id)
                    startActivity(intent)
                }
                TYPE_TODAY_LIVE_BUY_FREE -> {
                    // 购买免费直播
                    getViewModel().orderFree(getLoading(),courseBean.course_id, requireContext())
                }
                TYPE_TODAY_LIVE_GO_LOGIN -> {
                    //跳转至登录页面
                    val intent =
                        Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }


        //课程点击跳转详情
        mainMultAdapter.setOnChildClickListener { groupPosition, childPosition ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", mainList[groupPosition].mainBean!!.homeCourse!!.courses[childPosition].course_id)
            startActivity(intent)
        }

        // Maps the section's course_category_id to an entry in the recommend block's
        // classifyBeans. On duplicates the loop keeps the last match. No match shows a toast, and
        // a null classify list does nothing. template_id 0 opens CoursesClassifyActivity; any
        // other value opens the level-two screen.
        mainMultAdapter.setOnItemChildClickListener { _, view, groupPosition ->
            if(view.id == R.id.tv_more){
                //跳转更多
                val catalog_id = mainList[groupPosition].mainBean!!.homeCourse?.course_category_id
                val classifyBeansList = mainList[0].mainBean!!.recommend?.classifyBeans
                var pos = -1
                if(classifyBeansList != null){
                    for (i in classifyBeansList.indices) {
                        if (classifyBeansList[i].id == catalog_id) {
                            pos = i
                        }
                    }
                    if(pos==-1){
                        ToastUtils.showToastSafe("数据异常")
                    }else{
                        // 判断此分类的template_id
                        if(classifyBeansList[pos].template_id==0){
                            val intent =
                                Intent(context, CoursesClassifyActivity::class.java)
                            intent.putExtra("catalog_id", classifyBeansList[pos].id)
                            startActivity(intent)
                        }else{
                            val intent = Intent(context, CoursesClassifyLevelTwoActivity::class.java)
                            intent.putExtra("catalog_id", classifyBeansList[pos].id)
                            startActivity(intent)
                        }
                    }
                }

            }
        }

        // Pull-to-refresh re-requests everything except hot search terms; the homeCourses observer
        // ends the refresh animation.
        getBind().refreshLayout.setOnRefreshListener {// 刷新
            currentPage = 1
            getViewModel().getAddList(requireContext())
            getViewModel().getMenu(requireContext())
            getViewModel().getHomeTodayLive(requireContext())
            getViewModel().homeCourses(requireContext())
        }
    }


    private fun initTab() {
        // Both keys are written by the observers; the cache is used only when both are non-empty.
        val mainCourseInfo = SPUtil.getString("main_course_info")
        val mainTabName = SPUtil.getString("main_tab_name")
        Logger.e("$TAG json = $mainCourseInfo   tabNameJson = $mainTabName")
        if(!TextUtils.isEmpty(mainCourseInfo) && !TextUtils.isEmpty(mainTabName)){ // 有缓存，直接渲染
            initTabWithCache(mainCourseInfo, mainTabName)
        }else { //  没有缓存，初始化空的数据
            initTabWithNoCache()
        }

    }

    /**
     * The first tab title depends on the device and audit checks; the rest come from the cached
     * names. For cached names ["A","B"], the tabs become [first title, A, B], with only the first
     * styled as selected. The cached sections are then appended to mainList.
     */
    private fun initTabWithCache(mainCourseInfo: String, mainTabName: String) {
        //用于存放首页的tab
        val list = mutableListOf<String>()
        if (AuditUtil.isHuaweiDevices()){ // 华为设备
            if (AuditUtil.isHuaweiAudit()) {// 启动华为审核模式
                list.add("热门")
            }else{
                list.add("推荐")
            }
        }else{ // 非华为设备
            list.add("推荐")
        }
        list.addAll(GsonUtil.GsonToList(mainTabName, String::class.java))
        list.forEachIndexed { index, s ->
            val tab = getBind().upTabLayout.newTab()
            tab.setCustomView(R.layout.tab_item)
            val view = tab.customView?.findViewById<TextView>(R.id.tab_text)
            view?.text = s
            getBind().upTabLayout.addTab(tab)
            if (index == 0) {
                view?.let { setTabSelect(it) }
            } else {
                view?.let { setTabUnSelect(it) }
            }
        }
        var list2 = GsonUtil.GsonToList(mainCourseInfo, MultMainBean::class.java)
        mainList.addAll(list2)
    }

    /**
     * Without a cache there is a single tab and a placeholder recommend section with every field
     * null. This gives the observers a mainList[0].mainBean.recommend to fill in.
     */
    private fun initTabWithNoCache() {
        //TAB1
        val tab1 = getBind().upTabLayout.newTab()
        tab1.setCustomView(R.layout.tab_item)
        val view1 = tab1.customView?.findViewById<TextView>(R.id.tab_text)
        if (AuditUtil.isHuaweiDevices()) { // 是华为设备的设备
            if (AuditUtil.isHuaweiAudit()){// 启动华为审核渠道
                view1?.text = "热门"
            }else{
                view1?.text = "推荐"
            }
        }else{ // 非华为设备的设备
            view1?.text = "推荐"
        }
        view1?.let { setTabSelect(it) }
        getBind().upTabLayout.addTab(tab1)

        //添加一条空数据，用于占位
        val recordMainBean = RecordMainBean(null, null, null, null, null, null)
        val bean = MainBean(0, recordMainBean, null, null)
        val multMainBean = MultMainBean(bean)
        mainList.add(multMainBean)
    }

    /**
     * Requests the live reminder only when zhibo_tips (default true) and is_login are set, the
     * stored day differs from today, and no other popup type is active (0). Setting currentPopType
     * to 2 and saving today makes this run at most once per day. On first use the stored default 0
     * differs from any real day.
     */
    private fun checkIsShowLiveTipsPop(){
        if (SPUtil.getBoolean("zhibo_tips", true) && SPUtil.getBoolean("is_login")) {// 第一次弹出直播消息提示、登陆状态
            // 限制每天第一次登陆小助手弹出直播课程提示
            var curDay = TimeUtil.currDay //今天
            var lastDay = SPUtil.getInt(LAST_LAUNCH_DAY, 0) //上次保存的日期
            if (curDay != lastDay && GlobalConfig.getInstance().currentPopType == 0) {// 当前显示的弹窗类型为0
                GlobalConfig.getInstance().currentPopType = 2 // 标记当前弹窗类型
                SPUtil.put(LAST_LAUNCH_DAY, curDay) //保存当前日期
                // 获取当前用户直播听课提醒
                getViewModel().userCourseopup(getLoading(), requireContext())
            }
        }
    }

    override fun createObserver() {
        // A null result is ignored, so the previous hot terms stay on screen.
        getViewModel().searchBean.observe(this) { bean ->
            val list: MutableList<String>
            if (bean != null) {
                list = mutableListOf<String>()
                for (i in bean.list.indices) {
                    list.add(bean.list[i].name)
                }
                hotList = list
                getBind().tvContent.setmTexts(list)
                getBind().tvContent.setBackColor(
                    ContextCompat.getColor(requireContext(), R.color.base_light_black)
                )
            }
        }

        // top_ads is assigned even when null, clearing the banner; only the first center ad is
        // used, and only if the list is non-empty.
        getViewModel().bannerBean.observe(this) { bean ->
            mainList[0].mainBean!!.recommend?.bannerBeans = bean?.top_ads
            if(bean!=null && bean.center_ads != null && bean.center_ads.isNotEmpty() ){
                mainList[0].mainBean!!.recommend?.centerAd = bean.center_ads[0]
            }
            mainMultAdapter.notifyDataSetChanged()
        }

        getViewModel().classifyListBean.observe(this) { bean ->

            mainList[0].mainBean!!.recommend?.classifyBeans = bean?.list

            mainMultAdapter.notifyDataSetChanged()
        }

        // Persists the whole list so the cached recommend block includes the latest live items.
        getViewModel().todayLiveListBean.observe(this) { bean ->
            mainList[0].mainBean!!.recommend?.todayLiveBean = bean?.today_live
            SPUtil.put("main_course_info", GsonUtil.GsonString(mainList))
            mainMultAdapter.notifyDataSetChanged()
        }
        // Rebuilds every course section and tab after index 0 from the fresh result, while the
        // recommend block and first tab stay in place.
        getViewModel().homeCoursesBean.observe(this) { bean ->
            getBind().refreshLayout.finishRefresh()
            mainList[0].mainBean!!.recommend?.hotCourseBeans = bean?.list?.hot_course
            mainList[0].mainBean!!.recommend?.specialCourseBeans = bean?.list?.special_course
            //首先清空tabtext、mainList
            for(i in mainList.size - 1 downTo 1){
                // Removing from the end toward 1 keeps the remaining indices valid and leaves item
                // 0 untouched.
                mainList.removeAt(i)
                Logger.e("$TAG position = $i  mainList.size = ${mainList.size}")
            }
            for(i in getBind().upTabLayout.tabCount - 1 downTo 1){
                getBind().upTabLayout.removeTabAt(i)
                Logger.e("$TAG position = $i  bind.upTabLayout.tabCount = ${getBind().upTabLayout.tabCount}")
            }

            // Only sections whose course count is not 1 get a tab and a row, so tab positions and
            // mainList positions stay aligned. A null home_course leaves just the recommend block
            // and first tab.
            if (bean?.list?.home_course != null) {
                tabNameList.clear()
                for (i in bean?.list?.home_course!!.indices) {
                    val tab = getBind().upTabLayout.newTab()
                    tab.setCustomView(R.layout.tab_item)
                    val view =
                        tab.customView?.findViewById<TextView>(R.id.tab_text)


                    //过滤数量只有一个的栏目
                    if(bean?.list?.home_course!![i].courses.size != 1){
                        tabNameList.add(bean?.list?.home_course!![i].name)
                        view?.text = bean?.list?.home_course!![i].name
                        getBind().upTabLayout.addTab(tab)
                        view?.let { setTabUnSelect(it) }
                        // 判断数量是奇数还是偶数,需要过滤 最后一个
                        if(bean?.list?.home_course!![i].courses.size%2 == 1){
                            // Odd course counts are trimmed to even by dropping the last course,
                            // e.g. 5 becomes 4. This changes the response object in place.
                            bean?.list?.home_course!![i].courses.removeAt(bean?.list?.home_course!![i].courses.size -1)
                        }

                        val multMainBean6_0 = MainBean(1, null, bean?.list?.home_course!![i], null)
                        val multMainBean6 = MultMainBean(multMainBean6_0)
                        mainList.add(multMainBean6)
                    }
                }
            }

            // Both cache keys are rewritten together so initTab sees a matching list and tab names
            // next time.
            SPUtil.put("main_course_info", GsonUtil.GsonString(mainList))
            SPUtil.put("main_tab_name", GsonUtil.GsonString(tabNameList))
            mainMultAdapter.notifyDataSetChanged()
        }
        // Source "1" offers joining a QQ group through the popup's right button. Source "2" shows
        // the official account popup for customer type "1" or the customer service popup for "2".
        // Any other value shows nothing.
        getViewModel().payResult.observe(this) { bean ->
            //返回的是1的话提示加入qq群，返回的是2的话提示跳转微信公众号、客服
            val source: String? = bean?.source
            if (source == "1") {// qq群
                CommonPopUtils.showCommonGreenPop(
                    requireActivity(),
                    "报名成功",
                    "您已报名成功，加入班群可享受更多免费服务哦~",
                    "暂不需要",
                    "立即加入"
                )
                //点击去加入
                CommonPopUtils.setRightClickListener {
                    JudgeApplicationIsExistUtils.joinQQGroup(requireContext(), bean!!.android_key, bean!!.group_no)
                }
            } else if (source == "2") {// 微信公众号、客服
                val customer = bean?.customer
                val s = customer?.type
                if ("1" == s) {// 跳转微信公众号
                    CommonPopUtils.showOfficialAccountsPop(context, getBind().rootView, customer!!.wx_qrcode, customer!!.id)
                } else if ("2" == s) {// 跳转微信客服
                    CommonPopUtils.showZiXunPop(context, getBind().rootView, customer!!.wx_qrcode, customer!!.id)
                }
            }
        }
        // The tips popup is shown only for a non-null result with a non-zero course_id.
        getViewModel().todayCourseBean.observe(this) { bean ->
            if(bean != null && bean.course_id != 0){
                OtherPopUtils.showTipsPop(getBind().rootView, requireContext(), requireActivity(), bean)
            }
        }

        // The LiveData value is used directly as a View visibility constant.
        getViewModel().isShowViewTips().observe(this) {
            getBind().viewTips.visibility = it
        }

    }




    /**
     * There are three cases. With first=2 and last=5: target 1 calls smoothScrollToPosition, which
     * scrolls up until it is visible. Target 4 scrolls by the top of child 4-2=2, bringing it to
     * the top. Target 8 scrolls it into view and records it so onScrollStateChanged can align it
     * afterwards.
     */
    private fun moveToPosition(
        manager: LinearLayoutManager,
        mRecyclerView: RecyclerView,
        mPosition: Int,
    ) {
        val firstItem: Int = manager.findFirstVisibleItemPosition()
        val lastItem: Int = manager.findLastVisibleItemPosition()
        if (mPosition <= firstItem) {
            mRecyclerView.smoothScrollToPosition(mPosition)
        } else if (mPosition <= lastItem) {
            mRecyclerView.smoothScrollBy(0, mRecyclerView.getChildAt(mPosition - firstItem).top)
        } else {
            //目标项还没有显示，需要先滚动到该项，使其进入视野
            mRecyclerView.smoothScrollToPosition(mPosition)
            scrollToPosition = mPosition
            canScroll = true
        }
    }

    /**
     * 更新Tab选中项
     * @param position 被选中的项
     */
    private fun updataTab(position: Int) {
        // Restyles every tab: the one at position gets the selected style and the others get the
        // unselected style. Tabs without a custom text view are skipped.
        val count = getBind().upTabLayout.tabCount
        for (i in 0..count) {
            val tab = getBind().upTabLayout.getTabAt(i)
            val text = tab?.customView?.findViewById<TextView>(R.id.tab_text)
            if (i == position) {
                text?.let { setTabSelect(it) }
            } else {
                text?.let { setTabUnSelect(it) }
            }
            text?.invalidate()
        }
    }

    // 是否由用户触摸引起的滚动
    private var isRecyclerScroll = false

    /**
     * Selected style: bold, 18sp, text_level1 colour. Typeface.create keeps the current family and
     * changes only the weight.
     */
    private fun setTabSelect(textView: TextView) {
        textView.setSelected(true)
        textView.setTextSize(18f)
        textView.setTypeface(Typeface.create(textView.typeface, Typeface.BOLD))
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level1))  //更换字体颜色
        textView.invalidate()
    }

    /**
     * Unselected style: normal weight, 16sp, text_level2 colour.
     */
    private fun setTabUnSelect(textView: TextView) {
        textView.setSelected(false)
        textView.setTextSize(16f)
        textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level2)) //更换字体颜色
        textView.invalidate()
    }


    /**
     * The notice icon goes to the notice centre only when logged in, otherwise to login. The
     * search icon passes the hot term currently shown by tvContent, or a null extra when no hot
     * list has arrived.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_tips -> {
                if(SPUtil.getBoolean("is_login")){
                    startActivity(Intent(activity, NoticeCenterActivity::class.java))
                }else{
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            R.id.ll_search -> {
                startActivity(Intent(activity, MainSearchActivity::class.java))
            }
            R.id.iv_search -> {
                val intent = Intent(activity, CourseSearchResActivity::class.java)
                intent.putExtra("content",   hotList?.get(getBind().tvContent.index))
                startActivity(intent)
            }
        }
    }


    /**
     * Only passes the orientation to the adapter; any non-landscape value is treated as portrait.
     * No notify call follows here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(resources.configuration!=null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){ // 横屏
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_LANDSCAPE)
        }else{//竖屏
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    /**
     * The unread notice count is requested only when logged in; today's live list is refreshed on
     * every lazy load.
     */
    override fun lazyLoadData() {
        // 登录状态下查询未读消息数量
        if(SPUtil.getBoolean("is_login")){
            getViewModel().getNoticeUnread(requireContext())
        }
        getViewModel().getHomeTodayLive(requireContext())

    }

    /**
     * Refreshes today's live list each time the fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden) {
            getViewModel().getHomeTodayLive(requireContext())

        }
    }

}
