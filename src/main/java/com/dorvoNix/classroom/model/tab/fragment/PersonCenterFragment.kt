/*
 * Builds the personal-center tab: a header that reflects login state and profile, a grid of
 * shortcut entries, a horizontal list of recently watched courses, an optional ad banner and a
 * popup that clears watch history. The grid's backing list starts with six fixed entries. Server
 * entries are then appended, taken either from a JSON cache in SPUtil or from the view model's
 * functionList LiveData, and the isUpdateData flag decides which source is used. The header and
 * history are redrawn from local caches in lazyLoadData and when the tab is shown again. EventBus
 * events of type 13 and 15 redraw the header from outside, and registration is paired between
 * initView and onDestroy.
 */
package com.dorvoNix.classroom.model.tab.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentPersonCenterBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.activity.ReserveActivity
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.mine.activity.AddressListActivity
import com.dorvoNix.classroom.model.mine.activity.CouponListActivity
import com.dorvoNix.classroom.model.mine.activity.CourseExchangeActivity
import com.dorvoNix.classroom.model.mine.activity.KefuHelpActivity
import com.dorvoNix.classroom.model.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.model.mine.activity.SettingActivity
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean
import com.dorvoNix.classroom.model.order.activity.OrderMainActivity
import com.dorvoNix.classroom.model.tab.adapter.PersonCenterModeAdapter
import com.dorvoNix.classroom.model.tab.adapter.WatchHistoryAdapter
import com.dorvoNix.classroom.model.tab.viewmodel.PersonCenterViewModel
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GlideUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.utils.WatchHistoryCache
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.holder.BannerImageHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PersonCenterFragment : BaseFragment<PersonCenterViewModel, FragmentPersonCenterBinding>(), View.OnClickListener {

    /**
     * Backing list handed to WatchHistoryAdapter; it is always cleared and refilled in place, so
     * the adapter keeps seeing the same instance and item clicks can index it by position.
     */
    private val watchList = mutableListOf<WatchHistoryBean>()
    private var adapter: WatchHistoryAdapter? = null
    /**
     * Backing list for the grid adapter: the six base entries come first, followed by
     * server-provided entries from the cache or from a fresh fetch.
     */
    private val modeList = mutableListOf<BannerBean>()
    private var modeAdapter: PersonCenterModeAdapter? = null
    private var bannerBeanList: List<BannerBean>? = null
    /**
     * Kept in a field so the popup's OK and cancel listeners can dismiss the window they belong
     * to.
     */
    private var mPopWindow: CustomPopWindow? = null
    /**
     * True only when the last read of cache_person_center_mode gave null or an empty list. For
     * example, a cache of 4 entries gives 6 + 4 = 10 grid items and sets this to false, so a
     * fetched list only refreshes the cache and is not appended a second time.
     */
    private var isUpdateData = true

    override fun onResume() {
        super.onResume()
        // The page name here must match the one in onPageEnd so that the two calls pair up in the
        // analytics session.
        MobclickAgent.onPageStart("个人中心首页")
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("个人中心首页")
    }
    override fun onDestroy() {
        // Guarded because registration in initView is conditional, so this fragment may not be
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
    override fun initView(savedInstanceState: Bundle?) {
        //处理多次EventBus注册的异常
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initListener()
        // The base entries must be added before initRecycleView appends cached entries, so the
        // fixed shortcuts stay at the front of the grid.
        addBaseFuction()
        initRecycleView()
        initBanner()
    }
    override fun initData() {
        viewModel.commonFunctions(requireContext())
    }
    override fun createObserver() {
        //观察公共功能
        viewModel.functionList.observe(this) {
            it?.let {
                it.list?.let { list ->
                    if (isUpdateData) {
                        // Fetched entries are appended after whatever is already in modeList,
                        // which only happens when no cached list was used.
                        modeList.addAll(list)
                        modeAdapter?.notifyDataSetChanged()
                    }
                    // The cache is rewritten on every emission, even when the grid is not updated,
                    // so the next rebuild in upDataCommonFunctions shows this list.
                    SPUtil.put("cache_person_center_mode", GsonUtil.GsonString(list))
                }
            }
        }
        //观察个人资料
        viewModel.userDetailBean.observe(this) {
            it?.let {
                showLogin()
                bind.tvName.text = it.nickname
                // An empty intro is replaced by a placeholder prompt, and that prompt is also
                // stored under user_intro, so any reader of that key gets the prompt instead of an
                // empty string.
                if (TextUtils.isEmpty(it.intro)) {
                    SPUtil.put("user_intro", "添加个性签名，让大家更懂你~")
                    bind.tvContent.text = "添加个性签名，让大家更懂你~"
                } else {
                    SPUtil.put("user_intro", it.intro)
                    bind.tvContent.text = it.intro
                }
                // The avatar URL is the stored picture_prefix joined to the relative avatar path,
                // and the default head image is used both while loading and on error.
                GlideUtil.loadImage(
                    context,
                    "${SPUtil.getString("picture_prefix")}${it.avatar}",
                    bind.ivIcon,
                    R.mipmap.person_center_head,
                    R.mipmap.person_center_head
                )
                //判断优惠券数量
                if (it.not_used_coupon_num > 0) {
                    // The badge shows only for a positive count; zero or a negative count hides
                    // it.
                    bind.tvNotUsedCouponNum.text = it.not_used_coupon_num.toString()
                    bind.llNotUsedCouponBg.visibility = View.VISIBLE
                } else {
                    bind.llNotUsedCouponBg.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Each step reloads from local state (the watch-history cache, the login flag and the cached
     * profile), so this method is safe to call repeatedly.
     */
    override fun lazyLoadData() {
        //刷新观看历史
        updateWatchHistoryUi()
        //更新用户信息
        updateUserHead()
        //初始化状态栏
        initImmersionBar()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On re-show the profile itself is not refetched; only the tag check runs, and the grid is
        // rebuilt from the cache.
        if (!hidden) {//当fragment显示时
            initImmersionBar()
            //更新用户信息
            if (SPUtil.getBoolean("is_login")) {
                // Both the user-tag request and the profile request are skipped when there is no
                // network.
                if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                    showUserTag()//是否有标签信息
                }
            }
            //更新功能
            upDataCommonFunctions()
        }
    }
    private fun initListener() {
        // All ten views share this fragment's onClick, which dispatches on view id.
        bind.clInfo.setOnClickListener(this)
        bind.llMyOrder.setOnClickListener(this)
        bind.llCouponList.setOnClickListener(this)
        bind.llLocation.setOnClickListener(this)
        bind.llShop.setOnClickListener(this)
        bind.ivKefuHelp.setOnClickListener(this)
        bind.llDownloadCenter.setOnClickListener(this)
        bind.ivSetting.setOnClickListener(this)
        bind.llExchangeCourse.setOnClickListener(this)
        bind.ivDeleteRecord.setOnClickListener(this)
    }
    /** 添加基础功能 */
    private fun addBaseFuction() {
        // Each base entry carries id 0, type "2" and a Params route; tapping it passes those
        // Params unchanged to JumpUtils.jump.
        modeList.add(
            BannerBean(
                0, "", "", "", "上课提醒", "2",
                Params("course/notice", "app", "", "1", "")
            )
        )
        modeList.add(
            BannerBean(
                0, "", "", "", "我的账号", "2",
                Params("third/bind", "app", "", "1", "")
            )
        )
        modeList.add(
            BannerBean(
                0, "", "", "", "客服帮助", "2",
                Params("help", "app", "", "0", "")
            )
        )
        modeList.add(
            BannerBean(
                0, "", "", "", "意见反馈", "2",
                Params("feedback/list", "app", "", "1", "")
            )
        )
        modeList.add(
            BannerBean(
                0, "", "", "", "设置", "2",
                Params("setting", "app", "", "0", "")
            )
        )
        modeList.add(
            BannerBean(
                0, "", "", "", "中奖记录", "2",
                Params("award_record", "app", "", "0", "")
            )
        )
    }
    private fun initRecycleView() {
        val str = SPUtil.getString("cache_person_center_mode")
        val list = GsonUtil.GsonToList(str, BannerBean::class.java)
        // The flag is derived before the list is merged, so an empty or missing cache lets the
        // first fetched list fill the grid.
        isUpdateData = (list == null || list.size == 0)
        if (list != null && list.size != 0) {
            modeList.addAll(list)
        }
        adapter = WatchHistoryAdapter(watchList).apply {
            setOnItemClickListener { _, _, position ->
                val intent = Intent(this@PersonCenterFragment.context, CoursesDetailActivity::class.java)
                // The position is used to index watchList directly, so the adapter must be given
                // this same list and not a copy.
                intent.putExtra("course_id", watchList[position].course_id)
                startActivity(intent)
            }
        }
        bind.recyclerView.adapter = adapter
        bind.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        //功能列表
        modeAdapter = PersonCenterModeAdapter(modeList).apply {
            setOnItemClickListener { _, _, position ->
                JumpUtils.jump(modeList[position].params, requireContext(), requireActivity())
                UmengEvent.recordPersonCenter(modeList[position].name, requireContext())
            }
        }
        bind.recyclerViewMode.adapter = modeAdapter
        // With five columns, the six base entries fill one row and spill one item onto a second
        // row before any server entries.
        bind.recyclerViewMode.layoutManager = GridLayoutManager(context, 5)
    }
    private fun initBanner() {
        // Only the user_ads part of the cached ad payload is used here; the banner is built from
        // the cache and is not fetched.
        bannerBeanList = GsonUtil.GsonToBean(
            SPUtil.getString("ad_list_cache"),
            MainBannerBean::class.java
        ).user_ads
        // A null list and an empty list both count as size 0 and hide the banner.
        if ((bannerBeanList?.size ?: 0) > 0) {
            bind.bannerLayout1.visibility = View.VISIBLE
            @Suppress("UNCHECKED_CAST")
            (bind.bannerLayout1 as Banner<BannerBean, BannerImage2Adapter<BannerBean>>).apply {
                setBannerGalleryEffect(0, 12)
                addBannerLifecycleObserver(activity)
                // The corner radius of 8dp is converted to pixels for the current screen density.
                setBannerRound(DensityUtil.dip2px(context, 8f).toFloat())
                setIndicator(CircleIndicator(activity))
                setAdapter(
                    object : BannerImage2Adapter<BannerBean>(bannerBeanList, context) {
                        override fun onBindView(
                            holder: BannerImageHolder, data: BannerBean,
                            position: Int, size: Int,
                        ) {
                            // Each slide loads picture_prefix plus img_url and falls back to the
                            // default picture on error.
                            Glide.with(context)
                                .load("${SPUtil.getString("picture_prefix")}${data.img_url}")
                                .error(R.mipmap.default_load_pic)
                                .into(holder.imageView)
                        }
                    }
                )
                // A banner tap navigates with the slide's Params and then logs the slide's id,
                // name, page and style, using an empty page when Params has none.
                setOnBannerListener { data, _ ->
                    JumpUtils.jump(data.params, context, requireActivity())
                    //友盟统计Banner的点击事件
                    UmengEvent.recordBanner(
                        data.id, data.name, "个人中心",
                        data.params.page ?: "", data.style, requireContext()
                    )
                }
            }
        } else {
            bind.bannerLayout1.visibility = View.GONE
        }
    }
    private fun updateWatchHistoryUi() {
        // The list is cleared and refilled rather than replaced, so the adapter reference and the
        // click indexing stay valid.
        watchList.clear()
        watchList.addAll(WatchHistoryCache.getWatchHistory(requireContext()))
        // The whole recent-watch section is hidden when the cache is empty, instead of showing an
        // empty strip.
        if (watchList.size == 0) {
            bind.llRecentWatch.visibility = View.GONE
        } else {
            bind.llRecentWatch.visibility = View.VISIBLE
        }
        adapter?.notifyDataSetChanged()
    }
    private fun updateUserHead() {
        // When logged in, the cached profile is drawn at once, and then a network fetch updates
        // the header through the userDetailBean observer.
        if (SPUtil.getBoolean("is_login")) {
            showInfo()
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                viewModel.getUserDetail(requireContext())
                showUserTag()
            }
        } else {
            showUnLogin()
        }
    }
    private fun showInfo() {
        showLogin()
        // The cached detail may be null; only the avatar is drawn from it, and the name and intro
        // wait for the fetched profile.
        val detailBean = CacheUtil.getUserDetailBean()
        GlideUtil.loadImage(
            context,
            "${SPUtil.getString("picture_prefix")}${detailBean?.avatar}",
            bind.ivIcon,
            R.mipmap.person_center_head,
            R.mipmap.person_center_head
        )
    }
    private fun showLogin() {
        bind.tvName.visibility = View.VISIBLE
        bind.tvContent.visibility = View.VISIBLE
        bind.tvLoginOrRegister.visibility = View.GONE
    }
    /**
     * Resets every piece of profile UI, including the avatar and the coupon badge, so nothing from
     * the previous account remains visible.
     */
    private fun showUnLogin() {
        bind.tvContent.visibility = View.GONE
        bind.tvName.visibility = View.GONE
        bind.tvLoginOrRegister.visibility = View.VISIBLE
        bind.ivIcon.setImageResource(R.mipmap.person_center_head)
        bind.llNotUsedCouponBg.visibility = View.GONE
    }
    /** 初始化状态栏 **/
    private fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }
    /** 是否有标签信息 */
    private fun showUserTag() {
        // Tags are requested only until is_jump_user_tag is set.
        if (!SPUtil.getBoolean("is_jump_user_tag")) {
            //获取用户标签
            viewModel.getUserTags(requireContext())
        }
    }
    @Subscribe
    fun onEvent(myEvent: MyEvent) {
        // Event types other than 13 and 15 are ignored.
        when (myEvent.type) {
            // Event 13 switches the header back to the logged-out look; 15 (the profile changed)
            // reloads it.
            13 -> showUnLogin()
            15 -> updateUserHead()
        }
    }
    /** 刷新公共功能 */
    private fun upDataCommonFunctions() {
        // The grid is rebuilt from scratch, with the six base entries first and then the cache.
        // For example, with 3 cached entries the grid shows 9 items and isUpdateData becomes
        // false.
        modeList.clear()
        addBaseFuction()
        val str = SPUtil.getString("cache_person_center_mode")
        val list = GsonUtil.GsonToList(str, BannerBean::class.java)
        isUpdateData = (list == null || list.size == 0)
        if (list != null && list.size != 0) {
            modeList.addAll(list)
        }
        modeAdapter?.notifyDataSetChanged()
    }
    /**
     * Most entries open LoginActivity when is_login is false; only help and settings open without
     * a login check.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The tap is logged before the login check, so it is recorded whether or not the user
            // is logged in.
            R.id.cl_info -> {//个人信息设置
                UmengEvent.recordPersonCenter("个人资料", requireContext())
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        Intent(context, PersonInfoSettingActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.ll_my_order -> {//我的订单
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        Intent(context, OrderMainActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.ll_shop -> {//去预约
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        Intent(context, ReserveActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.ll_coupon_list -> {//优惠券列表
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        Intent(context, CouponListActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.ll_location -> {//地址设置
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        val intent2 = Intent(context, AddressListActivity::class.java)
                        // Opens the address list with type 1 in its extras.
                        intent2.putExtra("type", 1)
                        intent2
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.iv_kefu_help -> {//客服帮助
                startActivity(Intent(context, KefuHelpActivity::class.java))
            }

            R.id.iv_setting -> {//设置
                startActivity(Intent(context, SettingActivity::class.java))
            }

            R.id.ll_download_center -> {//下载中心
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        // The flag is written only on the logged-in path, before the download
                        // center starts.
                        SPUtil.put("is_from_download_center", "1")
                        Intent(context, DownloadCenterActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.ll_exchange_course -> {//兑换课程
                startActivity(if (SPUtil.getBoolean("is_login")) {
                        Intent(context, CourseExchangeActivity::class.java)
                    } else {
                        Intent(context, LoginActivity::class.java)
                    }
                )
            }

            R.id.iv_delete_record -> {//删除最近观看
                // A second tap within 1000 ms is ignored, so two popups cannot stack.
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    showDeleteRecordPop()
                }
            }
        }
    }
    //删除最近观看
    private fun showDeleteRecordPop() {
        val popView = LayoutInflater.from(context).inflate(R.layout.pop_delete_record, null)
        // The popup is 280dp wide with content height, is centered over the root view, dims the
        // background to 0.7 and closes on an outside touch.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 280f), LinearLayout.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(popView).enableBackgroundDark(true).setBgDarkAlpha(0.7f)
            .create().showAtLocation(bind.mroot, Gravity.CENTER, 0, 0)
        val tvCancel: TextView = popView.findViewById(R.id.tv_cancel)
        val tvOk: TextView = popView.findViewById(R.id.tv_ok)
        tvCancel.setOnClickListener {
            mPopWindow?.dissmiss()
        }
        tvOk.setOnClickListener {
            // Confirming clears both the persistent history and the in-memory list, then hides the
            // section without rereading the cache.
            WatchHistoryCache.clearWatchHistory()
            watchList.clear()
            adapter?.notifyDataSetChanged()
            bind.llRecentWatch.visibility = View.GONE
            mPopWindow?.dissmiss()
        }
    }
}
