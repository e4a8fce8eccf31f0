/*
 * Shows one course category as a pull-to-refresh list driven by MainMultAdapter over the two-entry
 * mainList, with a sub-category tab row and a popup filter that switches between all, free and
 * paid courses. initData seeds both entries and fills them from the cached menu JSON, or fetches
 * the menu first through getMenu. Either path then calls getHomeCategoryCourses, which writes the
 * live, course, article and ad sections into the shared recommend bean and redraws the list.
 * Adapter callbacks route clicks to the live player, course detail, login or free enrollment, and
 * orderFree reports its result in a dialog or popup. mainMultAdapter is lateinit, so initView must
 * create it before initData runs or any response arrives.
 */
package com.dorvoNix.classroom.model.home.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.google.android.material.tabs.TabLayout
import com.orhanobut.logger.Logger
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmFragment
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.HomeCategoryCoursesBean
import com.dorvoNix.classroom.bean.MainBean
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.RecordMainBean
import com.dorvoNix.classroom.bean.TodayLiveBean
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.classify.bean.AllMainBean
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.home.adapter.MainMultAdapter
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.DownloadUtils
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader

import kotlinx.android.synthetic.main.fragment_other_record.*

import retrofit2.Response

import unnamed.MyCallBack

/**
 * The empty primary constructor lets the system recreate the fragment; the secondary constructor
 * is the one the app calls to pass the category.
 */
