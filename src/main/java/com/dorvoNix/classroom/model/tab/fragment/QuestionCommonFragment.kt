/*
 * Drives a question-bank home screen with two sets of views, one for general practice and one for
 * CET study, both backed by the same fragment. Lifecycle hooks (initData, onResume,
 * onHiddenChanged) start a refresh chain when the user is logged in and a network exists, and
 * network callbacks store results in public fields that later clicks read. One onClick dispatches
 * every tappable view by id: it either builds an Intent, started once at the end, or opens a
 * dialog or popup. Popup ads rotate through a server list with per-ad frequency limits kept in
 * SPUtil. A shared GlobalConfig.currentPopType value stops two popups from showing at once.
 */
package com.dorvoNix.classroom.model.tab.fragment

import unnamed.MyCallBack
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.callback.BaseCallBack
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseFragment
import com.dorvoNix.classroom.bean.Children
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.PopupAd
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.manager.GlobalConfig
import com.dorvoNix.classroom.model.cet.common.activity.CetCollectionListActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetErrorListActivity
import com.dorvoNix.classroom.model.cet.common.activity.CetPricticeRecordListActivity
import com.dorvoNix.classroom.model.cet.common.bean.HomeStudyDataBean
import com.dorvoNix.classroom.model.cet.common.bean.Study
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadMainActivity
import com.dorvoNix.classroom.model.cet.topic.activity.RealExamListActivity
import com.dorvoNix.classroom.model.cet.word.activity.WordMainActivity
import com.dorvoNix.classroom.model.cet.writetran.WriteTranListActivity
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.pop.GlobalGetLiveFloatInfo
import com.dorvoNix.classroom.ui.question.activity.ChooseQuestionTypeActivity
import com.dorvoNix.classroom.model.question.activity.ComputerRealExamMultListActivitiy
import com.dorvoNix.classroom.model.question.activity.EasyErrorMainActivity
import com.dorvoNix.classroom.model.question.activity.PracticeRecordListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCalendarActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCollectionListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionCollectionMainListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionErrorMainListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionExerciseTestListActivity
import com.dorvoNix.classroom.model.question.activity.QuestionRankActivity
import com.dorvoNix.classroom.model.question.activity.QuestionVipActivity
import com.dorvoNix.classroom.ui.question.activity.RandomPracticeMainActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeMainListActivity
import com.dorvoNix.classroom.model.question.bean.Home
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.AuditUtil
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.ImageUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LoginUtil
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.TextUtil
import com.dorvoNix.classroom.utils.TimeUtil
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.dorvoNix.classroom.widget.TipsDialog
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.dorvoNix.classroom.wxapi.WeChatUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * isShowBack only controls whether the two back arrows are made visible in initListener; their
 * click finishes the hosting activity.
 */
