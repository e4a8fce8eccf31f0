/*
 * Builds a home screen as one RecyclerView list in which row 0 is a single header (categories,
 * banners, centre ads, live lists, recommended courses and articles) and every later row is one
 * course group. initData adds that header row, fills it from SharedPreferences caches when the
 * menu cache exists, and then starts network requests. Each request callback writes into
 * mainList[0]'s recommend object, or rebuilds rows 1 onward, and then redraws the whole adapter.
 * Pull-to-refresh reruns the same requests, and the homeCourses callback ends the refresh
 * animation. Adapter click callbacks map positions back into mainList to open screens or enroll in
 * a free course, so mainList and mainMultAdapter are the state everything shares.
 */
package com.dorvoNix.classroom.model.home.fragment

import android.content.Intent
import android.content.res.Configuration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.fancy.rxretrofit.callback.BaseCallBack
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmFragment
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.HomeCoursesBean
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.MainBean
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.bean.OrderPayResultBean
import com.dorvoNix.classroom.bean.RecordMainBean
import com.dorvoNix.classroom.bean.TodayLiveBean
import com.dorvoNix.classroom.bean.TodayLiveListBean
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.ui.classify.activity.CoursesClassifyLevelTwoActivity
import com.dorvoNix.classroom.model.course.activity.CoursesClassifyActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.home.adapter.MainMultAdapter
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.question.bean.QuestionListBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.net.BaseModle
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.ConfirmDialog
import com.dorvoNix.classroom.widget.DownloadUtils
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader
import retrofit2.Response
import unnamed.MyCallBack

/**
 * 首页：分类、广告、直播与课程列表
 */
class HomeRecordFragment : BaseImmFragment() {
    /**
     * Created in initRecycleView and redrawn by every request callback, so any use before initView
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainMultAdapter: MainMultAdapter
    /**
     * Ad lists from the latest getAddList answer; each is overwritten on every answer and becomes
     * null when the answer or its field is null.
     */
    var bannerBeanList: MutableList<BannerBean>? = null
    var centerAdList: MutableList<BannerBean>? = null
    var floatingAdList: MutableList<BannerBean>? = null

    /**
     * 当前页
     */
    protected var currentPage = 1


