/*
 * Runs the personal-center tab: a header showing the logged-in user or a login prompt, a
 * horizontal row of recent watch history, a five-column grid of shortcut entries and an optional
 * ad banner. initView wires click and EventBus listeners and builds both lists and the banner from
 * preference caches before initData asks the view model for the server function list.
 * createObserver merges the server results into the shared modeList and the header views.
 * lazyLoadData and onHiddenChanged refresh the history, header, status bar and grid whenever the
 * tab is shown. Most taps check the "is_login" preference and send logged-out users to
 * LoginActivity instead.
 */
package com.dorvoNix.classroom.ui.tab.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.BannerBean
import com.dorvoNix.classroom.bean.MainBannerBean
import com.dorvoNix.classroom.bean.Params
import com.dorvoNix.classroom.common.adapter.BannerImage2Adapter
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentPersonCenterBinding
import com.dorvoNix.classroom.model.mine.bean.WatchHistoryBean
import com.dorvoNix.classroom.ui.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.ui.course.activity.ReserveActivity
import com.dorvoNix.classroom.ui.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.ui.login.activity.LoginActivity
import com.dorvoNix.classroom.ui.mine.activity.AddressListActivity
import com.dorvoNix.classroom.ui.mine.activity.CouponListActivity
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeActivity
import com.dorvoNix.classroom.ui.mine.activity.KefuHelpActivity
import com.dorvoNix.classroom.ui.mine.activity.MyOrderActivity
import com.dorvoNix.classroom.ui.mine.activity.PersonInfoSettingActivity
import com.dorvoNix.classroom.ui.mine.activity.SettingActivity
import com.dorvoNix.classroom.ui.tab.adapter.PersonCenterModeAdapter
import com.dorvoNix.classroom.ui.tab.adapter.WatchHistoryAdapter
import com.dorvoNix.classroom.ui.tab.viewmodel.PersonCenterViewModel
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DensityUtil
import com.dorvoNix.classroom.utils.GlideUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JumpUtils
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.WatchHistoryCache
import com.dorvoNix.classroom.widget.pop.CustomPopWindow
import com.youth.banner.Banner
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own click listener, so every header and shortcut view registered in
 * initListener is handled by the single onClick switch on view id.
 */
class PersonCenterFragment : BaseFragment<PersonCenterViewModel, FragmentPersonCenterBinding>(), View.OnClickListener {
    /**
     * The history adapter is built around this same list instance, so it is always refilled in
     * place with clear and addAll and never reassigned.
     */
    private val watchList: MutableList<WatchHistoryBean> = mutableListOf()
    private var adapter: WatchHistoryAdapter? = null
    /**
     * Backing list of the grid adapter: the six fixed entries from addBaseFuction always come
     * first, followed by cached or server entries.
     */
    private val modeList: MutableList<BannerBean> = mutableListOf()
    private var modeAdapter: PersonCenterModeAdapter? = null
    private var bannerBeanList: MutableList<BannerBean>? = null
    /**
     * True when no cached function list existed, in which case the observer appends the server
     * list directly. When false, the cached list is already on screen and the server result only
     * refreshes the cache.
     */
    private var isUpdateData = true //记录是否更新功能列表
    /**
     * Order matters: addBaseFuction must fill the fixed entries before initRecycleView appends
     * cached ones, and initRecycleView must set isUpdateData before any function-list result
     * reaches the observer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initListener()
        addBaseFuction()
        initRecycleView()
        initBanner()
    }

    override fun initData() {
        // The result arrives asynchronously through the functionList observer in createObserver.
        viewModel.commonFunctions(requireContext())
    }

    override fun createObserver() {
        viewModel.functionList.observe(this) {
            it?.apply {
                this.list?.let { list ->
                    if (isUpdateData) { //首次加载才添加进来，不然会重复
                        // Example: with an empty cache the grid shows the 6 fixed entries plus the
                        // server list. With a cache, this branch is skipped and the new list is
                        // only shown after upDataCommonFunctions reads the cache again.
                        modeList.addAll(list)
                        modeAdapter?.notifyDataSetChanged()
                    }
                    // The cache is written even when nothing was appended here, so the latest
                    // server list is what upDataCommonFunctions and the next initRecycleView read.
                    SPUtil.put("cache_person_center_mode", GsonUtil.GsonString(list)) //缓存数据
                }

            }
        }
        // Fills the header from fresh server data, overwriting whatever showInfo displayed from
        // the local cache.
        viewModel.userDetailBean.observe(this) {
            it?.apply {
                showLogin()
                bind.tvName.text = it.nickname
                if (TextUtils.isEmpty(it.intro)) {
                    // The placeholder is saved as well, so "user_intro" always holds exactly the
                    // text shown in tvContent.
                    SPUtil.put("user_intro", "添加个性签名，让大家更懂你~")
                    bind.tvContent.text = "添加个性签名，让大家更懂你~"
                } else {
                    SPUtil.put("user_intro", it.intro)
                    bind.tvContent.text = it.intro
                }

                // The avatar URL is the "picture_prefix" preference followed by the relative
                // avatar path; the head mipmap serves as both placeholder and error image.
                GlideUtil.loadImage(
                    context,
                    "${SPUtil.getString("picture_prefix")}${it.avatar}",
                    bind.ivIcon,
                    R.mipmap.person_center_head,
                    R.mipmap.person_center_head
                )
            }
        }

    }

    /**
     * Refreshes the parts of the screen that can change while other screens are open: watch
     * history, login state and status bar style.
     */
    override fun lazyLoadData() {
        updateWatchHistoryUi()
        updateUserHead()
        initImmersionBar()
    }