class QuestionCommonFragment(
    var isShowBack:Boolean=false
) : BaseFragment(), View.OnClickListener {
    /**
     * Created in initRecycleView, so it must not be touched before initView has run; lateinit
     * access before that throws.
     */
    lateinit var adapter: CoursesCommonAdapter
    /**
     * Holds the share popup built by showSharePop so the link, cancel and close handlers can
     * dismiss it. Each call replaces it with a new popup.
     */
    private var mPopWindow: CustomPopWindow? = null
    /**
     * Holds the most recent ad popup. showAdAndSaveTime and the show-once branch of showNextAd
     * compare this reference before and after showAdPop to learn whether a new popup was actually
     * created.
     */
    private var mPopWindow2: CustomPopWindow? = null
    /**
     * Read from CacheUtil in initView. The share handlers dereference it with !!, so they need a
     * cached config to be present.
     */
    private var configBean: ConfigBean? = null
    lateinit var cetAdapter: CoursesCommonAdapter
    /**
     * Filled by homeStudyData; the CET listening, reading and word clicks read subject ids from
     * it, and the CET reset reads its study entry. While it is null, those ids stay null.
     */
    var  homeStudyDataBean:HomeStudyDataBean?=null
    private var isFromResume:Boolean=false
    /**
     * Refreshes home data on each resume, but only when the "is_login" flag is set and the network
     * type is not NETWORK_NO. Unlike onHiddenChanged, it does not request the live float info or
     * the ad popup.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("题库首页")
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
        // The same login-and-network guard appears in onHiddenChanged and initData. Without it a
        // logged-out user would fire requests that need a session.
        if (SPUtil.getBoolean("is_login") && NetworkUtils.getNetworkType() !== NetworkUtils.NetworkType.NETWORK_NO) {
            questionHomeData()
        }
    }

    /**
     * Ends the analytics page that onResume started and tears down the live float helper, which
     * onHiddenChanged may have set up.
     */
    override fun onPause() {
        super.onPause()
        // Paired with the getLiveAdPopData call in onHiddenChanged, so the float does not outlive
        // the visible page.
        GlobalGetLiveFloatInfo.destoryUtil()
        MobclickAgent.onPageEnd("题库首页")
    }

    /**
     * Runs when a fragment transaction shows or hides this fragment. Showing re-applies the status
     * bar style and refreshes data. Hiding tears down the live float helper, as onPause does.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white).statusBarDarkFont(true).init()
            // Home data is refreshed first. The live float and the ad popup are requested only
            // once categoryIdComputer is non-zero, which means a category has been assigned from
            // outside.
            if (SPUtil.getBoolean("is_login") && NetworkUtils.getNetworkType() !== NetworkUtils.NetworkType.NETWORK_NO) {
                questionHomeData()
                // categoryIdComputer starts at 0, so on the first show before any category is
                // known, neither the live float nor the popup ad is requested.
                if(categoryIdComputer!=0){
                    GlobalGetLiveFloatInfo.getLiveAdPopData(
                        1,
                        categoryIdComputer,
                        0,
                        requireContext(),
                        requireView().findViewById<ConstraintLayout>(R.id.mroot)
                    )
                    // questionHomeAdPopup has its own guards: another popup showing, or
                    // questionType other than 1, makes it return without a request.
                    questionHomeAdPopup()
                }
            }
        } else {
            // Releases the live float when the page is hidden, so it does not stay on top of
            // another tab.
            GlobalGetLiveFloatInfo.destoryUtil()
        }
    }

    /**
     * Uses requireView throughout, so it must run after the fragment view exists. The order
     * matters: listeners and adapters are set up here, and later network callbacks call
     * adapter.setNewData on them.
     */
    override fun initView() {

        // EventBus throws if the same subscriber is registered twice, and initView can run again
        // for the same instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Cached config is read once here. The share popup later uses its share title and URL.
        configBean = CacheUtil.getConfigBean()
        // The five statistic TextViews get the bold DIN typeface from TextUtil. Each one is looked
        // up again by id, because no view references are kept.
        requireView().findViewById<TextView>(R.id.tv_finish_num).typeface=TextUtil.getBoldDin(requireContext())
        requireView().findViewById<TextView>(R.id.tv_total_num).typeface=TextUtil.getBoldDin(requireContext())
        requireView().findViewById<TextView>(R.id.tv_undo).typeface=TextUtil.getBoldDin(requireContext())
        requireView().findViewById<TextView>(R.id.tv_false_num).typeface=TextUtil.getBoldDin(requireContext())
        requireView().findViewById<TextView>(R.id.tv_right_percent).typeface=TextUtil.getBoldDin(requireContext())
        // The title text for both sections depends on two AuditUtil checks. Only when both pass is
        // "课程列表" used; every other case gets "推荐课程".
        if (AuditUtil.isHuaweiOrHonorDevices()) {
            if (AuditUtil.isHuaweiAudit()) {
                requireView().findViewById<TextView>(R.id.tv_title).text="课程列表"
                requireView().findViewById<TextView>(R.id.tv_title_cet).text="课程列表"
            } else {
                requireView().findViewById<TextView>(R.id.tv_title).text="推荐课程"
                requireView().findViewById<TextView>(R.id.tv_title_cet).text="推荐课程"
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text="推荐课程"
            requireView().findViewById<TextView>(R.id.tv_title_cet).text="推荐课程"
        }
        // initListener must run before any click. initRecycleView creates the adapters that the
        // course callbacks update. showBgByOri sets the images for the current orientation.
        initListener()
        initRecycleView()
        showBgByOri()
    }

    /**
     * Shows step one of a guide overlay with the category name, unless "is_show_computer_guide" is
     * already true. The tv_step1 click sets that flag, so the guide appears only until the user
     * passes step one.
     */
    fun initGuide(categoryName:String){
        if(SPUtil.getBoolean("is_show_computer_guide")){
            return
        }
        requireView().findViewById<TextView>(R.id.tv_classify_name_guide).text=categoryName
        requireView().findViewById<ConstraintLayout>(R.id.cl_step1).visibility=View.VISIBLE
    }

    /**
     * 新图标自首次显示起保留三天
     */
    private fun initNewIcon(){
        // -1 is the "never stored" sentinel. The first call stores the current time and shows the
        // icon; later calls compare against that stored time.
        val firstMainNewIconTime = SPUtil.getLong("first_main_new_icon_time", -1)
        if (firstMainNewIconTime != -1L){
            val currentTimeMillis = System.currentTimeMillis()
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an Int. For example, stored
            // at T and checked at T + 259,200,001, the icon is hidden; at T + 259,200,000 it is
            // still shown, because the test is strictly greater.
            if (currentTimeMillis - firstMainNewIconTime > (3 * 24 * 60 * 60 * 1000)){
                requireView().findViewById<ImageView>(R.id.iv_new).visibility=View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.iv_new).visibility=View.VISIBLE
            }
        } else {
            // Stored only on the first call, so the three-day window counts from the first display
            // and not from the latest one.
            SPUtil.putLong("first_main_new_icon_time", System.currentTimeMillis())
            requireView().findViewById<ImageView>(R.id.iv_new).visibility=View.VISIBLE
        }
    }
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_question_common
    }
    /**
     * Every tappable view of both sections is routed to this fragment's onClick, which tells them
     * apart by view id.
     */
    private fun initListener() {
        // Each findViewById must find its id in fragment_question_common. A missing id returns
        // null, and setting a listener on it would then throw.
        val arrayOf = arrayOf(
            requireView().findViewById<ImageView>(R.id.iv_back),
            requireView().findViewById<ImageView>(R.id.iv_back_cet),
            requireView().findViewById<TextView>(R.id.tv_classify_name),
            requireView().findViewById<TextView>(R.id.tv_exchange),
            requireView().findViewById<TextView>(R.id.tv_exchange_cet),
            requireView().findViewById<RelativeLayout>(R.id.ll_one),
            requireView().findViewById<RelativeLayout>(R.id.ll_two),
            requireView().findViewById<RelativeLayout>(R.id.ll_three),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_one2),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_two2),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_three2),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_six),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_seven),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_eight),
            requireView().findViewById<RelativeLayout>(R.id.ll_nine),
            requireView().findViewById<TextView>(R.id.tv_right_ratio),
            requireView().findViewById<ImageView>(R.id.iv_share),
            requireView().findViewById<ImageView>(R.id.iv_share_cet),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_undo_question),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_error_question),
            requireView().findViewById<ConstraintLayout>(R.id.cl_jump_vip),
            requireView().findViewById<ConstraintLayout>(R.id.cl_jump_esay_error),
            requireView().findViewById<TextView>(R.id.tv_reset),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_reset_cet),
            requireView().findViewById<ImageView>(R.id.iv_listener_cet),
            requireView().findViewById<ImageView>(R.id.iv_read_cet),
            requireView().findViewById<ConstraintLayout>(R.id.iv_topic_cet),
            requireView().findViewById<ImageView>(R.id.iv_word_cet),
            requireView().findViewById<TextView>(R.id.tv_classify_name_cet),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_one_cet),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_three_cet),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_two_cet),
            requireView().findViewById<ConstraintLayout>(R.id.cl_write_and_tran),
            requireView().findViewById<TextView>(R.id.tv_step1),
            requireView().findViewById<TextView>(R.id.tv_step2),
            requireView().findViewById<TextView>(R.id.tv_punch_in),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_four),
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_five))
        for (view in arrayOf) {
            view.setOnClickListener(this)
        }
        // The back arrows are shown only for instances built with isShowBack = true. Otherwise
        // they keep the visibility set in the layout.
        if (isShowBack) {
            requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_back_cet).visibility = View.VISIBLE
        }
    }

    /**
     * Two adapters over two separate lists: mList for general course recommendations and mCetList
     * for CET ones. Both use a two-column grid and open CoursesDetailActivity on item click.
     */
    private fun initRecycleView() {
        // The adapters start with the empty initial lists. questionCourseRecommend and
        // questionCetCourseRecommend later replace both the field and the adapter data together.
        adapter = CoursesCommonAdapter(mList)
        cetAdapter = CoursesCommonAdapter(mCetList)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_cet).setAdapter(cetAdapter)
        // The empty-view layout follows the same two AuditUtil checks as the titles: the "top2"
        // layout appears only when both pass. The empty view is inflated into each RecyclerView's
        // parent.
        if (AuditUtil.isHuaweiOrHonorDevices()) {
            if (AuditUtil.isHuaweiAudit()) {
                adapter.setEmptyView(
                    R.layout.view_custom_empty_recommend_course_top2,
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).getParent() as ViewGroup
                )
                cetAdapter.setEmptyView(
                    R.layout.view_custom_empty_recommend_course_top2,
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_cet).getParent() as ViewGroup
                )
            } else {
                adapter.setEmptyView(
                    R.layout.view_custom_empty_recommend_course_top,
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).getParent() as ViewGroup
                )
                cetAdapter.setEmptyView(
                    R.layout.view_custom_empty_recommend_course_top,
                    requireView().findViewById<RecyclerView>(R.id.recycler_view_cet).getParent() as ViewGroup
                )
            }
        } else {
            adapter.setEmptyView(
                R.layout.view_custom_empty_recommend_course_top,
                requireView().findViewById<RecyclerView>(R.id.recycler_view).getParent() as ViewGroup
            )
            cetAdapter.setEmptyView(
                R.layout.view_custom_empty_recommend_course_top,
                requireView().findViewById<RecyclerView>(R.id.recycler_view_cet).getParent() as ViewGroup
            )
        }
        // A span count of 2 gives two courses per row. For example, five courses fill three rows,
        // and the last row has one item.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(GridLayoutManager(context, 2))
        requireView().findViewById<RecyclerView>(R.id.recycler_view_cet).setLayoutManager(GridLayoutManager(context, 2))
        // The lambda reads the mList field at click time. Because the callback assigns mList and
        // then passes that same list to setNewData, a position from the adapter always indexes the
        // list the adapter is showing.
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", mList[position].course_id)
            startActivity(intent)
        }
        cetAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", mCetList[position].course_id)
            startActivity(intent)
        }
    }
    
    /**
     * First load. It uses the same login and network guard as onResume.
     */
    override fun initData() {
        if (SPUtil.getBoolean("is_login") && NetworkUtils.getNetworkType() !== NetworkUtils.NetworkType.NETWORK_NO) {
            questionHomeData()
        }
    }

    /**
     * This sets up a chain: home data first, then QuestionHomeDataCallback fills the screen and
     * requests the recommended course list or the CET study data.
     */
    fun questionHomeData() {
        // Passes the loading indicator, so a progress view is tied to this call. The callback gets
        // both this fragment and the activity, which lets it write this fragment's public fields.
        HttpClient.request(
            loading,
            Api.getInstance().questionHomeData(),
            QuestionHomeDataCallback(this, requireActivity())
        )

    }

    /**
     * Stores the CET study data only. Nothing else is refreshed here; the CET clicks and reset
     * read it later.
     */
    fun homeStudyData() {
        HttpClient.request(
            loading,
            Api.getCetInstance().homeStudyData(),
            object : MyCallBack<HomeStudyDataBean>(requireActivity()) {
                override fun onSuccess(data: HomeStudyDataBean?) {
                    // A null result clears the stored data, and the CET clicks then fall back to
                    // null subject ids.
                    homeStudyDataBean = data
                }
            })

    }

    /**
     * No loading argument is passed, unlike questionHomeData, so this request runs without that
     * indicator.
     */
    fun questionCourseRecommend() {
        HttpClient.request(
            Api.getInstance().questionCourseRecommend(),
            object : MyCallBack<List<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(data: List<CourseCommonBean>?) {
                    // A null response becomes an empty list, and the adapter then shows the empty
                    // view chosen in initRecycleView.
                    mList = data ?: ArrayList()
                    adapter.setNewData(mList)
                }
            })

    }

    /**
     * 请求弹窗广告
     */
    private fun questionHomeAdPopup(){
        // Checked before the request as well as in showAdPop, so no network call is made while
        // another popup occupies the screen.
        if(GlobalConfig.getInstance().currentPopType!=0){ //有弹窗在显示
            return
        }
        // Popup ads are fetched only when questionType is 1. questionType starts at 1 and is a
        // public var, so outside code can change this.
        if(questionType!=1){
            return
        }
        // The request carries a fixed type of 5 and the current categoryIdComputer. A null
        // response is ignored; an empty list returns early inside showNextAd.
        val params= JSONObject()
        params.put("type",5)
        params.put("category_id",categoryIdComputer)
        HttpClient.request(
            Api.getInstance().questionHomeAdPopup(params),
            object : MyCallBack<List<PopupAd>>(requireActivity()) {
                override fun onSuccess(data: List<PopupAd>?) {
                    if (data != null) {
                        showNextAd(data)
                    }
                }
            })
    }

    /**
     * Picks at most one ad, rotating through the list. It starts just after the last ad shown and
     * takes the first ad whose frequency rule allows it.
     */
    fun showNextAd(validAdList: List<PopupAd>){
        if (validAdList.isEmpty()) {
            return
        }
        // The last shown id is stored under one key for this screen. indexOfFirst gives -1 when
        // that id is absent from the current list, for example after the server drops it.
        val lastShownIndex = validAdList.indexOfFirst { it.id == SPUtil.getInt("ad_pop_last_id_question_common", -1) }
        // Worked example: three ads, and the stored id matches index 2. nextIndex = (2 + 1) % 3 =
        // 0, so the loop tries indexes 0, 1 and 2. If the id is not found, the search starts at 0.
        val nextIndex = if (lastShownIndex == -1) 0 else (lastShownIndex + 1) % validAdList.size
        // Each ad is tried at most once per call. The modulo wraps, so with nextIndex 1 and size 3
        // the order is 1, 2, 0.
        for (i in validAdList.indices) {
            val currentIndex = (nextIndex + i) % validAdList.size
            val ad = validAdList[currentIndex]
            // The per-ad time key defaults to 0 when missing. The daily, weekly and monthly checks
            // in TimeUtil then compare the current time against the epoch.
            val lastShowTime = SPUtil.getLong("pop_pre_show_time${ad.id}", 0)
            // A frequency_type outside "0" to "4" matches no branch, so that ad is skipped and the
            // loop moves on.
            when (ad.frequency_type) {
                "0" -> { // 不限
                    // With no frequency limit, no show time is recorded. The rotation id alone
                    // moves the next call to the following ad.
                    showAdPop(ad)
                    SPUtil.put("ad_pop_last_id_question_common", ad.id)
                    return
                }

                "1" -> { // 每天
                    // Eligible when the last recorded show was not today. The rotation id is
                    // written and the loop ends even if showAdAndSaveTime opened nothing, so a
                    // blocked show still advances the rotation.
                    if (!TimeUtil.isSameDay(lastShowTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_question_common", ad.id)
                        return
                    }
                }

                "2" -> { // 每周
                    // Same pattern as the daily rule, but the window is the current week as judged
                    // by TimeUtil.isSameWeek.
                    if (!TimeUtil.isSameWeek(lastShowTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_question_common", ad.id)
                        return
                    }
                }

                "3" -> { // 每月
                    if (!TimeUtil.isSameMonth(lastShowTime)) {
                        showAdAndSaveTime(ad, System.currentTimeMillis())
                        SPUtil.put("ad_pop_last_id_question_common", ad.id)
                        return
                    }
                }

                "4" -> { // 仅显示一次
                    // Uses a boolean flag per ad id instead of a time. Once it is set, the ad is
                    // skipped on every later call.
                    if (!SPUtil.getBoolean("pop_pre_show_time_only${ad.id}", false)) {
                        // The old reference is kept so that the flag is set only if showAdPop
                        // replaced mPopWindow2. A show blocked by another popup leaves the ad
                        // eligible for next time.
                        val previousPop = mPopWindow2
                        showAdPop(ad)
                        if (mPopWindow2 !== previousPop) {
                            SPUtil.put("pop_pre_show_time_only${ad.id}", true)
                        }
                        // The rotation id is written whether or not the popup opened, as in the
                        // other branches.
                        SPUtil.put("ad_pop_last_id_question_common", ad.id)
                        return
                    }
                }
            }
        }
    }
    /**
     * Fetches CET course recommendations for categoryIdCet. The response wraps the list in
     * BaseListBean; a null body or list gives an empty list.
     */
    fun questionCetCourseRecommend() {
        val params= JSONObject()
        params.put("category_id",categoryIdCet)
        HttpClient.request(
            Api.getCetInstance().homeCourseRecommend(params),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()) {
                override fun onSuccess(data: BaseListBean<CourseCommonBean>?) {
                    // Assigned before setNewData, for the same reason as mList: the cetAdapter
                    // click lambda indexes mCetList.
                    mCetList = data?.list ?: ArrayList()
                    cetAdapter.setNewData(mCetList)
                }
            })

    }

    /**
     * Clears practice data for the current category on the server. The reset dialog calls it only
     * after the user confirms.
     */
    private fun questionReset() {
        val params= JSONObject()
        // The fixed type 1 and other_id travel together. If questionBean is null, other_id is put
        // as null.
        params.put("type",1)
        params.put("other_id",questionBean?.category_id)
        HttpClient.request(
            Api.getInstance().questionReset(params),
            object : MyCallBack<Void>(requireActivity()) {
                override fun onSuccess(data: Void?) {
                    // Reloads home data after a successful reset, so the screen's counts come from
                    // the server's reset state.
                    questionHomeData()
                }
            })
    }

    /**
     * This class only reads these fields; they are public vars, so code outside the class can set
     * them. categoryIdCet and categoryIdComputer default to 0, and several guards depend on that.
     */
    var questionBean: Home? = null
    /**
     * Both lists must stay the same objects the adapters hold. Replace them only together with
     * setNewData, or item clicks will index the wrong list.
     */
    var mList: List<CourseCommonBean> = ArrayList()
    var mCetList: List<CourseCommonBean> = ArrayList()
    var categoryIdCet: Int = 0
    var categoryIdComputer:Int=0
    var questionType: Int = 1
    var minNumber: Int = 20
    var maxNumber: Int = 30
    var realNumber: Int = 30
    var isFirstGetQuestionHomeData: Boolean = true

    /**
     * Each branch either sets intent, which is started once at the end, or shows a dialog or popup
     * and leaves intent null. Most branches first require login; when unLoginJumpLogin returns
     * false, the click ends there.
     */
    override fun onClick(view: View?) {
        var intent: Intent? = null
        when (view?.id) {
            R.id.tv_reset->{
                // Reset opens a confirmation dialog first. The actual request runs only from that
                // dialog's right button.
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                showResetTipsPop()
            }

            R.id.cl_jump_vip -> { //去vip
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                // Only an explicit 0 takes the "not activated" path. A null questionBean makes
                // this false, so QuestionVipActivity opens with a null category id. The analytics
                // event below is recorded on either path.
                if (questionBean?.is_activate_winnow == 0) { //权益未开通
                    // With an image URL, an image-only popup is shown; otherwise the popup falls
                    // back to the official account QR code and id.
                    if (!TextUtils.isEmpty(questionBean?.winnow_question_img_url)) {
                        CommonPopUtils.showOnlyImagePop(
                            context,
                            requireView().findViewById<ConstraintLayout>(R.id.mroot),
                            questionBean?.official_account,
                            questionBean?.winnow_question_img_url
                        )
                    } else {
                        CommonPopUtils.showOfficialAccountsPop(
                            context,
                            requireView().findViewById<ConstraintLayout>(R.id.mroot),
                            questionBean?.official_account?.wx_qrcode,
                            questionBean?.official_account?.id
                        )
                    }
                } else {
                    //精选题库首页
                    intent = Intent(context, QuestionVipActivity::class.java)
                    intent.putExtra("category_id", questionBean?.category_id)
                }
                UmengEvent.recordQuestion(questionBean?.category_name ?: "", "精选题库", requireContext())
            }

            R.id.cl_jump_esay_error -> { //高频易错题
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, EasyErrorMainActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "高频易错题",
                    requireContext()
                )
            }

            // Both back arrows finish the activity. They are visible only when isShowBack is true.
            R.id.iv_back,R.id.iv_back_cet -> {
                activity?.finish()
            }
            R.id.iv_share,R.id.iv_share_cet -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                // Rapid taps within 1000 ms are ignored, so two share popups are not stacked. The
                // same -1 id is used for the accuracy tip.
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) {
                    return
                }
                UmengEvent.recordShare("题库分享",requireContext())
                showSharePop()
            }

            // All four category views open the type chooser with categoryIdComputer as the
            // selected id. The CET ones pass this same value, not categoryIdCet.
            R.id.tv_classify_name,R.id.tv_exchange,
            R.id.tv_classify_name_cet,R.id.tv_exchange_cet -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, ChooseQuestionTypeActivity::class.java)
                intent.putExtra("rightId", categoryIdComputer)
            }

            // Shows the accuracy formula tip. It needs no login and is guarded only by the
            // double-click check.
            R.id.tv_right_ratio -> {
                if (ButtonUtils.isFastDoubleClick(-1, 1000L)) {
                    return
                }
                CommonPopUtils.showCommonTips(
                    requireContext(),
                    "提示",
                    "正确率=正确数/本次答题题数",
                    "我知道了",
                    ""
                )
            }

            // Special practice can be reached from three views, including the "undo question"
            // entry, and all pass the current category id.
            R.id.ll_one, R.id.ll_one2, R.id.ll_undo_question -> { //专项练习
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, SpecialPracticeMainListActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "专项练习",
                    requireContext()
                )
            }

            // Random practice needs no login check here, unlike most other entries.
            R.id.ll_two, R.id.ll_two2 -> { //乱序刷题
                intent = Intent(context, RandomPracticeMainActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(questionBean?.category_name ?: "", "乱序刷题", requireContext())
            }

            R.id.ll_three, R.id.ll_three2 -> { //模拟考试
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, QuestionExerciseTestListActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "模拟考试",
                    requireContext()
                )
            }

            // Daily practice reuses SpecialPracticeDetailActivity with question_type 1 and a fixed
            // section name.
            R.id.tv_punch_in -> { //每日一练
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, SpecialPracticeDetailActivity::class.java)
                intent.putExtra("question_type", 1)
                intent.putExtra("category_id", questionBean?.category_id)
                intent.putExtra("section_name", "每日一练")
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "去打卡",
                    requireContext()
                )
            }

            R.id.ll_four -> { //日历
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, QuestionCalendarActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "日历",
                    requireContext()
                )
            }

            R.id.ll_five -> { //刷题排行
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, QuestionRankActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(questionBean?.category_name ?: "", "刷题排行", requireContext())
            }

            R.id.ll_six, R.id.ll_error_question -> { //我的错题
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, QuestionErrorMainListActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "我的错题",
                    requireContext()
                )
            }

            R.id.ll_seven -> { //我的收藏
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                // The collection screen depends on which layout mode is visible. When
                // layout_four_mode is visible, the plain list is opened; otherwise the main list
                // is opened.
                intent = if (requireView().findViewById<LinearLayoutCompat>(R.id.layout_four_mode).visibility == View.VISIBLE) {
                    Intent(context, QuestionCollectionListActivity::class.java)
                } else {
                    Intent(context, QuestionCollectionMainListActivity::class.java)
                }
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "我的收藏",
                    requireContext()
                )
            }

            R.id.ll_eight -> { //练习记录
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, PracticeRecordListActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                UmengEvent.recordQuestion(questionBean?.category_name ?: "", "练习记录", requireContext())
            }

            // Past exam papers need no login check. The whole questionBean is saved to SPUtil as
            // JSON before the screen opens.
            R.id.ll_nine -> { //历年真题
                intent = Intent(context, ComputerRealExamMultListActivitiy::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
                SPUtil.put("question_bean", GsonUtil.GsonString(questionBean))
                UmengEvent.recordQuestion(
                    questionBean?.category_name ?: "",
                    "历年真题",
                    requireContext()
                )
            }

            R.id.ll_error_question -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, PracticeRecordListActivity::class.java)
                intent.putExtra("category_id", questionBean?.category_id)
            }

            // The CET entries pass categoryIdCet, while the general entries pass questionBean's
            // category id.
            R.id.ll_one_cet -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, CetErrorListActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
            }
            R.id.ll_two_cet -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, CetCollectionListActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
            }
            R.id.ll_three_cet -> {
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, CetPricticeRecordListActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
            }
            R.id.ll_reset_cet->{
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                // Uses the overload that takes a Study, so confirming calls listenReadReset and
                // not questionReset.
                showResetTipsPop(homeStudyDataBean?.study)
            }
            // Listening and reading open the same activity; they differ in subject id and title.
            // When categoryIdCet is 1 the first title is used, and every other value gets the
            // second.
            R.id.iv_listener_cet -> {//听力
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, ListenReadMainActivity::class.java)
                var subjectId:Int?=null
                homeStudyDataBean?.subject?.let {
                    // Assumes the subject list has an entry with this exact name, since
                    // filter(...)[0] throws on an empty result. A null study bean or subject list
                    // leaves subjectId null.
                    subjectId =  it.filter { it.name == "听力" }[0].id
                }
                intent.putExtra("subject_id", subjectId)
                intent.putExtra("category_id", categoryIdCet)
                if (categoryIdCet == 1) {
                    intent.putExtra("title", "四级听力")
                } else {
                    intent.putExtra("title", "六级听力")
                }
            }
            R.id.iv_read_cet -> {//阅读
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, ListenReadMainActivity::class.java)
                var subjectId:Int?=null
                homeStudyDataBean?.subject?.let {
                    subjectId =  it.filter { it.name == "阅读" }[0].id
                }
                intent.putExtra("subject_id", subjectId)
                intent.putExtra("category_id", categoryIdCet)
                if (categoryIdCet == 1) {
                    intent.putExtra("title", "四级阅读")
                } else {
                    intent.putExtra("title", "六级阅读")
                }
            }
            R.id.iv_topic_cet -> {//真题
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, RealExamListActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
            }
            R.id.iv_word_cet -> {//背词
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, WordMainActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
                var subjectId:Int?=null
                homeStudyDataBean?.subject?.let {
                    subjectId =  it.filter { it.name == "背词" }[0].id
                }
                intent.putExtra("subject_id", subjectId)
            }
            // Step one of the guide needs login. It hides step one, shows step two, and sets the
            // flag that makes initGuide return early from then on.
            R.id.tv_step1->{
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                requireView().findViewById<ConstraintLayout>(R.id.cl_step1).visibility=View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cl_step2).visibility=View.VISIBLE
                SPUtil.put("is_show_computer_guide",true)
            }
            // Step two closes the guide with no login check. The flag was already written at step
            // one.
            R.id.tv_step2->{
                requireView().findViewById<ConstraintLayout>(R.id.cl_step2).visibility=View.GONE
            }
            R.id.cl_write_and_tran -> {//写译练习
                if (!LoginUtil.unLoginJumpLogin(requireContext())) {
                    return
                }
                intent = Intent(context, WriteTranListActivity::class.java)
                intent.putExtra("category_id", categoryIdCet)
            }
        }
        // Branches that only show dialogs leave intent null, so no activity starts for them.
        if (intent != null) {
            startActivity(intent)
        }
    }

    /**
     * 分享
     */
    private fun showSharePop() {
        // Inflated without a parent; the popup gives it its size, full width and wrap height,
        // anchored to the bottom of mroot.
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_share_question_main, null)
        // The returned popup is kept in mPopWindow so the copy-link, cancel and close handlers can
        // dismiss it. Touching outside also dismisses it.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true).setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(inflate).enableBackgroundDark(true).setBgDarkAlpha(0.4f).create()
            .showAtLocation(requireView().findViewById<View>(R.id.mroot), Gravity.BOTTOM, 0, 0)
        // Each share target first checks that its client app is installed and shows a toast
        // otherwise. These share buttons do not dismiss the popup themselves.
        inflate.findViewById<View>(R.id.ll_share_wechat)
            .setOnClickListener(View.OnClickListener {
                // Both chat targets share the same title, logo, URL and category-name description.
                // Only the SHARE_MEDIA value differs.
                if (JudgeApplicationIsExistUtils.isWeixinAvilible(requireContext())) {
                    ShareManager.shareUrl(
                        context,
                        configBean!!.question_share_title,
                        R.mipmap.share_logo,
                        configBean!!.question_share_url,
                        questionBean?.category_name,
                        SHARE_MEDIA.WEIXIN
                    )
                } else {
                    ToastUtils.showToastSafe("请先下载微信")
                }
            })
        inflate.findViewById<View>(R.id.ll_share_friend)
            .setOnClickListener(View.OnClickListener {
                if (JudgeApplicationIsExistUtils.isWeixinAvilible(requireContext())) {
                    ShareManager.shareUrl(
                        context,
                        configBean!!.question_share_title,
                        R.mipmap.share_logo,
                        configBean!!.question_share_url,
                        questionBean?.category_name,
                        SHARE_MEDIA.WEIXIN_CIRCLE
                    )
                } else {
                    ToastUtils.showToastSafe("请先下载微信")
                }
            })
        inflate.findViewById<View>(R.id.ll_share_qq).setOnClickListener(View.OnClickListener {
            if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                ShareManager.shareUrl(
                    context,
                    configBean!!.question_share_title,
                    R.mipmap.share_logo,
                    configBean!!.question_share_url,
                    questionBean?.category_name,
                    SHARE_MEDIA.QQ
                )
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        })
        inflate.findViewById<View>(R.id.ll_share_space)
            .setOnClickListener(View.OnClickListener {
                if (JudgeApplicationIsExistUtils.isQQClientAvailable(requireContext())) {
                    ShareManager.shareUrl(
                        context,
                        configBean!!.question_share_title,
                        R.mipmap.share_logo,
                        configBean!!.question_share_url,
                        questionBean?.category_name,
                        SHARE_MEDIA.QZONE
                    )
                } else {
                    ToastUtils.showToastSafe("请先下载QQ")
                }
            })
        // Copying the link dismisses the popup before putting the share URL on the clipboard.
        inflate.findViewById<View>(R.id.ll_share_link).setOnClickListener(View.OnClickListener {
            mPopWindow?.dissmiss()
            KeyboardUtils.copyToClipboard(
                context, configBean!!.question_share_url
            )
        })
        inflate.findViewById<View>(R.id.tv_cancel)
            .setOnClickListener(View.OnClickListener { mPopWindow?.dissmiss() })
        inflate.findViewById<View>(R.id.iv_close)
            .setOnClickListener(View.OnClickListener { mPopWindow?.dissmiss() })
    }

    
    /**
     * Runs on the main thread for any posted MyEvent, because initView registers this fragment
     * with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        event.type
    }

    /**
     * Asks the user to pick a new category or open a mini program. The mini program target comes
     * from currentChild's params, not from questionBean.
     */
    fun jumpMiniProgramPop() {
        val tipsDialog = TipsDialog(
            requireContext(), "提示", "题库更新，" + questionBean?.category_name + "更改为独立小程序啦~全新分类，快前往小程序刷题练习吧~", "重新选择", "去小程序", 1
        )
        tipsDialog.setCanceledOnTouchOutside(false)
        tipsDialog.setShowRightBtn()
        // The left button reopens the category chooser with the current category id, then closes
        // the dialog.
        tipsDialog.setOnLeftClickListener {
            val intent = Intent(context, ChooseQuestionTypeActivity::class.java)
            intent.putExtra("rightId", questionBean?.category_id)
            startActivity(intent)
            tipsDialog.dismiss()
        }
        // The right button registers with WeChatUtil, checks that the client app is installed, and
        // only then opens the mini program and closes the dialog.
        tipsDialog.setOnRightClickListener {
            val wxapi = WeChatUtil.regToWx(requireContext())
            // If the client is missing, the lambda returns early, so the dialog stays open and the
            // user can pick the other button.
            if (!wxapi?.isWXAppInstalled!!) {
                ToastUtils.showToastSafe("您还未安装微信客户端")
                return@setOnRightClickListener
            }
            WeChatUtil.miniProgram(
                wxapi, currentChild?.params?.extend_val, currentChild?.params?.page
            )
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }
    /**
     * Read only by jumpMiniProgramPop. It is public, so outside code supplies the mini program
     * params.
     */
    var currentChild: Children? = null
    /**
     * Confirmation dialog for the general-practice reset. Tapping outside cancels it; the red
     * right button runs questionReset and then closes.
     */
    private fun showResetTipsPop() {
        val tipsDialog = TipsDialog(
            requireContext(),
            "提示",
            "重置将清除全部练习数据和练习记录无法恢复，请谨慎选择",
            "取消",
            "重置",
            1
        )
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setShowRightBtn()
        tipsDialog.setContentGravity(Gravity.CENTER)
        tipsDialog.setLeftTextColor(R.color.text_level3)
        tipsDialog.setRightTextColor(R.color.base_red)
        tipsDialog.setOnLeftClickListener { tipsDialog.dismiss() }
        tipsDialog.setOnRightClickListener {
            questionReset()
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }

    /**
     * Resets CET progress for the category of the given study. study may be null, and then
     * category_id is put as null. The success result is not used here.
     */
    private fun listenReadReset(study: Study?) {
        val params= JSONObject()
        params.put("category_id",study?.category_id)
        HttpClient.request(
            Api.getCetInstance().listenReadReset(params),
            object : BaseCallBack<Any>(requireActivity()) {
                override fun onSuccess(data: Any?) {
                }
            })
    }

    /**
     * CET reset confirmation. The message states that practice time is kept, unlike the general
     * reset. It is built on the activity context rather than the fragment context.
     */
    private fun showResetTipsPop(study: Study?) {
        val tipsDialog = TipsDialog(
            requireActivity(),
            "提示",
            "重置将清除全部练习数据和练习记录无法恢复，练习时长不会被清除",
            "取消",
            "重置",
            1
        )
        tipsDialog.setCanceledOnTouchOutside(true)
        tipsDialog.setShowRightBtn()
        tipsDialog.setContentGravity(Gravity.CENTER)
        tipsDialog.setLeftTextColor(R.color.text_level3)
        tipsDialog.setRightTextColor(R.color.base_red)
        tipsDialog.setOnLeftClickListener { tipsDialog.dismiss() }
        // The request is sent and the dialog closed at once, without waiting for the server
        // result.
        tipsDialog.setOnRightClickListener {
            listenReadReset(study)
            tipsDialog.dismiss()
        }
        tipsDialog.show()
    }
    /**
     * Swaps the CET images when the orientation changes while the fragment stays alive, for
     * example when the activity handles the change itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showBgByOri()
    }

    /**
     * 横竖屏不同背景
     */
    private fun showBgByOri() {
        // Only landscape counts as rotated. Portrait and any other orientation use the portrait
        // images.
        val isOri = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isOri) { //横屏
            requireView().findViewById<ImageView>(R.id.iv_listener_cet).setImageResource(R.mipmap.icon_cet_main4_land)
            requireView().findViewById<ImageView>(R.id.iv_read_cet).setImageResource(R.mipmap.icon_cet_main5_land)
            requireView().findViewById<ImageView>(R.id.iv_word_cet).setImageResource(R.mipmap.icon_cet_main6_land)
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.cet_main_bg4_land)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_listener_cet).setImageResource(R.mipmap.icon_cet_main4)
            requireView().findViewById<ImageView>(R.id.iv_read_cet).setImageResource(R.mipmap.icon_cet_main5)
            requireView().findViewById<ImageView>(R.id.iv_word_cet).setImageResource(R.mipmap.icon_cet_main6)
            requireView().findViewById<ImageView>(R.id.iv_bg).setImageResource(R.mipmap.cet_main_bg4)
        }
    }


    /**
     * 显示广告并保存显示时间
     */
    fun showAdAndSaveTime(ad: PopupAd, currentTimeMillis: Long) {
        // The time is saved only when the show call opened the popup. The daily, weekly and monthly rules compare
        // against this value on the next request.
        val previousPop = mPopWindow2
        // showAdPop may return without creating a popup, so the reference comparison below is the
        // only signal that an ad actually appeared.
        showAdPop(ad)
        if (mPopWindow2 !== previousPop) {
            SPUtil.putLong("pop_pre_show_time${ad.id}", currentTimeMillis)
        }
    }

    /**
     * 显示弹窗广告
     */
    private fun showAdPop(addPop: PopupAd) {
        // Three guards: another popup is registered globally, the activity is finishing, or this
        // fragment's ad popup is still showing. In each case nothing is created, and mPopWindow2
        // keeps its old reference.
        if(GlobalConfig.getInstance().currentPopType!=0){ //有弹窗在显示
            return
        }
        if(activity?.isFinishing==true){ //Activity finish
            return
        }
        if(mPopWindow2?.isShowing==true){
            return
        }
        val inflate =
            LayoutInflater.from(requireActivity()).inflate(R.layout.pop_ad, null)
        // A full-screen popup with outside touch disabled, so only the close area or the image
        // removes it.
        mPopWindow2 =
            CustomPopWindow.PopupWindowBuilder(requireActivity()).size(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).setOutsideTouchable(false).setAnimationStyle(R.style.dialog_zoom)
                .setView(inflate)
                .enableBackgroundDark(true).setBgDarkAlpha(0.4f).create().showAtLocation(
                    requireView().findViewById<View>(R.id.mroot),
                    Gravity.CENTER,
                    0,
                    0
                )
        // Marks the shared popup slot as taken. Both dismiss paths below set it back to 0; until
        // then every other popup guard in the app that reads currentPopType stays blocked.
        GlobalConfig.getInstance().currentPopType=6 //记录当前弹窗类型
        val iv_image = inflate.findViewById<ImageView>(R.id.iv_image)
        val rl_close = inflate.findViewById<RelativeLayout>(R.id.rl_close)
        // The image loads into the popup after it is already on screen.
        ImageUtil.LoadImage(
            context,
            addPop.img_url,
            iv_image
        )
        // Closing dismisses the popup and frees the global popup slot. Skipping the reset would
        // block later popups.
        rl_close.setOnClickListener {
            mPopWindow2?.dissmiss()
            GlobalConfig.getInstance().currentPopType=0
        }
        // An image tap records an analytics event, with "未知" as the page when params.page is null.
        // It then jumps to the ad target and frees the popup slot.
        iv_image.setOnClickListener {
            UmengEvent.recordBanner(
                addPop.id,
                addPop.name,
                "弹窗广告",
                addPop.params.page ?: "未知",
                addPop.style,
                requireContext()
            )
            // Navigation runs before the dismiss, so the jump target starts while the popup is
            // still attached.
            JumpUtils.jump(addPop.params, requireContext(), requireActivity())
            mPopWindow2?.dissmiss()
            GlobalConfig.getInstance().currentPopType=0
        }
    }

}