class OtherRecordFragment() : BaseImmFragment() {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(courseCategoryId: Int, title: String) : this() {
        arguments = bundleOf("course_category_id" to courseCategoryId, "title" to title)
    }
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * without a bundle, and getInt gives 0 when the key is absent.
     */
    val courseCategoryId get() = requireArguments().getInt("course_category_id")
    /**
     * Falls back to "" when the key is missing or holds null.
     */
    private val title get() = requireArguments().getString("title", "")
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_other_record
    }

    /**
     * Created in initRecycleView and used by tab, filter and network callbacks.
     */
    lateinit var mainMultAdapter: MainMultAdapter
    /**
     * Reset to 1 on every pull-to-refresh.
     */
    protected var currentPage = 1
    /**
     * Entry 0 is type 0 and carries both the recommend and allMainBean data; entry 1 is type 3.
     * Both are built from the same RecordMainBean instance, so writes through
     * mainList[0].mainBean.recommend also reach entry 1.
     */
    var mainList: MutableList<MultMainBean> = ArrayList()
    private lateinit var bannerBeanList: List<BannerBean>
    private lateinit var centerAdList: List<BannerBean>
    private lateinit var floatingAdList: List<BannerBean>
    /**
     * The same instance is the RecyclerView's layout manager and the source of the first visible
     * position in the scroll listener.
     */
    private val manager = LinearLayoutManager(context)
    private var lastPos: Int = 0
    private var canScroll = false
    /**
     * Filter code sent to the adapter: -1 for all (综合), 0 for paid (付费) and 1 for free (免费), as
     * set in showMorePop.
     */
    private var currentType = -1
    private var mPopWindow: CustomPopWindow? = null
    /**
     * Set to true on the first finger-down and never cleared, so the top bar only starts toggling
     * after the user has touched the list.
     */
    private var isRecyclerScroll = false
    /**
     * The listeners and the adapter are set up here, before initData fills the list and builds the
     * tabs.
     */
    override fun initView() {
        initListener()
        initRecycleView()
    }

    override fun initData() {
        // Empty placeholder beans, filled in later by the menu data and the course response.
        val allMainBean = AllMainBean(null, null, null)
        val recommend = RecordMainBean(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        // The first entry gets allMainBean, where the sub-categories and ads of a two-level
        // category are stored.
        val allmain = MultMainBean(MainBean(0, recommend, null, allMainBean, title))
        mainList.add(allmain)
        // Second entry, type 3, has no allMainBean and shares recommend with the first.
        val home = MultMainBean(MainBean(3, recommend, null, null, title))
        mainList.add(home)
        // Menu JSON saved earlier by getMenu, parsed here into the category list.
        val str = SPUtil.getString("mune_list_cache")
        val list =
            GsonUtil.GsonToList(str, MainCourseClassifyBean::class.java)
        // A non-empty cache skips the menu request and goes straight to the course request; a null
        // or empty cache fetches the menu first.
        if (list != null && list.size > 0) {
            mainList[0].mainBean.recommend?.otherClassifyBeans = list
            list.let { initTabLayout(it) }
            // Only the bean whose id equals courseCategoryId is applied. With template_id 1, its
            // children and ads go into allMainBean; any other value puts its ads into
            // recommend.bannerBeans. If no id matches, neither is set.
            list.forEachIndexed { _, mainCourseClassifyBean ->
                if (mainCourseClassifyBean.id == courseCategoryId) {
                    when (mainCourseClassifyBean.template_id) {
                        //    0   标准版（只有一级分类）1全新版（有二级分类）
                        1 -> {
                            mainList[0].mainBean.allMainBean?.children =
                                mainCourseClassifyBean.children
                            mainList[0].mainBean.allMainBean?.bannerBeans =
                                mainCourseClassifyBean.ads
                        }
                        else -> {
                            mainList[0].mainBean.recommend?.bannerBeans =
                                mainCourseClassifyBean.ads
                        }
                    }
                }
            }
            // Loads the sections for this category on top of the menu data just applied.
            getHomeCategoryCourses()
        } else {
            getMenu()
        }
    }

    private fun initListener() {

        // Opens the filter popup below the header copy of the filter row; the adapter row opens
        // the same popup below ll_type.
        ll_type2.setOnClickListener {
            val mine = ll_type2
            showMorePop(mine)
        }
        // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
        recyclerView.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true
            }
            false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isRecyclerScroll) {
                    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                    Logger.e("position = $firstVisibleItemPosition")
                    // A first visible position above 0 means entry 0 has scrolled out, so the top
                    // filter bar is shown; at position 0 it is hidden again.
                    if (firstVisibleItemPosition > 0) {
                        ll_top.visibility = View.VISIBLE
                    } else {
                        ll_top.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * init TabLayout
     */
    fun initTabLayout(list: List<MainCourseClassifyBean>) {
        val titles = java.util.ArrayList<String>()
        val secondIds = java.util.ArrayList<Int>()

        val listData =
            list.filter {
                it.id == this.courseCategoryId
            }

        // With no matching id, a default-constructed bean is used, and only the "全部" tab is
        // certain to appear.
        val mainCourseClassifyBean = if (listData.isNotEmpty()) {
            listData[0]
        } else MainCourseClassifyBean()
        titles.add(0, "全部")
        secondIds.add(0, mainCourseClassifyBean.id)
        val tab1 = up_tabLayout.newTab()
        tab1.setCustomView(R.layout.tab_item_new)
        val name1 = tab1.customView?.findViewById<TextView>(R.id.tab_text)
        name1?.let { it.text = "全部" }
        up_tabLayout.addTab(tab1)
        // The first tab starts out styled as selected; every child tab starts unselected.
        setTabSelect(name1!!)
        for (i in mainCourseClassifyBean.children.indices) {
            titles.add(mainCourseClassifyBean.children[i].name)
            secondIds.add(mainCourseClassifyBean.children[i].id)
            val tab2 = up_tabLayout.newTab()
            tab2.setCustomView(R.layout.tab_item_new)
            val name2 = tab2.customView?.findViewById<TextView>(R.id.tab_text)
            name2?.let { it.text = mainCourseClassifyBean.children[i].name }
            up_tabLayout.addTab(tab2)
            setTabUnSelect(name2!!)
        }
        // On each selection the adapter switches content, then every tab is restyled so only the
        // chosen index looks selected.
        up_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0
                mainMultAdapter.changeTab(position)
                for (i in 0 until up_tabLayout.tabCount) {
                    val tabAt = up_tabLayout.getTabAt(i)
                    val childAt =
                        tabAt?.customView?.findViewById<TextView>(R.id.tab_text)
                    if (i == position) {
                        childAt?.let {
                            setTabSelect(it)
                        }
                    } else
                        childAt?.let {
                            setTabUnSelect(it)
                        }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Tapping the current tab again changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }


    private fun initRecycleView() {

        // Loading more is turned off; the list is refreshed only by pulling down.
        refresh_layout.setRefreshHeader(BCRefreshHeader(activity) as RefreshHeader)
        refresh_layout.setEnableLoadMore(false)
        mainMultAdapter = MainMultAdapter(mainList, requireActivity())
        // Gives the adapter the starting orientation, or 0 when resources are unavailable.
        mainMultAdapter.setCurrentOrient(resources?.configuration?.orientation ?: 0)
        recyclerView.adapter = mainMultAdapter

        recyclerView.layoutManager = manager

        // Picks the today-live item by row position and child index. Type 0 opens the live player
        // with course, catalogue and section ids; 1 opens course detail; 2 enrolls for free if
        // logged in, otherwise opens login; 3 opens login. A missing bean or any other type does
        // nothing.
        mainMultAdapter.setOntodayLiveClickListener { position, childPos ->//今日直播点击事件
            val recommend = mainList[position].mainBean.recommend
            var todayLiveBean: TodayLiveBean? = null
            if (recommend != null) {
                val todayLive = recommend.todayLiveBean
                if (todayLive != null) {
                    todayLiveBean = todayLive[childPos]

                }
            }
            when (todayLiveBean?.type) {
                0 -> {
                    todayLiveBean!!.let {
                        val intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", it.course_id)
                        intent.putExtra("cat_id", it.catalogue_id)
                        intent.putExtra("sec_id", it.section_id)
                        startActivity(intent)
                    }
                }
                1 -> {
//                    去详情
                    todayLiveBean!!.let {
                        val intent = Intent(context, CoursesDetailActivity::class.java)
                        intent.putExtra("course_id", it.course_id)
                        startActivity(intent)
                    }
                }
                2 -> {
//                    去听课 免费预约的课程
                    if (SPUtil.getBoolean("is_login")) {
                        todayLiveBean!!.let {
                            orderFree(it)
                        }
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
                3 -> {
//                    未登陆状态
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Same type-to-screen mapping as the today-live handler, applied to the preview list
        // nearLiveBean.
        mainMultAdapter.setOnNearLiveClickListener { position, childPos ->
            val recommend = mainList[position].mainBean.recommend
            val nearLiveBean = recommend?.nearLiveBean
            val todayLiveBean = nearLiveBean?.get(childPos)
            when (todayLiveBean?.type) {
                0 -> {
                    todayLiveBean!!.let {
                        val intent = Intent(context, LiveVideoActivity::class.java)
                        intent.putExtra("cid", it.course_id)
                        intent.putExtra("cat_id", it.catalogue_id)
                        intent.putExtra("sec_id", it.section_id)
                        startActivity(intent)
                    }
                }
                1 -> {
//                    去详情
                    todayLiveBean!!.let {
                        val intent = Intent(context, CoursesDetailActivity::class.java)
                        intent.putExtra("course_id", it.course_id)
                        startActivity(intent)
                    }
                }
                2 -> {
//                    去听课 免费预约的课程
                    if (SPUtil.getBoolean("is_login")) {
                        todayLiveBean!!.let {
                            orderFree(it)
                        }
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
                3 -> {
//                    未登陆状态
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Opens course detail for the tapped course of the row's homeCourse, which must be
        // non-null here.
        mainMultAdapter.setOnChildClickListener { position, childPos ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra(
                "course_id",
                mainList[position].mainBean.homeCourse!!.courses[childPos].course_id
            )
            startActivity(intent)
        }
        mainMultAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_all -> {
                    val mine = ll_type
                    showMorePop(mine)
                }
                // Looks up the row's course_category_id in classifyBeans, keeping the last match.
                // Template 0 opens CoursesClassifyActivity and any other template opens the
                // two-level screen; no match shows a data-error toast (数据异常), and a null recommend
                // or list does nothing.
                R.id.tv_more -> {
                    //跳转更多
                    val categoryId = mainList[position].mainBean.homeCourse?.course_category_id
                    var index = -1
                    val mainList0 = mainList[0].mainBean.recommend
                    if (mainList0 != null) {
                        val classifyList = mainList0.classifyBeans
                        if (classifyList != null) {
                            for (i in 0 until classifyList.size) {
                                if (categoryId != null && classifyList[i].id == categoryId) {
                                    index = i
                                }
                            }
                            if (index != -1) {
                                // template_id is compared through equals, so only an exact 0 goes
                                // to the one-level screen.
                                if (classifyList[index].template_id.equals(0)) {
                                    val intent = Intent(context, CoursesClassifyActivity::class.java)
                                    intent.putExtra("catalog_id", classifyList[index].id)
                                    startActivity(intent)
                                } else {
                                    val intent = Intent(
                                        context,
                                        CoursesClassifyLevelTwoActivity::class.java
                                    )
                                    intent.putExtra("catalog_id", classifyList[index].id)
                                    startActivity(intent)
                                }
                            } else
                                ToastUtils.showToastSafe("数据异常")
                        }
                    }
                }
            }
        }
        //跳转tab
        mainMultAdapter.setChangeTabListener {
            // Lets the adapter move the tab row; selecting a different tab fires onTabSelected,
            // which calls changeTab on the adapter again.
            up_tabLayout.selectTab(up_tabLayout.getTabAt(it))
        }

        // Fetches the config only when none is cached, then reloads the courses; the spinner stops
        // in that request's onSuccess or onFail.
        refresh_layout.setOnRefreshListener {
            if (CacheUtil.getConfigBean() == null) {
                getConfig()
            }
            currentPage = 1
            getHomeCategoryCourses()
        }

    }

    /**
     * Builds a new 60×157 dp popup on each call, anchored below the given view, and highlights the
     * current filter first. Each option stores its code in currentType, passes it to the adapter,
     * closes the popup and writes the same label into both filter text views.
     */
    private fun showMorePop(ll_type: View) {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.pop_type_more, null)
        val tvZonghe = inflate.findViewById<TextView>(R.id.tv_zonghe)
        val tvFree = inflate.findViewById<TextView>(R.id.tv_free)
        val tvPay = inflate.findViewById<TextView>(R.id.tv_pay)
        // Code 0 highlights paid and 1 highlights free; -1 or any other value highlights all.
        when (currentType) {
            0 -> selectPay(tvZonghe, tvFree, tvPay)
            1 -> selectFree(tvZonghe, tvFree, tvPay)
            else -> selectZonghe(tvZonghe, tvFree, tvPay)
        }
        tvZonghe.setOnClickListener {
            selectZonghe(tvZonghe, tvFree, tvPay)
            currentType = -1
            mainMultAdapter.changeType(currentType)
            mPopWindow?.dissmiss()
            tv_type.text = "综合"
            tv_type2.text = "综合"
        }
        tvFree.setOnClickListener {
            selectFree(tvZonghe, tvFree, tvPay)
            currentType = 1
            mainMultAdapter.changeType(currentType)
            mPopWindow?.dissmiss()
            tv_type.text = "免费"
            tv_type2.text = "免费"
        }
        tvPay.setOnClickListener {
            selectPay(tvZonghe, tvFree, tvPay)
            currentType = 0
            mainMultAdapter.changeType(currentType)
            mPopWindow?.dissmiss()
            tv_type.text = "付费"
            tv_type2.text = "付费"
        }
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 60f), DensityUtil.dip2px(context, 157f))
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setView(inflate)
            .create()
            .showAsDropDown(ll_type, 10, 0, 5)
    }

    /**
     * Exactly one option is shown in base_green; the other two use text_level1. The two helpers
     * below do the same for free and for all.
     */
    private fun selectPay(tvZonghe: TextView, tvFree: TextView, tvPay: TextView) {
        tvZonghe.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
        tvFree.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
        tvPay.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.base_green)
        )
    }

    private fun selectFree(tvZonghe: TextView, tvFree: TextView, tvPay: TextView) {
        tvZonghe.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
        tvFree.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.base_green)
        )
        tvPay.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
    }

    private fun selectZonghe(tvZonghe: TextView, tvFree: TextView, tvPay: TextView) {
        tvZonghe.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.base_green)
        )
        tvFree.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
        tvPay.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.text_level1)
        )
    }


    /**
     * Caches the config bean and stores its public_domain as the picture prefix. Failures are
     * ignored, so the cache stays empty and the next refresh tries again.
     */
    private fun getConfig() {
        HttpClient.request(Api.getInstance().conFigInfo, object :
            BaseCallBack<BaseModle<ConfigBean>>(requireContext()) {
            override fun onObtain(response: Response<BaseModle<ConfigBean>?>?) {
                val body = response?.body()
                val data = body?.data
                CacheUtil.setConfigBean(data)
                SPUtil.put("picture_prefix", data?.public_domain)
                ////下载敏感词库
                val sen_word_time = SPUtil.getLong("download_sen_word_time", 0)
                val currentTimeMillis = System.currentTimeMillis()
                // Without a sensitive-words file the download is skipped, but the config is still
                // cached.
                if (data?.sensitive_words_file == null) return
                // Downloads again when no time is stored (0) or the stored time is over 86,400,000
                // ms (24 × 60 × 60 × 1000) ago. Example: a stored time 25 hours old gives
                // 90,000,000 > 86,400,000, so the file is fetched.
                if (//如果间隔时间大于一天，重新下载
                    (currentTimeMillis - sen_word_time > 24 * 60 * 60 * 1000) || (sen_word_time == 0L)
                ) {
                    DownloadUtils.downloadSenWord(
                        requireActivity(),
                        data.sensitive_words_file,
                        "CensorWords.txt"
                    )
                }
            }

            override fun onLose(
                response: Response<BaseModle<ConfigBean>?>?,
                message: String?,
                failCode: Int
            ) {
            }
        })
    }

    /**
     * Sends the course id with a fixed source value and passes loading so the request shows a
     * loader. On success it marks the clicked bean as bought and redraws. A response source of "1"
     * opens the group dialog; "2" opens the official-account popup (customer type "1") or the
     * consult popup (type "2"), both anchored on the refresh layout.
     */
    private fun orderFree(bean: TodayLiveBean) {
        val map = JSONObject()
        map["course_id"] = bean.course_id
        map["source"] = 4
        HttpClient.request(loading, Api.getInstance().orderFree(map), object :
            MyCallBack<OrderPayResultBean>(requireContext()) {

            override fun onSuccess(body: OrderPayResultBean?) {
                // The bean is the object held in the recommend lists, so this change shows after
                // notifyDataSetChanged.
                bean.is_buy = "1"
                mainMultAdapter.notifyDataSetChanged()
                if (body != null) {
                    if (body.source == "1") {
                        showFreeSucPop(body.android_key, body.group_no)
                    } else if (body.source == "2") {
                        if (body.customer?.type == "1") {//公众号
                            CommonPopUtils.showOfficialAccountsPop(
                                mContext,
                                refresh_layout as View,
                                body.customer.wx_qrcode,
                                body.customer.id
                            )
                        } else if (body.customer?.type == "2") {
                            CommonPopUtils.showZiXunPop(
                                mContext,
                                refresh_layout as View,
                                body.customer.wx_qrcode,
                                body.customer.id
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Requests this category's sections with a fixed type of 5 and writes each list into the
     * shared recommend bean; a null body only stops the refresh.
     */
    fun getHomeCategoryCourses() {
        val map = JSONObject()
        map["course_category_id"] = courseCategoryId
        map["type"] = 5
        HttpClient.request(
            Api.getInstance().homeCategoryCourses(
                map
            ), object : MyCallBack<HomeCategoryCoursesBean>(requireActivity()) {
                @SuppressLint("NotifyDataSetChanged")
                override fun onSuccess(body: HomeCategoryCoursesBean?) {
                    // The ?. call skips finishRefresh when the view lookup returns null, as it
                    // does once the view is gone.
                    refresh_layout?.finishRefresh()
                    if (body != null) {
                        mainList[0].mainBean.recommend?.nearLiveBean = body.live_preview
                        mainList[0].mainBean.recommend?.todayLiveBean = body.today_live
                        mainList[0].mainBean.recommend?.freeGoodCourseBeans =
                            body.free_course
                        mainList[0].mainBean.recommend?.specialCourseBeans = body.special_course
                        mainList[0].mainBean.recommend?.hotCourseBeans = body.hot_course
                        mainList[0].mainBean.recommend?.hotArticleBeans = body.hot_article

                        // An empty middle_ads list is stored as null, not as an empty list.
                        val centerAd2 = body.middle_ads.isNotEmpty()
                        if (centerAd2) {
                            mainList[0].mainBean.recommend?.centerAd2 = body.middle_ads
                        } else {
                            mainList[0].mainBean.recommend?.centerAd2 = null
                        }
                        mainMultAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFail(message: String?, code: Int) {
                    super.onFail(message, code)
                    refresh_layout?.finishRefresh()
                }
            }
        )
    }

    /**
     * Requests the menu with type "5", stores the list as JSON under the cache key and parses it
     * back. It then applies the same steps as initData's cache path: set otherClassifyBeans, build
     * tabs, apply the matching category and load courses. An empty list stops before the course
     * request.
     */
    private fun getMenu() {
        val map = JSONObject()
        map["type"] = "5"
        HttpClient.request(Api.getInstance().getMenu(map), object :
            MyCallBack<BaseListBean<MainCourseClassifyBean>>(requireActivity()) {
            override fun onSuccess(body: BaseListBean<MainCourseClassifyBean>?) {
                SPUtil.put("mune_list_cache", GsonUtil.GsonString(body?.list))
                val str = SPUtil.getString("mune_list_cache")
                val listBean =
                    GsonUtil.GsonToList(str, MainCourseClassifyBean::class.java)
                if (listBean != null && listBean.size > 0) {
                    mainList[0].mainBean.recommend?.otherClassifyBeans = listBean
                    initTabLayout(listBean)
                    listBean.forEachIndexed { _, mainCourseClassifyBean ->
                        if (mainCourseClassifyBean.id == courseCategoryId) {
                            when (mainCourseClassifyBean.template_id) {
                                //    0   标准版（只有一级分类）1全新版（有二级分类）
                                1 -> {
                                    mainList[0].mainBean.allMainBean?.children =
                                        mainCourseClassifyBean.children
                                    mainList[0].mainBean.allMainBean?.bannerBeans =
                                        mainCourseClassifyBean.ads
                                }
                                else -> {
                                    mainList[0].mainBean.recommend?.bannerBeans =
                                        mainCourseClassifyBean.ads
                                }
                            }
                        }
                    }
                    getHomeCategoryCourses()
                }
            }
        })
    }

    /**
     * Confirms a free enrollment. The left button closes the dialog; the right button passes the
     * response's key and group number to the group-join helper.
     */
    fun showFreeSucPop(android_key: String, groupNo: String) {
        val dialog = ConfirmDialog(context)
        dialog.setTitle("报名成功")
        dialog.setContent("您已报名成功，加入班群可享受更多免费服务哦~")
        dialog.setLeftBtn("暂不需要", R.color.base_green, R.drawable.shape_corner_25_e7fbef)
        dialog.setRightBtn("立即加入", R.color.white, R.drawable.shape_corner_25_base_green)
        dialog.setOnLeftClickListener {
            dialog.dismiss()
        }
        dialog.setOnRightClickListener {
            //加入客服群 加QQ群
            JudgeApplicationIsExistUtils.joinQQGroup(
                requireContext(),
                android_key,
                groupNo
            )
        }
        dialog.show()
    }

    /**
     * Selected look: white text on the green rounded background, 15sp, normal weight.
     */
    private fun setTabSelect(textView: TextView) {
        textView.isSelected = true
        textView.textSize = 15f
        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        textView.setBackgroundResource(R.drawable.shape_corner_25_base_green)
        textView.invalidate()
    }

    /**
     * Unselected look: text_333333 on the white rounded background, same size and weight as
     * selected.
     */
    private fun setTabUnSelect(textView: TextView) {
        textView.isSelected = false
        textView.textSize = 15f
        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
        textView.setBackgroundResource(R.drawable.shape_corner_25_ffffff)
        textView.invalidate()


    }

    /**
     * Landscape is passed on as is; every other orientation is reported to the adapter as
     * portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources?.configuration != null && resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_LANDSCAPE)
        } else {
            mainMultAdapter.setCurrentOrient(Configuration.ORIENTATION_PORTRAIT)
        }
    }
}