    /**
     * Called when a tab host hides or shows this fragment, so each return to the tab reapplies the
     * status bar and rebuilds the grid from cache.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
            //已登录且有网络时检查用户标签
            if (SPUtil.getBoolean("is_login") && NetworkUtils.getNetworkType() !== NetworkUtils.NetworkType.NETWORK_NO)
                showUserTag()
            //更新 功能
            upDataCommonFunctions()
        }
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from delivering MyEvent to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun initListener() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this@PersonCenterFragment)) {
            EventBus.getDefault().register(this@PersonCenterFragment)
        }
        bind.run {
            clInfo.setOnClickListener(this@PersonCenterFragment)
            llMyOrder.setOnClickListener(this@PersonCenterFragment)
            llCouponList.setOnClickListener(this@PersonCenterFragment)
            llLocation.setOnClickListener(this@PersonCenterFragment)
            llShop.setOnClickListener(this@PersonCenterFragment)
            ivKefuHelp.setOnClickListener(this@PersonCenterFragment)
            llDownloadCenter.setOnClickListener(this@PersonCenterFragment)
            ivSetting.setOnClickListener(this@PersonCenterFragment)
            llExchangeCourse.setOnClickListener(this@PersonCenterFragment)
            ivDeleteRecord.setOnClickListener(this@PersonCenterFragment)
        }
    }

    private fun addBaseFuction() {
        // Six fixed shortcuts, always first in the grid in this order; each carries a Params route
        // that JumpUtils.jump receives on tap.
        modeList.add(BannerBean("", "", "", "上课提醒", 2, Params("course/notice", "app", "", "1", "")))
        modeList.add(BannerBean("", "", "", "我的账号", 2, Params("third/bind", "app", "", "1", "")))
        modeList.add(BannerBean("", "", "", "拼团订单", 2, Params("order/group/list", "app", "", "1", "")))
        modeList.add(BannerBean("", "", "", "客服帮助", 2, Params("help", "app", "", "0", "")))
        modeList.add(BannerBean("", "", "", "意见反馈", 2, Params("feedback/list", "app", "", "1", "")))
        modeList.add(BannerBean("", "", "", "设置", 2, Params("setting", "app", "", "0", "")))
    }

    private fun initRecycleView() {
        //功能区域
        //先从缓存中读取功能列表，如果有，则优先展示
        val list = GsonUtil.GsonToList(SPUtil.getString("cache_person_center_mode"), BannerBean::class.java)
        // Example: a cache of 4 entries gives isUpdateData false and a grid of 6 + 4 = 10 items,
        // two rows of five; a null or empty cache leaves 6 items until the server list arrives.
        isUpdateData = list == null || list.size == 0
        list?.apply {
            if (!isUpdateData) {
                modeList.addAll(list)
            }
        }

        adapter = WatchHistoryAdapter(watchList).apply {
            setOnItemClickListener { adapter, view, position ->
                val intent = Intent(this@PersonCenterFragment.context, CoursesDetailActivity::class.java)
                // The position indexes watchList directly, which is valid because the adapter
                // renders this same list.
                intent.putExtra("course_id", watchList[position].course_id)
                startActivity(intent)
            }
        }
        bind.recyclerView.adapter = adapter

        bind.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        //初始化功能adapter
        modeAdapter = PersonCenterModeAdapter(modeList)
        modeAdapter!!.setOnItemClickListener { adapter, view, position ->
            JumpUtils.jump(modeList[position].params, requireContext(), requireActivity())
        }
        bind.recyclerViewMode.adapter = modeAdapter
        bind.recyclerViewMode.layoutManager = GridLayoutManager(
            context,
            5
        )
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initBanner() {
        // The banner content comes only from the "ad_list_cache" preference; the user_ads field of
        // the cached bean is used and no network request is made here.
        bannerBeanList =
            GsonUtil.GsonToBean(SPUtil.getString("ad_list_cache"), MainBannerBean::class.java).user_ads
        // A null or empty ad list hides the banner entirely instead of showing an empty carousel.
        if ((bannerBeanList?.size ?: 0) > 0) {
            bind.bannerLayout1.visibility = View.VISIBLE
            // The cast fixes the banner's generic types so setAdapter and setOnBannerListener work
            // with BannerBean items.
            val banner = bind.bannerLayout1 as Banner<BannerBean, BannerImage2Adapter<BannerBean>>
            banner.run {
                setBannerGalleryEffect(0, 12)//画廊效果
                // Registers the banner as an observer of the host activity's lifecycle.
                addBannerLifecycleObserver(activity)
                // An 8dp corner radius, converted to pixels for the current screen density.
                setBannerRound(DensityUtil.dip2px(this.context, 8f).toFloat())//圆角
                setIndicator(CircleIndicator(activity))
                setAdapter(object : BannerImage2Adapter<BannerBean>(bannerBeanList, this.context) {
                    override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
                        // Each image URL is the "picture_prefix" preference plus the item's
                        // img_url, with a default picture on load failure.
                        Glide.with(this@run.context)
                            .load(SPUtil.getString("picture_prefix") + data.img_url)
                            .error(R.mipmap.default_load_pic)
                            .into(holder.imageView)
                    }
                })
                setOnBannerListener { data, position ->
                    JumpUtils.jump(data.params, this.context, requireActivity())
                }
            }

        } else {
            bind.bannerLayout1.visibility = View.GONE
        }
    }

    /**
     * Reloads the whole history from WatchHistoryCache on every call, so entries recorded on other
     * screens appear when the tab is shown again.
     */
    private fun updateWatchHistoryUi() {
        watchList.clear()
        watchList.addAll(WatchHistoryCache.getWatchHistory(requireContext()))
        // An empty history hides the whole "recent watch" block rather than showing an empty row.
        if (watchList.size == 0) {
            bind.llRecentWatch.visibility = View.GONE
        } else {
            bind.llRecentWatch.visibility = View.VISIBLE
        }
        adapter?.notifyDataSetChanged()

    }

