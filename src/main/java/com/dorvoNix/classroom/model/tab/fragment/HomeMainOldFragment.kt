/*
 * Builds the home tab as one vertical list paired with a tab strip. Row 0 holds recommended
 * content: classifications, today's live sessions, and hot and special courses. Each later row
 * holds one course category, and tab i matches row i. Startup restores rows and tab names from
 * SharedPreferences when both are cached, then initData and pull-to-refresh request fresh data
 * from HomeMainViewModel. Observers in createObserver patch row 0 or rebuild rows and tabs from 1
 * on, then write the cache back. A tab tap scrolls the list through moveToPosition, and a
 * finger-driven scroll moves the tab highlight, with isRecyclerScroll telling the two apart.
 */
package com.dorvoNix.classroom.model.tab.fragment

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tencent.qcloud.tuicore.util.BackgroundTasks
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.MainBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.bean.RecordMainBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentHomeMainOldBinding
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.MainCountdownTimer
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.notice.activity.NoticeCenterActivity
import com.dorvoNix.classroom.model.search.activity.CourseSearchResActivity
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity
import com.dorvoNix.classroom.model.tab.adapter.MainMultAdapter
import com.dorvoNix.classroom.model.tab.viewmodel.HomeMainViewModel
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.utils.pop.OtherPopUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader

/**
 * desc   : 首页
 */
class HomeMainOldFragment : BaseFragment<HomeMainViewModel, FragmentHomeMainOldBinding>(), View.OnClickListener {

    private var TAG = "HomeMainFragment"
    private var mPopWindow: CustomPopWindow? = null
    /**
     * First visible list position seen during the last user scroll; the tab highlight changes only
     * when this value differs from the new first visible position.
     */
    private var lastPos: Int = 0
    /**
     * Set to true when a finger touches the list and to false when a tab is tapped, so onScrolled
     * syncs the tabs only for user scrolling and not for the scroll a tab tap starts.
     */
    private var isRecyclerScroll: Boolean = false
    /**
     * One-shot flag set by moveToPosition when the target row lies below the visible range;
     * onScrollStateChanged consumes it to run a second, aligning pass to scrollToPosition.
     */
    private var canScroll: Boolean = false
    private var scrollToPosition: Int = 0
    /**
     * Set to true when the floating ad's countdown finishes.
     */
    private var isFinishCountDown: Boolean = false
    private var floatingAdList: List<BannerBean>? = null
    /**
     * Reset to 1 on each pull-to-refresh.
     */
    protected var currentPage = 1

    /**
     * Values compared with the type field of a today-live entry to choose what a tap on that entry
     * does.
     */
    companion object {
        // 今日直播点击直播
        const val TYPE_TODAY_LIVE_JUMP_LIVE = 0
        // 今日直播点击详情
        const val TYPE_TODAY_LIVE_JUMP_DETAIL = 1
        // 今日直播点击免费购买
        const val TYPE_TODAY_LIVE_BUY_FREE = 2
        // 今日直播点击登录
        const val TYPE_TODAY_LIVE_GO_LOGIN = 3
    }

    private lateinit var mainMultAdapter: MainMultAdapter
    /**
     * Rows handed to MainMultAdapter. Index 0 is the recommend row and each later index is one
     * category; code that changes it calls notifyDataSetChanged afterwards.
     */
    private var mainList: MutableList<MultMainBean> = ArrayList()
    /**
     * Names of the category tabs, excluding the first tab, in row order; saved as JSON under
     * "main_tab_name" after each home-courses response.
     */
    private var tabNameList: MutableList<String> = ArrayList()

    /**
     * Paired with onPageEnd in onPause so the analytics page span covers only the time the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("app首页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("app首页")
    }

    /**
     * Listeners are attached before initTab adds tabs, so the tab-selected listener is already in
     * place when the first tab goes in.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        initRecycleView()
        initTab()
    }

    /**
     * Initial requests; today's live list is fetched in lazyLoadData instead, and each result
     * arrives through the observers set in createObserver.
     */
    override fun initData() {
        viewModel?.courseSearchHot(loading, requireContext())
        viewModel?.getAddList(requireContext())
        viewModel?.getMenu(requireContext())
        viewModel?.homeCourses(requireContext())
        viewModel?.questionCategory(requireContext())

        checkIsShowLiveTipsPop()
    }