    /**
     * Inflates fragment_home_record, which must contain refresh_layout and recyclerView, because
     * initRecycleView looks both up by id.
     */
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_home_record
    }

    override fun initView() {
        initRecycleView()
    }

    override fun initData() {
        // The header row must be in mainList before any callback runs, because every callback
        // indexes mainList[0] without a size check.
        val recordMainBean=RecordMainBean()
        //先从缓存取数据 没有再调接口
        //获取首页数据
        val menuListCache = GsonUtil.GsonToList(SPUtil.getString("mune_list_cache"),
            MainCourseClassifyBean::class.java)
        //课程类型
        val courseCategory =GsonUtil.GsonToList(SPUtil.getString("main_course_info2"),
            MultMainBean::class.java)
        mainList.add(MultMainBean(MainBean(0,recordMainBean)))
        //获取新的广告数据
        getAddList()
        // With a cached menu the page is rebuilt from cache and getMenu is skipped, so a fresh
        // menu then arrives only on pull-to-refresh.
        if (!menuListCache.isNullOrEmpty()){
            mainList[0].mainBean.recommend?.classifyBeans=menuListCache
            if (!courseCategory.isNullOrEmpty()){
                // The cache holds the whole serialized mainList, so index 0 is the old header and
                // the rest are course rows. For example, 3 cached entries copy six header fields
                // and add 2 type-1 rows, giving mainList size 3.
                var i=0
                while (i<courseCategory.size){
                    if(0==i){
                        mainList[0].mainBean.recommend?.hotCourseBeans=courseCategory[0].mainBean.recommend?.hotCourseBeans
                        mainList[0].mainBean.recommend?.specialCourseBeans=courseCategory[0].mainBean.recommend?.specialCourseBeans
                        mainList[0].mainBean.recommend?.freeGoodCourseBeans=courseCategory[0].mainBean.recommend?.freeGoodCourseBeans
                        mainList[0].mainBean.recommend?.bannerBeans=courseCategory[0].mainBean.recommend?.bannerBeans
                        mainList[0].mainBean.recommend?.centerAd=courseCategory[0].mainBean.recommend?.centerAd
                        mainList[0].mainBean.recommend?.hotArticleBeans=courseCategory[0].mainBean.recommend?.hotArticleBeans
                    }else{
                        val homeCourseListBean= MultMainBean(MainBean(1,null,courseCategory[i].mainBean.homeCourse,null))
                        mainList.add(homeCourseListBean)
                    }
                    i++
                }
            }
            mainMultAdapter!!.notifyDataSetChanged()
        }else{
            getMenu()
        }
        // These requests run whether or not the cache was used, so cached content is replaced as
        // each answer arrives.
        getHomeTodayLive()
        homeCourses()
        questionCategory()
    }
    private var manager = LinearLayoutManager(context)
    private var mainList: MutableList<MultMainBean> = ArrayList()
    /**
     * Wires the refresh header, the adapter and its click callbacks once per view; load-more is
     * off because every request returns the whole page at once.
     */
    private fun initRecycleView() {
        val header = BCRefreshHeader(activity)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(header)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        mainMultAdapter = MainMultAdapter(mainList, requireActivity())
        mainMultAdapter!!.setCurrentOrient(resources.configuration?.orientation ?: 0)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mainMultAdapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        // mainPos indexes mainList and childPos indexes the header's today_live list, so both must
        // match what the adapter drew.
        mainMultAdapter!!.setOntodayLiveClickListener { mainPos, childPos ->
            val todayLiveBean = mainList[mainPos].mainBean.recommend?.todayLiveBean?.get(childPos)
            // Type 0 opens the live room, 1 opens course details, and 2 enrolls for free when
            // logged in or opens login otherwise; 3 (signed out) opens login. Other types and a
            // null bean do nothing.
            when (todayLiveBean?.type) {
                0 -> {
                    //直播课
                    val intent= Intent(context, LiveVideoActivity::class.java)
                    intent.putExtra("cid", todayLiveBean.course_id)
                    intent.putExtra("cat_id", todayLiveBean.catalogue_id)
                    intent.putExtra("sec_id", todayLiveBean.section_id)
                    startActivity(intent)
                }
                1 -> {
                    //跳课程详情
                    val intent=Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", todayLiveBean.course_id)
                    startActivity(intent)
                }
                2 -> {
                    //免费课
                    if (SPUtil.getBoolean("is_login")){
                        orderFree(todayLiveBean);
                    }else{
                        val intent=Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }

                }
                3 -> {
                    //未登录
                    val intent= Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // Same type handling as the today-live callback but for the preview list; type 3 also
        // opens login.
        mainMultAdapter!!.setOnNearLiveClickListener { mainPos, childPos ->
            val todayLiveBean = mainList[mainPos].mainBean.recommend?.nearLiveBean?.get(childPos)
            when (todayLiveBean?.type) {
                0 -> {
                    //直播课
                    val intent=Intent(context, LiveVideoActivity::class.java)
                    intent.putExtra("cid", todayLiveBean.course_id)
                    intent.putExtra("cat_id", todayLiveBean.catalogue_id)
                    intent.putExtra("sec_id", todayLiveBean.section_id)
                    startActivity(intent)
                }
                1 -> {
                    //跳课程详情
                    val intent=Intent(context, CoursesDetailActivity::class.java)
                    intent.putExtra("course_id", todayLiveBean.course_id)
                    startActivity(intent)
                }
                2 -> {
                    //免费课
                    if (SPUtil.getBoolean("is_login")){
                    orderFree(todayLiveBean);
                    }else{
                        val intent= Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
                3 -> {
                    //预约
                    val intent= Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }
        // mainPos must point at a course-group row, since row 0 has no homeCourse and the non-null
        // assertion would throw.
        mainMultAdapter!!.setOnChildClickListener { mainPos, pos ->
            val intent=Intent(context, CoursesDetailActivity::class.java)
            val homeCourseListBean = mainList[mainPos].mainBean.homeCourse
                        intent.putExtra("course_id", homeCourseListBean!!.courses[pos].course_id)
            startActivity(intent)
        }
        // The adapter is built on mainList, so its position indexes mainList directly.
        mainMultAdapter!!.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_more -> {
                    /**
                     * 查看更多 跳转分类列表
                     */
                    val homeCourseListBean = mainList[position].mainBean.homeCourse
                    val catalog_id = homeCourseListBean?.course_category_id
                    val menuCachelist = mainList[0].mainBean.recommend?.classifyBeans
                    if (menuCachelist != null) {
                        // Keeps the last menu entry whose id equals the row's category id. For
                        // example, id 7 at menu index 2 gives 2, then template_id 0 opens the flat
                        // classify screen and any other value opens the level-two screen. No match
                        // shows a toast, and a null menu does nothing.
                        var catalog_position = -1
                        for (i in menuCachelist.indices) {
                            if (catalog_id == menuCachelist[i].id) {
                                catalog_position = i
                            }
                        }
                        if (catalog_position == -1) {
                            ToastUtils.showToastSafe("数据异常")
                        } else {
                            if (menuCachelist[catalog_position].template_id == 0) {
                                val intent = Intent(context, CoursesClassifyActivity::class.java)
                                intent.putExtra("catalog_id", menuCachelist[catalog_position].id)
                                startActivity(intent)
                            } else {
                                val intent = Intent(context, CoursesClassifyLevelTwoActivity::class.java)
                                intent.putExtra("catalog_id", menuCachelist[catalog_position].id)
                                startActivity(intent)
                            }
                        }
                    }

                }
            }
        }
        //添加刷新事件
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            // Fetches config only while none is cached, and always refetches the menu, unlike
            // initData's cache path.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (CacheUtil.getConfigBean() == null) {
                    getConfig()
                }
                currentPage = 1
                getAddList()
                getMenu()
                getHomeTodayLive()
                homeCourses()
                questionCategory()



            }
        })
    }
    /**
     * Caches the config, stores its image domain under picture_prefix, and may download the
     * sensitive-word file.
     */
    private fun getConfig() {
        val httpCall = Api.getInstance().conFigInfo
         HttpClient.request(httpCall,object:BaseCallBack<BaseModle<ConfigBean?>>(requireContext()){
             override fun onObtain(response: Response<BaseModle<ConfigBean?>>?) {
                 val data=response?.body()?.data
                 CacheUtil.setConfigBean(data)

                 SPUtil.put("picture_prefix", data?.public_domain)
                 //查看是否有新的敏感词下载
                 val downloadSenWordTime =
                     SPUtil.getLong("download_sen_word_time", 0)
                 //请求间隔一天
                 val oldDate: Long = downloadSenWordTime
                 val mDate = System.currentTimeMillis()
                 // Returning here skips only the download; the config and prefix are already
                 // saved.
                 if (data?.sensitive_words_file==null){
                    return
                 }
                 // Downloads when more than 86,400,000 ms have passed since the stored time, or
                 // when none is stored. For example, stored 1,000 and now 90,000,000 gives a gap
                 // of 89,999,000, so it downloads.
                 if (((mDate - oldDate > 1000L * 60 * 60 * 24) || oldDate == 0L)) {
                     DownloadUtils.downloadSenWord(requireActivity(), data?.sensitive_words_file, "CensorWords.txt")
                 }

             }

             // Nothing is cached on failure, so the null check in onRefresh retries on the next
             // pull.
             override fun onLose(response: Response<BaseModle<ConfigBean?>>?, message: String?, failCode: Int) {
             }
         })
    }

    /**
     * Posts course_id with source 4. On success it marks the bean bought locally and redraws, then
     * answer source "1" shows the group dialog, and "2" shows the official-accounts or consulting
     * popup for customer type "1" or "2". Any other value shows nothing.
     */
    private fun orderFree(todayLiveBean: TodayLiveBean) {
        val body = JSONObject()
        body["course_id"] = todayLiveBean.course_id
        body["source"] = 4
        val httpCall = Api.getInstance().orderFree(body)
        HttpClient.request(loading, httpCall, object : MyCallBack<OrderPayResultBean>(requireContext()) {
            override fun onSuccess(response: OrderPayResultBean?) {
                todayLiveBean.is_buy = "1"
                mainMultAdapter!!.notifyDataSetChanged()
                if (response != null) {
                    if (response.source == "1") {
                        showFreeSucPop(response.android_key, response.group_no)
                    } else if (response.source == "2") {
                            val type = response.customer?.type
                            if (type == "1") {
                            CommonPopUtils.showOfficialAccountsPop(mContext,requireView().findViewById(R.id.refresh_layout), response.customer!!.wx_qrcode, response.customer!!.id)
                        }else if (type == "2") {
                            CommonPopUtils.showZiXunPop(mContext,requireView().findViewById(R.id.refresh_layout), response.customer!!.wx_qrcode, response.customer!!.id)

                        }
                    }
                }
            }
        })
    }
    /**
     * 首页广告
     */
    private fun getAddList() {
        // Type "5" picks the home-page ad slot; the whole answer is also saved under
        // ad_list_cache.
        val body = JSONObject()
        body["type"] = "5"
        val httpCall = Api.getInstance().adList(body)
        HttpClient.request(httpCall,object:MyCallBack<MainBannerBean>(requireActivity()){
            override fun onSuccess(response: MainBannerBean?) {
                SPUtil.put("ad_list_cache",GsonUtil.GsonString(response));
                bannerBeanList = response?.top_ads
                centerAdList = response?.center_ads
                floatingAdList = response?.floating_ads

                // Banners are assigned even when null, so an empty answer clears the top banner.
                if (mainList[0].mainBean.recommend != null) {
                    mainList[0].mainBean.recommend!!.bannerBeans = bannerBeanList
                }

                // Centre ads are replaced only when non-empty; otherwise they are set to null,
                // which clears them.
                if (centerAdList != null && centerAdList!!.isNotEmpty()) {
                    //中部广告有无
                    if(mainList[0].mainBean.recommend!=null){
                        mainList[0].mainBean.recommend!!.centerAd = centerAdList

                    }
                } else {
                    mainList[0].mainBean.recommend?.centerAd = null

                }
                mainMultAdapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * 获取首页分类
     */
    private fun getMenu() {
        // The list is saved under mune_list_cache, the key initData reads on the next start to
        // skip this request.
        val body = JSONObject()
        body["type"] = "5"
        val httpCall = Api.getInstance().getMenu(body)
        HttpClient.request(httpCall,object: MyCallBack<BaseListBean<MainCourseClassifyBean>>(requireActivity()){
            override fun onSuccess(response: BaseListBean<MainCourseClassifyBean>?) {
                    SPUtil.put("mune_list_cache", GsonUtil.GsonString(response?.list))
                    if (mainList[0].mainBean.recommend != null) {
                        mainList[0].mainBean.recommend!!.classifyBeans = response?.list

                    }
                mainMultAdapter.notifyDataSetChanged()
            }

        })
    }

    /**
     * 获取首页直播课
     */
    private fun getHomeTodayLive() {
        // Both live lists are replaced together, and only when the answer is non-null; a null
        // answer keeps the old lists but still redraws.
        val httpCall = Api.getInstance().homeTodayLive()
        HttpClient.request(httpCall,object :MyCallBack<TodayLiveListBean>(requireActivity()){
            override fun onSuccess(response: TodayLiveListBean?) {

                //添加对象
                if (response != null) {
                    if (mainList[0].mainBean.recommend != null) {
                        mainList[0].mainBean.recommend!!.nearLiveBean =
                            response.live_preview
                        mainList[0].mainBean.recommend!!.todayLiveBean = response.today_live
                    }
                }
                mainMultAdapter.notifyDataSetChanged()
            }

        })

    }

    /**
     * 首页课程
     */
    private fun homeCourses() {
        // Also serves as the end of pull-to-refresh, which it finishes on both success and
        // failure.
        val httpCall = Api.getInstance().homeCourses()
        HttpClient.request(httpCall,object:MyCallBack<HomeCoursesBean>(requireActivity()){
            override fun onSuccess(response: HomeCoursesBean?) {
                //结束刷新 (no view when the page built from the cached tabs was replaced before this answer came)
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
                // Hot, special and free lists are replaced only when present, while hot_article
                // below is always assigned, so a missing field clears articles.
                if (response?.list?.hot_course != null) {
                    if (mainList[0].mainBean.recommend != null) {
                        mainList[0].mainBean.recommend!!.hotCourseBeans = response.list!!.hot_course

                    }
                }
                if (response?.list?.special_course != null) {
                    if (mainList[0].mainBean.recommend != null) {
                        mainList[0].mainBean.recommend!!.specialCourseBeans = response.list!!.special_course


                    }
                }
                if (response?.list?.free_course != null) {
                    if (mainList[0].mainBean.recommend != null) {
                        mainList[0].mainBean.recommend!!.freeGoodCourseBeans = response.list!!.free_course

                    }
                }
                mainList[0].mainBean.recommend?.hotArticleBeans = response?.list?.hot_article

                // Drops every course row before adding the new groups, so repeated answers never
                // duplicate rows.
                if (mainList.size>1){
                    mainList.subList(1, mainList.size).clear()
                }
                if (response?.list!=null) {
                    if (response.list!!.home_course!=null) {
                        for (i in response.list!!.home_course!!.indices) {
                            // A group of exactly one course is kept; any other odd count loses its
                            // last course so rows pair up. For example, 5 becomes 4, 1 stays 1,
                            // and 0 is added as an empty group. removeAt changes the answer's own
                            // list.
                            if (response.list!!.home_course!![i].courses.size != 1) {
                                if (response.list!!.home_course!![i].courses.size % 2 == 1) {
                                    response.list!!.home_course!![i].courses.removeAt(
                                        response.list!!.home_course!![i].courses.size - 1
                                    )
                                }
                                val homeCourseListBean =
                                    MultMainBean(MainBean(1, null, response.list!!.home_course!![i], null))
                                mainList.add(homeCourseListBean)
                            }

                        }
                    }
                }

                // Saves the full list including the header row; initData reads it back under
                // main_course_info2.
                SPUtil.put("main_course_info2", GsonUtil.GsonString(mainList))

                mainMultAdapter.notifyDataSetChanged()}

            // Calls the base handling first, then stops the refresh spinner; the view may be gone,
            // hence the safe call.
            override fun onFail(message: String?, code: Int) {
                super.onFail(message, code)
                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
            }

        })
    }

    /**
     * 获取提问分类
     */
    private fun questionCategory() {
        // Only caches the question categories as JSON; a null answer leaves the previous cache in
        // place.
        val httpCall = Api.getInstance().questionCategory()
        HttpClient.request(httpCall,object :MyCallBack<QuestionListBean>(requireContext()){
            override fun onSuccess(response: QuestionListBean?) {
                if (response != null) {
                    SPUtil.put("question_category", GsonUtil.GsonString(response));
                }
            }

        })

    }

    /**
     * 免费课 加入学习的提示
     * @param android_key
     * @param groupNo
     */
    fun showFreeSucPop(android_key: String, groupNo: String) {
        // The right button calls joinQQGroup with the key and group number from the enrollment
        // answer; only the left button dismisses the dialog.
        val dialog = ConfirmDialog(context)
        dialog.setTitle("报名成功")
        dialog.setContent("您已报名成功，加入班群可享受更多免费服务哦~")
        dialog.setLeftBtn(
            "暂不需要",
            R.color.base_green, R.drawable.shape_corner_25_e7fbef
        )
        dialog.setRightBtn(
            "立即加入",
            R.color.white, R.drawable.shape_corner_25_base_green
        )
        dialog.setOnLeftClickListener { dialog.dismiss() }
        dialog.setOnRightClickListener { JudgeApplicationIsExistUtils.joinQQGroup(requireContext(), android_key, groupNo) }
        dialog.show()
    }

    /**
     * Passes the orientation to the adapter; any value other than landscape, including undefined,
     * is sent as portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
            //横屏
            if (resources.configuration != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mainMultAdapter!!.setCurrentOrient(Configuration.ORIENTATION_LANDSCAPE)
            } else {
                //竖屏
                mainMultAdapter!!.setCurrentOrient(Configuration.ORIENTATION_PORTRAIT)
            }

    }
}