    /**
     * Logged-in users first see the cached avatar; only when online is a fresh detail fetch
     * started, whose observer then overwrites the header.
     */
    private fun updateUserHead() {
        if (SPUtil.getBoolean("is_login")) {
            showInfo()

            if (NetworkUtils.getNetworkType() === NetworkUtils.NetworkType.NETWORK_NO)
                // Offline, the header keeps the cached avatar and no tag check runs.
                return

            viewModel.getUserDetail(requireContext())
            showUserTag()
        } else {
            showUnLogin()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showInfo() {
        // Only visibility and the avatar are set here; name and intro text stay as they were until
        // the userDetailBean observer fills them.
        showLogin()
        val userDetailBean = CacheUtil.getUserDetailBean()
        GlideUtil.loadImage(
            context,
            "${SPUtil.getString("picture_prefix")}${userDetailBean?.avatar}",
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

    @SuppressLint("SetTextI18n")
    private fun showUnLogin() {
        bind.tvContent.visibility = View.GONE
        bind.tvName.visibility = View.GONE
        bind.tvLoginOrRegister.visibility = View.VISIBLE
        bind.ivIcon.setImageResource(R.mipmap.person_center_head)
    }

    //检查标签功能
    private fun showUserTag() { //app进入后 登陆成功但没选择标签
        // The tag request is made only while the "is_jump_user_tag" preference is false, so once
        // it is true this check does nothing.
        if (!SPUtil.getBoolean("is_jump_user_tag")) {
            viewModel.getUserTags(requireContext())
        }
    }

    /**
     * 设置状态栏
     */
    private fun initImmersionBar() {
        // Transparent status bar with dark icons over the page, white navigation bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent) // 状态栏颜色
            .navigationBarColor(R.color.white) // 导航栏颜色
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Rebuilds the grid from scratch: clearing first prevents the fixed entries from being
     * duplicated, and the cache read here includes the latest server list saved by the observer.
     */
    private fun upDataCommonFunctions() {
        modeList.clear()
        addBaseFuction()
        val list = GsonUtil.GsonToList(SPUtil.getString("cache_person_center_mode"), BannerBean::class.java)
        // Also resets isUpdateData, so after an empty cache the next functionList result is
        // appended again.
        isUpdateData = list == null || list.size == 0
        list?.apply {
            if (!isUpdateData) {
                modeList.addAll(this)
            }
        }
        modeAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        // All targets except customer help and settings require "is_login"; otherwise the same tap
        // opens LoginActivity.
        when (v?.id) {
            R.id.cl_info -> {
                val intent = if (SPUtil.getBoolean("is_login"))
                    Intent(context, PersonInfoSettingActivity::class.java)
                else
                    Intent(context, LoginActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_my_order -> {
                val intent = if (SPUtil.getBoolean("is_login"))
                    Intent(context, MyOrderActivity::class.java)
                else
                    Intent(context, LoginActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_shop -> {
                val intent = if (SPUtil.getBoolean("is_login"))
                    Intent(context, ReserveActivity::class.java)
                else
                    Intent(context, LoginActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_coupon_list -> {
                val intent = if (SPUtil.getBoolean("is_login"))
                    Intent(context, CouponListActivity::class.java)
                else
                    Intent(context, LoginActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_location -> {
                val intent: Intent = if (SPUtil.getBoolean("is_login")) {
                    Intent(context, AddressListActivity::class.java).apply {
                        // The address list is opened with extra "type" set to 1.
                        putExtra("type", 1)
                    }
                } else {
                    Intent(context, LoginActivity::class.java)
                }
                startActivity(intent)
            }
            R.id.iv_kefu_help -> {
                val intent = Intent(context, KefuHelpActivity::class.java)
                startActivity(intent)
            }
            R.id.iv_setting -> { //设置
                val intent = Intent(context, SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_download_center -> { //下载中心
                val intent = if (SPUtil.getBoolean("is_login")) {
                    // The flag is written before the activity starts, so it is already set when
                    // DownloadCenterActivity opens.
                    SPUtil.put("is_from_download_center", "1")
                    Intent(context, DownloadCenterActivity::class.java)
                } else {
                    Intent(context, LoginActivity::class.java)
                }
                startActivity(intent)
            }
            R.id.ll_exchange_course -> { //兑换课程
                val intent = if (SPUtil.getBoolean("is_login")) {
                    Intent(context, CourseExchangeActivity::class.java)
                } else {
                    Intent(context, LoginActivity::class.java)
                }
                startActivity(intent)
            }

            R.id.iv_delete_record -> { //删除观看记录
                // The popup opens only when ButtonUtils.isFastDoubleClick(-1, 1000) returns false;
                // a true result makes the tap do nothing.
                if (!ButtonUtils.isFastDoubleClick(-1, 1000)) {
                    showDeleteRecordPop()
                }
            }
        }
    }

    private var mPopWindow: CustomPopWindow? = null
    private fun showDeleteRecordPop() {
        // Inflated without a parent because the view is placed inside a popup window, not into the
        // fragment layout.
        val view: View = LayoutInflater.from(context).inflate(R.layout.pop_delete_record, null)
        mPopWindow = CustomPopWindow.PopupWindowBuilder(context)
            .size(DensityUtil.dip2px(context, 280f), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .create()
            .showAtLocation(bind.mroot, Gravity.CENTER, 0, 0)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvCancel.setOnClickListener { mPopWindow?.dissmiss() }
        // Clears the persisted history and the in-memory list together and hides the block
        // directly, so no reload through updateWatchHistoryUi is needed.
        tvConfirm.setOnClickListener { //删除记录和本地缓存
            WatchHistoryCache.clearWatchHistory()
            watchList.clear()
            adapter?.notifyDataSetChanged()
            bind.llRecentWatch.visibility = View.GONE
            mPopWindow?.dissmiss()
        }
    }


    @Subscribe
    fun onEvent(event: MyEvent) {
        // Only event type 13 is handled; it switches the header to the logged-out state, and all
        // other types are ignored.
        when (event.type) {
            13 -> {
                showUnLogin()
            }
        }
    }

}