    /**
     * Hot search terms in the same order as the rotating text in tvContent, so that view's index
     * picks the term to search.
     */
    private var hotList: List<String>? = null

    private fun initListener() {
        bind.ivTips.setOnClickListener(this)
        bind.ivSearch.setOnClickListener(this)
        bind.llSearch.setOnClickListener(this)
        bind.tvCloseMainAdPop.setOnClickListener(this)
        bind.clMainAdPop.setOnClickListener(this)
        bind.upTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // The tab position is used directly as the list position, relying on tab i and row i
            // describing the same category.
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.position.let {
                    // Cleared before scrolling so the programmatic scroll does not feed back into
                    // the tab highlight through onScrolled.
                    isRecyclerScroll = false
                    moveToPosition(manager, bind.recyclerView, it)
                    updataTab(it)
                }
            }
        })
        bind.recyclerView.setOnTouchListener { _, event ->
            // 手指滑动列表的时候才会触发 OnScrollListener
            if (event.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true
            }
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            false
        }
        bind.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            /**
             * 重写滚动到指定的位置
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the target was below the visible rows, the first smooth scroll only brings
                // it to the bottom edge. On the next scroll-state change, moveToPosition runs
                // again, finds the target visible, and scrolls by its top so it lands at the top.
                // The flag is cleared first so this happens once.
                if (canScroll) {
                    canScroll = false
                    moveToPosition(manager, recyclerView, scrollToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isRecyclerScroll) {
                    //获取第一个可见view的位置
                    val firstItemPosition = manager.findFirstVisibleItemPosition()
                    // 滑动切换Tab
                    if (lastPos != firstItemPosition) {
                        bind.upTabLayout.setScrollPosition(firstItemPosition, 0f, true)
                        updataTab(firstItemPosition)
                    }
                    lastPos = firstItemPosition
                }
            }
        })
    }

    /**
     * Shared by the scroll listener, the tab listener and moveToPosition, which all read visible
     * positions from it.
     */
    private var manager = LinearLayoutManager(context)
    private fun initRecycleView() {
        bind.refreshLayout.setRefreshHeader(BCRefreshHeader(activity))
        bind.refreshLayout.setEnableLoadMore(false)
        mainMultAdapter = MainMultAdapter(mainList, requireActivity())
        val orient = resources.configuration?.orientation
        // The orientation is passed so the adapter can lay rows out for it; 0 is passed if the
        // configuration is null.
        mainMultAdapter.setCurrentOrient(orient ?: 0)
        bind.recyclerView.adapter = mainMultAdapter
        bind.recyclerView.layoutManager = manager
        mainMultAdapter.setOntodayLiveClickListener { position, jumpType ->
            val todayBean = mainList[position].mainBean.recommend?.todayLiveBean?.get(jumpType)
            todayBean?.type?.let {
                when (it) {
                    TYPE_TODAY_LIVE_JUMP_LIVE -> {
                        val intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", todayBean.course_id)
                        intent.putExtra("cat_id", todayBean.catalogue_id)
                        intent.putExtra("sec_id", todayBean.section_id)
                        startActivity(intent)
                    }

                    TYPE_TODAY_LIVE_JUMP_DETAIL -> {
                        val intent = Intent(context, CoursesDetailActivity::class.java)
                        intent.putExtra("course_id", todayBean.course_id)
                        startActivity(intent)
                    }

                    TYPE_TODAY_LIVE_BUY_FREE -> {
                        // The result comes back through payResult, which chooses the follow-up
                        // popup.
                        viewModel?.orderFree(loading, todayBean.course_id, requireContext())
                    }

                    TYPE_TODAY_LIVE_GO_LOGIN -> {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }
        mainMultAdapter.setOnChildClickListener { position, childIndex ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            // Only category rows carry homeCourse; childIndex indexes that row's courses list.
            intent.putExtra("course_id", mainList[position].mainBean.homeCourse!!.courses[childIndex].course_id)
            startActivity(intent)
        }
        // For "see more", the row's category id is looked up in row 0's classification list. The
        // loop does not break, so the last match wins. A template_id of 0 opens
        // CoursesClassifyActivity, and any other value or null opens the level-two page. No match
        // shows a toast, and a null classification list does nothing.
        mainMultAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_see_more) {
                val templateId = mainList[position].mainBean.homeCourse?.course_category_id
                var pos = -1
                mainList[0].mainBean.recommend?.classifyBeans?.let {
                    for (i in it.indices) {
                        if (templateId != null && it[i].id == templateId) {
                            pos = i
                        }
                    }
                    if (pos != -1) {
                        if (it[pos].template_id != null) {
                            if (it[pos].template_id == 0) {
                                val intent = Intent(context, CoursesClassifyActivity::class.java)
                                intent.putExtra("catalog_id", it[pos].id)
                                startActivity(intent)
                            } else {
                                val intent = Intent(context, CoursesClassifyLevelTwoActivity::class.java)
                                intent.putExtra("catalog_id", it[pos].id)
                                startActivity(intent)
                            }
                        } else {
                            val intent = Intent(context, CoursesClassifyLevelTwoActivity::class.java)
                            intent.putExtra("catalog_id", it[pos].id)
                            startActivity(intent)
                        }
                    } else {
                        ToastUtils.showToastSafe("数据异常")
                    }
                }
            }
        }
        // Refresh re-requests most sources and, unlike initData, also today's live list; the
        // spinner stops in the home-courses observer.
        bind.refreshLayout.setOnRefreshListener {
            currentPage = 1
            viewModel?.getAddList(requireContext())
            viewModel?.getMenu(requireContext())
            viewModel?.getHomeTodayLive(requireContext())
            viewModel?.homeCourses(requireContext())
            viewModel?.questionCategory(requireContext())
        }
    }

    /**
     * The cache is used only when both the rows JSON and the tab names are non-empty; otherwise
     * one placeholder tab and one empty recommend row are built.
     */
    private fun initTab() {
        val cacheJson = SPUtil.getString("main_course_info2")
        val tabName = SPUtil.getString("main_tab_name")
        if (!TextUtils.isEmpty(cacheJson) && !TextUtils.isEmpty(tabName)) {
            initTabWithCache(cacheJson, tabName)
        } else {
            initTabWithNoCache()
        }
    }

    private fun initTabWithCache(cacheJson: String, tabName: String) {
        // This local list shadows the field of the same name; the field stays empty until a
        // home-courses response fills it.
        val tabNameList: MutableList<String> = ArrayList()
        // The first tab's label depends on the AuditUtil device and audit checks; every other path
        // uses the same label.
        if (AuditUtil.isHuaweiOrHonorDevices()) {
            if (AuditUtil.isHuaweiAudit()) {
                tabNameList.add("热门")
            } else {
                tabNameList.add("推荐")
            }
        } else {
            tabNameList.add("推荐")
        }
        tabNameList.addAll(GsonUtil.GsonToList(tabName, String::class.java))
        for (i in tabNameList.indices) {
            val newTab = bind.upTabLayout.newTab()
            newTab.setCustomView(R.layout.tab_item)
            val textView = newTab.customView?.findViewById<TextView>(R.id.tab_text)
            textView?.text = tabNameList[i]
            bind.upTabLayout.addTab(newTab)
            // Tab 0 starts styled as selected and all others as unselected, matching the list's
            // starting position.
            if (i == 0) {
                textView?.let {
                    setTabSelect(it)
                }
            } else {
                textView?.let {
                    setTabUnSelect(it)
                }
            }
        }
        // Restores row 0 and the category rows together; both cache keys are written in the same
        // observer, so their lengths match the tabs just added.
        val mainBeans: MutableList<MultMainBean> = GsonUtil.GsonToList(cacheJson, MultMainBean::class.java)
        mainList.addAll(mainBeans)
    }

    private fun initTabWithNoCache() {
        val newTab = bind.upTabLayout.newTab()
        newTab.setCustomView(R.layout.tab_item)
        val textView = newTab.customView?.findViewById<TextView>(R.id.tab_text)
        if (AuditUtil.isHuaweiOrHonorDevices()) {
            if (AuditUtil.isHuaweiAudit()) {
                textView?.text = "热门"
            } else {
                textView?.text = "推荐"
            }
        } else {
            textView?.text = "推荐"
        }
        textView?.let {
            setTabSelect(it)
        }
        bind.upTabLayout.addTab(newTab)
        // Placeholder recommend row: first argument 0 with an all-null RecordMainBean, so later
        // observers have an object to fill. Category rows are built with 1 in that position.
        mainList.add(
            MultMainBean(
                MainBean(
                    0,
                    RecordMainBean(null, null, null, null, null, null, null, null, null, null, null), null, null
                )
            )
        )
    }

    private var currentTime = ""
    private var currentFloat: BannerBean? = null
    /**
     * Preference key storing the day on which the live reminder was last requested.
     */
    val LAST_LAUNCH_DAY = "last_launch_day"

    /**
     * The reminder is requested at most once per day. It also requires that the "zhibo_tips"
     * setting (default true) is on, the user is logged in, and the global popup slot is free (0).
     * For example, with stored day 14 and today 15, it claims slot 2, stores 15 and requests the
     * popup. A second launch on day 15 skips it. The result arrives in the todayCourseBean
     * observer.
     */
    private fun checkIsShowLiveTipsPop() {
        if (SPUtil.getBoolean("zhibo_tips", true) && SPUtil.getBoolean("is_login")) {
            val currDay = TimeUtil.getCurrDay()
            if (currDay != SPUtil.getInt(LAST_LAUNCH_DAY, 0)) {
                // 获取当前全局的优先级
                if (GlobalConfig.getInstance().currentPopType == 0) {
                    GlobalConfig.getInstance().currentPopType = 2
                    SPUtil.put(LAST_LAUNCH_DAY, currDay)
                    // 弹出直播提示到弹框
                    viewModel?.userCourseopup(loading, requireContext())
                }
            }
        }
    }

    override fun createObserver() {
        viewModel?.searchBean?.observe(this) {
            // Collects term names into a new list and hands them to the rotating hot-search text;
            // a null result leaves the previous terms in place.
            val hotList: MutableList<String> = ArrayList()
            if (it != null) {
                it.list.forEach { item -> hotList.add(item.name) }
                this.hotList = hotList
                bind.tvContent.setmTexts(hotList)
                bind.tvContent.setBackColor(ContextCompat.getColor(requireContext(), R.color.base_light_black))
            }
        }
        viewModel?.classifyListBean?.observe(this) {
            // Patches only row 0, leaving category rows and tabs untouched.
            mainList[0].mainBean.recommend?.classifyBeans = it?.list
            mainMultAdapter.notifyDataSetChanged()
        }
        viewModel?.todayLiveListBean?.observe(this) {
            mainList[0].mainBean.recommend?.todayLiveBean = it?.today_live
            // Today's live entries are cached as well, so the next cold start shows them before
            // the network answers.
            SPUtil.put("main_course_info2", GsonUtil.GsonString(mainList))
            mainMultAdapter.notifyDataSetChanged()
        }
        viewModel?.homeCoursesBean?.observe(this) { homeCoursesBeanBaseResponse ->
            bind.refreshLayout.finishRefresh()
            // Hot and special courses stay in row 0; category rows and tabs are rebuilt below.
            mainList[0].mainBean.recommend?.hotCourseBeans = homeCoursesBeanBaseResponse?.list?.hot_course
            mainList[0].mainBean.recommend?.specialCourseBeans = homeCoursesBeanBaseResponse?.list?.special_course
            // Rows and tabs are removed from the end down to index 1 so indices stay valid while
            // removing and row 0 and tab 0 survive.
            for (i in mainList.size - 1 downTo 1) {
                mainList.removeAt(i)
            }
            for (i in bind.upTabLayout.tabCount - 1 downTo 1) {
                bind.upTabLayout.removeTabAt(i)
            }
            homeCoursesBeanBaseResponse?.list?.home_course?.let {
                tabNameList.clear()
                for (i in it.indices) {
                    val mainBeans: MultMainBean
                    val newTab = bind.upTabLayout.newTab()
                    newTab.setCustomView(R.layout.tab_item)
                    val textView = newTab.customView?.findViewById<TextView>(R.id.tab_text)
                    // A category with exactly one course gets neither a tab nor a row; skipping
                    // both keeps tab i aligned with row i.
                    if (it[i].courses.size == 1) {
                        continue
                    } else {
                        tabNameList.add(it[i].name)
                        textView?.text = it[i].name
                        bind.upTabLayout.addTab(newTab)
                        textView?.let { it1 -> setTabUnSelect(it1) }
                        // An odd course count drops the last course, so 5 becomes 4 and 3 becomes
                        // 2; an empty list is kept as is.
                        if (it[i].courses.size % 2 == 1) {
                            // 只显示偶数居多
                            it[i].courses.removeAt(it[i].courses.size - 1)
                        }
                        mainBeans = MultMainBean(MainBean(1, null, it[i], null))
                    }
                    mainList.add(mainBeans)
                }
            }
            // Rows and tab names are saved together so initTabWithCache restores matching lists.
            SPUtil.put("main_course_info2", GsonUtil.GsonString(mainList))
            SPUtil.put("main_tab_name", GsonUtil.GsonString(tabNameList))
            mainMultAdapter.notifyDataSetChanged()
        }
        viewModel?.payResult?.observe(this) {
            // Source "1" shows a sign-up success popup whose right button joins the group given by
            // android_key and group_no. Source "2" shows one of two QR-code popups chosen by
            // customer.type. Any other source shows nothing.
            when (it?.source) {
                "1" -> {
                    CommonPopUtils.showCommonGreenPop(
                        requireActivity(),
                        "报名成功",
                        "您已报名成功，加入班群可享受更多免费服务哦~",
                        "暂不需要",
                        "立即加入"
                    )
                    CommonPopUtils.setRightClickListener {
                        JudgeApplicationIsExistUtils.joinQQGroup(
                            requireContext(),
                            it.android_key,
                            it.group_no
                        )
                    }
                }

                "2" -> {
                    when (it.customer?.type) {
                        "1" -> {
                            CommonPopUtils.showOfficialAccountsPop(
                                context,
                                bind.rootView,
                                it.customer.wx_qrcode,
                                it.customer.id
                            )
                        }

                        "2" -> {
                            CommonPopUtils.showZiXunPop(
                                context,
                                bind.rootView,
                                it.customer.wx_qrcode,
                                it.customer.id
                            )
                        }
                    }
                }
            }
        }
        viewModel?.todayCourseBean?.observe(this) {
            // Each course has its own mode under "zhibo_tips-<course_id>". Mode 0 shows the
            // reminder only while the global "zhibo_tips" setting is on, and mode 1 shows it
            // regardless. Other modes, a null result or course_id 0 show nothing.
            val tipsMode = SPUtil.getInt("zhibo_tips-" + it?.course_id, 0)
            if (it != null && it.course_id != 0) {
                when (tipsMode) {
                    0 -> {
                        if (SPUtil.getBoolean("zhibo_tips", true)) {
                            OtherPopUtils.showTipsPop(bind.rootView, requireContext(), requireActivity(), it)
                        }
                    }

                    1 -> {
                        OtherPopUtils.showTipsPop(bind.rootView, requireContext(), requireActivity(), it)
                    }
                }
            }
        }
        viewModel?.isShowViewTips()?.observe(this) {
            // The LiveData value is used directly as a View visibility constant.
            bind.viewTips.visibility = it
        }
    }

    /**
     * Example with rows 3 to 6 visible. Target 1 is above, so a smooth scroll brings it into view.
     * Target 5 is visible, so child 5 − 3 = 2 is found and the list scrolls by its top, placing
     * row 5 at the top. Target 9 is below, so the list scrolls until row 9 appears and the second
     * pass is flagged.
     */
    private fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, position: Int) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        when {
            position <= firstItem -> { //第一种可能:跳转位置在第一个可见位置之前
                mRecyclerView.smoothScrollToPosition(position)
            }

            position <= lastItem -> { //第二种可能:跳转位置在第一个可见位置之后,且在最后一个可见位置之前
                val movePosition = position - firstItem
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
            else -> { //第三种可能:跳转位置在最后可见项之后
                mRecyclerView.smoothScrollToPosition(position)
                scrollToPosition = position
                canScroll = true
            }
        }
    }

    private var floatIndex: Int = 0

    /**
     * Restyles every tab so only the one at position is shown as selected, and redraws each label.
     */
    private fun updataTab(position: Int) {
        val count = bind.upTabLayout.tabCount
        for (i in 0..count) {
            val updateTextView = bind.upTabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tab_text)
            when (i) {
                position -> {
                    updateTextView?.let {
                        setTabSelect(it)
                    }
                }

                else -> {
                    updateTextView?.let { setTabUnSelect(it) }
                }
            }
            updateTextView?.invalidate()
        }
    }

    /**
     * Selected style: 18sp bold text in the level-1 color; setTabUnSelect undoes each of these
     * attributes.
     */
    private fun setTabSelect(textView: TextView) {
        textView.isSelected = true
        textView.textSize = 18f
        textView.typeface = Typeface.create(textView.typeface, Typeface.BOLD)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level1))
        textView.invalidate()
    }

    /**
     * Unselected style: 16sp normal text in the level-2 color.
     */
    private fun setTabUnSelect(textView: TextView) {
        textView.isSelected = false
        textView.textSize = 16f
        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_level2))
        textView.invalidate()
    }

    var rootView: View? = null

    /**
     * 展示浮窗
     */
    private fun showAdPop(bannerBean: BannerBean?) {
        view!!.findViewById<LinearLayoutCompat>(R.id.cl_main_ad_pop).visibility = View.VISIBLE
        currentFloat = bannerBean
        ImageUtil.LoadImage(context,
            currentFloat?.img_url,
            view!!.findViewById<ImageView>(R.id.iv_main_ad))
        BackgroundTasks.getInstance().postDelayed({
            view!!.findViewById<TextView>(R.id.tv_close_main_ad_pop).visibility = View.VISIBLE
            val mainCountdownTimer = MainCountdownTimer(5 * 1000, 1 * 1000,
                view!!.findViewById<TextView>(R.id.tv_close_main_ad_pop),
                view!!.findViewById<LinearLayoutCompat>(R.id.cl_main_ad_pop))
            mainCountdownTimer.setOnFinishListener {
                isFinishCountDown = true
            }
            mainCountdownTimer.start()
        }, 1000)
    }

    /**
     * 注意 - 悬浮窗 ，可以多个，循环弹出的
     */
    private fun showFloatNew(adList: MutableList<BannerBean>?) {
        adList?.let {
            for (set in it.indices) {
                if (adList[set].frequency_type == null) {
                    adList[set].frequency_type = "0"
                }
                if (adList[set].show_type == null) {
                    adList[set].show_type = "0"
                }
            }
        }
        val currentTimeMillis = System.currentTimeMillis()
        var currentPlayIndex = SPUtil.getInt("float_ad_pop_current_play_index", 0)
        val validAdList = adList?.filter { bannerItem ->
            !(bannerItem.show_type == "1" && SPUtil.getBoolean("is_login") == false)
        } ?: emptyList()
        if (validAdList.isEmpty()) {
            // 如果没有，不展示悬浮窗
            return
        }
        showNextAd(validAdList)

    }

    /**
     * Picks the next ad in round-robin order after the last shown id, persisted per screen. Each
     * ad's frequency type is checked in turn. Example with ids [7, 8, 9] and last id 8: the check
     * starts at index 2 (id 9), then 7, then 8. The first ad allowed is shown and its id saved. If
     * none is allowed, nothing is shown.
     */
    fun showNextAd(validAdList: List<BannerBean>) {
        if (validAdList.isEmpty()) {
            return
        }

        // 获取上次展示的 ID（持久化）
        val lastShownAdId = SPUtil.getInt("ad_pop_last_id_home_main", -1)

        // 1. 计算“接下来应该展示哪一个广告” 的起始索引：
        //    在当前列表里找到上次展示的广告，从它的下一条开始；找不到就从第 0 个开始
        val indexOfLast = validAdList.indexOfFirst { it.id == lastShownAdId }
        // An id that is missing from the list, including the default -1, restarts at index 0.
        val startIndex = if (indexOfLast == -1) {
            0
        } else {
            // 指向上次展示广告的下一条
            (indexOfLast + 1) % validAdList.size
        }

        // 2. 从 startIndex 开始循环遍历整个列表，找到第一条可展示的广告
        val totalSize = validAdList.size

        var currentIndex = startIndex

        // --- 下面遍历全部，一个个判断 frequency_type 是否允许展示 ---
        for (i in 0 until totalSize) {
            val ad = validAdList[currentIndex]

            // 提前获取上次展示该广告的时间
            val lastTime = SPUtil.getLong("pop_pre_show_time${ad.id}", 0L)

            // 判断该广告当前是否能展示
            when (ad.frequency_type) {
                "0" -> {
                    showAdPop(ad)
                    SPUtil.put("ad_pop_last_id_home_main", ad.id)
                    return
                }

                "1" -> {
                    // Types "1", "2" and "3" allow one showing per day, week or month, judged
                    // against the time saved by showAdAndSaveTime.
                    if (!TimeUtil.isSameDay(lastTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", ad.id)
                        return
                    }
                }

                "2" -> {
                    if (!TimeUtil.isSameWeek(lastTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", ad.id)
                        return
                    }
                }

                "3" -> {
                    if (!TimeUtil.isSameMonth(lastTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_home_main", ad.id)
                        return
                    }
                }

                "4" -> {
                    // 只展示一次
                    val hasShown = SPUtil.getBoolean("pop_pre_show_time_only${ad.id}", false)
                    if (!hasShown) {
                        showAdPop(ad)
                        SPUtil.put("pop_pre_show_time_only${ad.id}", true)
                        SPUtil.put("ad_pop_last_id_home_main", ad.id)
                        return
                    }
                }
            }

            // 如果当前这条广告不适合现在展示，就继续看下一条
            currentIndex = (currentIndex + 1) % totalSize
        }


    }

    /**
     * Shows the ad and records the show time that the day, week and month checks read on later
     * calls.
     */
    fun showAdAndSaveTime(ad: BannerBean, currentTimeMillis: Long) {
        showAdPop(ad)
        SPUtil.putLong("pop_pre_show_time${ad.id}", currentTimeMillis)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 点击消息icon
            R.id.iv_tips -> {
                // Notices require login; logged-out users are sent to the login screen.
                if (SPUtil.getBoolean("is_login")) {
                    startActivity(Intent(activity, NoticeCenterActivity::class.java))
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            // 点击搜索
            R.id.ll_search -> {
                startActivity(Intent(activity, MainSearchActivity::class.java))
            }
            // 关闭广告
            R.id.tv_close_main_ad_pop -> {
                // Stores an incremented counter under a key ending with currentTime, then hides
                // the panel.
                SPUtil.put("floatIndex$currentTime", floatIndex + 1)
                bind.clMainAdPop.visibility = View.GONE
            }
            // 点击广告
            R.id.cl_main_ad_pop -> {
                // A tap acts only when the current banner has params. Analytics is then recorded
                // with id 0, an empty name or page, and style "0" as defaults for missing fields.
                currentFloat?.let { it ->
                    it.params?.let {
                        JumpUtils.jump(it, requireContext(), requireActivity())

                        val id = currentFloat?.id ?: 0
                        val name = currentFloat?.name ?: ""
                        val pageName = it.page ?: ""
                        val type = currentFloat?.style ?: "0" // 默认0，以防为空
                        UmengEvent.recordBanner(id, name, "首页浮窗", pageName, type, requireContext())

                    }
                }
            }
            // 点击热门搜索
            R.id.iv_search -> {
                val intent = Intent(activity, CourseSearchResActivity::class.java)
                // Opens results for the hot term currently shown by the rotating text, using its
                // index into hotList.
                intent.putExtra("content", hotList?.get(bind.tvContent.index))
                startActivity(intent)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the adapter's orientation in step with the new configuration; anything other than
        // landscape is passed as portrait.
        if (resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_LANDSCAPE)
        } else {
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_PORTRAIT)
        }
    }

    override fun lazyLoadData() {
        // Unread notices are fetched only for logged-in users, while today's live list is always
        // refreshed.
        if (SPUtil.getBoolean("is_login")) {
            viewModel?.getNoticeUnread(requireContext())
        }
        viewModel?.getHomeTodayLive(requireContext())
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes today's live list each time the fragment becomes visible again.
        if (!hidden) {
            viewModel?.getHomeTodayLive(requireContext())
        }
    }
}
