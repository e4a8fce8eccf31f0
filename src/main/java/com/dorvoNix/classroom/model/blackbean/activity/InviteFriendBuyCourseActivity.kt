/*
 * Shows a two-column grid of courses that the user can invite friends to buy, filtered by
 * category, by pay type and by sort order, each picked from its own drop-down panel. Each filter
 * choice stores its value in a field, resets the page to 1 and calls courseInviteList, so every
 * request carries the current values of all three filters at once. Tapping an item's invite button
 * opens a bottom share popup that builds a course link carrying the user's invite code. That link
 * can go to WeChat, Moments, QQ or Qzone, or be copied to the clipboard. Tapping anywhere else on
 * an item opens that course's detail screen.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.LocalData
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanCourseTypeAdapter
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanFriendCourseAdapter
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanPayTypeAdapter
import com.dorvoNix.classroom.model.blackbean.bean.CourseInviteBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.JudgeApplicationIsExistUtils
import com.dorvoNix.classroom.utils.KeyboardUtils
import com.dorvoNix.classroom.utils.LocalDataHelper
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.utils.ShareManager
import com.dorvoNix.classroom.utils.ToastUtils
import com.dorvoNix.classroom.utils.UmengEvent
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

import java.util.ArrayList

import unnamed.MyCallBack

/**
 * @Desc 邀请朋友购买课程
 */
class InviteFriendBuyCourseActivity : BaseListActivity<CourseInviteBean>(), View.OnClickListener {
    private var json: String? = null
    /**
     * Category entries from the cached menu, with an extra entry prepended at index 0;
     * courseTypeAdapter and changeCourseSelectItem both index this same list, so adapter positions
     * and list indices match.
     */
    private var muneList: MutableList<MainCourseClassifyBean> = ArrayList()
    private var payList: List<LocalData> = ArrayList()
    private var orderList: List<LocalData> = ArrayList()
    private var sectionCount: String = ""
    /**
     * Filter values sent on every request; until the user picks something, the first load goes out
     * with category 0, is_free -1 and default/desc ordering.
     */
    private var categoryId: Int = 0
    private var isFree: Int = -1
    private var orderField = "default"
    private var orderBy = "desc"

    /**
     * These lateinit adapters are assigned in initView and initRecycleView, so the click handlers
     * that use them must only fire after initView has run.
     */
    private lateinit var courseTypeAdapter: BlackBeanCourseTypeAdapter
    private lateinit var payTypeAdapter: BlackBeanPayTypeAdapter
    private lateinit var orderTypeAdapter: BlackBeanPayTypeAdapter
    private lateinit var adapter: BlackBeanFriendCourseAdapter
    /**
     * Kept as a field so the popup's cancel button can dismiss the window that showSharePop
     * created.
     */
    private var mPopWindow: CustomPopWindow? = null
    private var configBean: ConfigBean? = null

    override fun initView() {

        setPaging(true)
        setTitle("邀请好友购买课程")

        configBean = CacheUtil.getConfigBean()
        // The adapter wraps mDatas, the list the base class fills, so loaded pages appear without
        // handing data over separately.
        adapter = BlackBeanFriendCourseAdapter(mDatas)
        setLayoutManager(GridLayoutManager(mContext,2))
        setAdapter(adapter)
        // Only the invite button among an item's child views reacts; it passes the course id, name
        // and a subtitle. For example, teachers ["Li"] and 12 sections give "Li    课时:12节", and an
        // empty teacher list gives an empty teacher part.
        adapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.tv_inivte){
                showSharePop(adapter.data?.get(position)?.course_id,
                    adapter.data?.get(position)?.name ?: "", "${adapter.data?.get(position)?.teachers?.getOrNull(0) ?: ""}    课时:${adapter.data?.get(position)?.section_count}节")
            }
        }
        // The course_id extra comes from the tapped item and is read by the detail screen.
        adapter.setOnItemClickListener { _, _, position ->

            startActivity(Intent(mContext,CoursesDetailActivity::class.java).apply {

                putExtra("course_id",adapter.data?.get(position)?.course_id)
            })
        }

        // The base initView runs only after the adapter and layout manager are set, so the list is
        // already wired when base setup happens.
        super.initView()

        // The menu is parsed from the JSON cached under "mune_list_cache". It must be loaded
        // before initRecycleView, because courseTypeAdapter takes this list instance; reassigning
        // muneList later would leave the adapter showing the old list.
        muneList = GsonUtil.GsonToList(SPUtil.getString("mune_list_cache"), MainCourseClassifyBean::class.java)
        muneList.add(0, MainCourseClassifyBean(emptyList(), emptyList(), "", 0, "全部", true, 0))
        // The order entries' ids drive changeOrderSelectItem's when-branch, which handles ids 1 to
        // 4.
        payList = LocalDataHelper.coursePayType()
        orderList = LocalDataHelper.courseOrderType()

        initListener()
        initRecycleView()
    }
    /**
     * The three header tabs open their panels, and the three empty views close them, as dispatched
     * in onClick.
     */
    private fun initListener() {
        findViewById<LinearLayoutCompat>(R.id.ll_left).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_middle).setOnClickListener(this)
        findViewById<LinearLayoutCompat>(R.id.ll_right).setOnClickListener(this)
        findViewById<View>(R.id.view_empty_1).setOnClickListener(this)
        findViewById<View>(R.id.view_empty_2).setOnClickListener(this)
        findViewById<View>(R.id.view_empty_3).setOnClickListener(this)
    }

    /**
     * The category panel shows its items in three columns, while the pay and order panels show
     * single-column lists; each click handler turns a position into a filter change.
     */
    private fun initRecycleView() {
        courseTypeAdapter = BlackBeanCourseTypeAdapter(muneList)
        findViewById<RecyclerView>(R.id.recyclerView_course_type).adapter = courseTypeAdapter
        findViewById<RecyclerView>(R.id.recyclerView_course_type).layoutManager = GridLayoutManager(mContext, 3)
        courseTypeAdapter.setOnItemClickListener { _, _, position ->
            changeCourseSelectItem(position)
        }

        payTypeAdapter = BlackBeanPayTypeAdapter(payList)
        findViewById<RecyclerView>(R.id.recyclerView_pay_type).adapter = payTypeAdapter
        findViewById<RecyclerView>(R.id.recyclerView_pay_type).layoutManager = LinearLayoutManager(mContext)
        payTypeAdapter.setOnItemClickListener { _, _, position ->
            changePaySelectItem(position)
        }

        orderTypeAdapter = BlackBeanPayTypeAdapter(orderList)
        findViewById<RecyclerView>(R.id.recyclerView_order_type).adapter = orderTypeAdapter
        findViewById<RecyclerView>(R.id.recyclerView_order_type).layoutManager = LinearLayoutManager(mContext)
        orderTypeAdapter.setOnItemClickListener { _, _, position ->
            changeOrderSelectItem(position)
        }

    }

    /**
     * Base-class paging hook; it uses the same request as the filter changes, so refresh and
     * load-more also keep the current filters.
     */
    override fun requestList() {

        courseInviteList()
    }

    private fun courseInviteList() {

        // Builds the request body from the current page and the four filter fields; currentPage is
        // set to 1 by each filter change before this runs.
        val map = JSONObject()
        map["page"] = currentPage
        map["category_id"] = categoryId
        map["is_free"] = isFree
        map["order_field"] = orderField
        map["order_by"] = orderBy

        // Only the success case is handled here. The page's list and limit go to
        // onSuccessProcessData, which receives null for both if data is null.
        HttpClient.request(
            loading,
            Api.getInstance().courseInviteList(map),
            object : MyCallBack<BaseListBean<CourseInviteBean>>(mContext) {
                override fun onSuccess(data: BaseListBean<CourseInviteBean>?) {

                    onSuccessProcessData(data?.list, data?.limit)
                }
            }
        )
    }


    override fun getLayoutId(): Int {

        return R.layout.activity_invite_friend_buy_course
    }


    /**
     * The color argument is ignored; both the status bar and the navigation bar are always white.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }


    override fun getRecyclerViewID(): Int {
        return R.id.recyclerView
    }


    override fun getItemLayoutId(): Int {
        return 0
    }


    override fun getRefreshLayoutID(): Int {
        return R.id.refreshLayout
    }

    
    /**
     * Header tabs always open their panel rather than toggle it. A panel closes only when its
     * backdrop view is tapped or an item in it is chosen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_left -> {
                //类型总布局为Gone，则设置为显示
                showCourseTypePop()
            }
            R.id.ll_middle -> {

                showPayTypePop()
            }
            R.id.ll_right -> {

                showOrderTypePop()
            }
            // Each empty view acts as the backdrop of one panel: tapping it hides that panel and
            // turns its arrow back down.
            R.id.view_empty_1 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_course_type).setImageResource(R.mipmap.black_bean_arrow_down)
            }
            R.id.view_empty_2 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_pay_type).setImageResource(R.mipmap.black_bean_arrow_down)
            }
            R.id.view_empty_3 -> {
                findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.mipmap.black_bean_arrow_down)
            }
        }
    }

    /**
     * Opening one panel hides the other two and sets the arrows so only the open panel's arrow
     * points up, which keeps at most one panel visible at a time.
     */
    private fun showCourseTypePop() {

        if (findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility == View.GONE) {
            findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility = View.VISIBLE
        }
        findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_course_type).setImageResource(R.mipmap.black_bean_arrow_up)
        findViewById<ImageView>(R.id.iv_pay_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.mipmap.black_bean_arrow_down)
    }

    private fun showPayTypePop() {

        if (findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility == View.GONE) {
            findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility = View.VISIBLE
        }
        findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_course_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<ImageView>(R.id.iv_pay_type).setImageResource(R.mipmap.black_bean_arrow_up)
        findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.mipmap.black_bean_arrow_down)
    }

    private fun showOrderTypePop() {

        if (findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility == View.GONE) {
            findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility = View.VISIBLE
        }
        findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility = View.GONE
        findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility = View.GONE

        findViewById<ImageView>(R.id.iv_course_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<ImageView>(R.id.iv_pay_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.mipmap.black_bean_arrow_up)
    }


    /**
     * Closes the panel, moves the single selection flag to the tapped entry and stores its id as
     * categoryId. It then highlights the header label in green and reloads from page 1. The notify
     * call comes last so the adapter redraws the changed selection flags.
     */
    private fun changeCourseSelectItem(position: Int) {

        findViewById<LinearLayoutCompat>(R.id.ll_course_type).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_course_type).setImageResource(R.mipmap.black_bean_arrow_down)

        muneList.forEach {
            it.select = false
        }
        val model = muneList[position]
        model.select = true
        categoryId = model.id
        findViewById<TextView>(R.id.tv_course_type).text = model.name
        findViewById<TextView>(R.id.tv_course_type).setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        currentPage = 1
        courseInviteList()

        courseTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Works the same way as the category change but for pay type; an entry whose id is null sends
     * is_free 0.
     */
    private fun changePaySelectItem(position: Int) {

        findViewById<ImageView>(R.id.iv_pay_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<LinearLayoutCompat>(R.id.ll_pay_type).visibility = View.GONE

        payList.forEach {
            it.selected = false
        }
        val model = payList[position]
        model.selected = true
        isFree = model.id ?: 0
        findViewById<TextView>(R.id.tv_pay_type).text = model.name
        findViewById<TextView>(R.id.tv_pay_type).setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        currentPage = 1
        courseInviteList()
        payTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Moves the selection flag to the tapped sort entry and updates the header label, then maps
     * the entry id to sort parameters before reloading page 1.
     */
    private fun changeOrderSelectItem(position: Int) {

        findViewById<ImageView>(R.id.iv_order_type).setImageResource(R.mipmap.black_bean_arrow_down)
        findViewById<LinearLayoutCompat>(R.id.ll_order_type).visibility = View.GONE

        orderList.forEach {
            it.selected = false
        }
        val model = orderList[position]
        model.selected = true
        //刷新去执行排序逻辑
        findViewById<TextView>(R.id.tv_order_type).text = model.name
        findViewById<TextView>(R.id.tv_order_type).setTextColor(ContextCompat.getColor(mContext, R.color.base_green))
        // The mapping is 1 for default/desc, 2 for sale_number/desc, 3 for price/asc and 4 for
        // price/desc; any other id keeps the previous orderField and orderBy.
        when (model.id) {
            1 -> {
                orderField = "default"
                orderBy = "desc"
            }
            2 -> {
                orderField = "sale_number"
                orderBy = "desc"
            }
            3 -> {
                orderField = "price"
                orderBy = "asc"
            }
            4 -> {
                orderField = "price"
                orderBy = "desc"
            }
        }
        currentPage = 1
        courseInviteList()
        orderTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 展示分享弹框
     */
    private fun showSharePop(course_id: Int?, courseName: String, total_count: String) {

        // The share event is recorded when the popup opens, before the user picks any target.
        UmengEvent.recordShare("邀请好友购买课程分享",mContext)

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null)

        val invite_code = CacheUtil.getUserDetailBean()?.invite_code
        // The link is built by appending "courseDetail/<id>" straight after h5_domain, so the
        // domain value must end with a slash. With domain D, course 7 and invite code X it gives
        // "DcourseDetail/7?ic=X&cd=7".
        val shareUrl = "${configBean?.h5_domain}courseDetail/$course_id?ic=$invite_code&cd=$course_id"
        // The clipboard text wraps the same link with a bracketed platform label in front and the
        // course name plus an instruction after it.
        val copyLinkContent ="${"【示例平台】"}${configBean?.h5_domain}courseDetail/$course_id?ic=$invite_code&cd=$course_id 「$courseName」点击链接直接打开 或者 复制后在APP中打开"

        // The popup fills the screen width, sits at the bottom of layout_base, dims the background
        // to 0.7 alpha and closes on an outside touch.
        mPopWindow = CustomPopWindow.PopupWindowBuilder(mContext)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(true)
            .enableOutsideTouchableDissmiss(true)
            .setAnimationStyle(R.style.dialog_anim_bottom)
            .setView(contentView)
            .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
            .setBgDarkAlpha(0.7f) // 控制亮度
            .create()
            .showAtLocation(findViewById<RelativeLayout>(R.id.layout_base), Gravity.BOTTOM, 0, 0)

        val shareTitle = courseName

        contentView.findViewById<TextView>(R.id.tv_share_chat).setOnClickListener {

            // Sharing to WeChat happens only when the WeChat client is installed; otherwise a
            // toast asks the user to download it.
            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {

                ShareManager.shareUrl(mContext, shareTitle, R.mipmap.share_logo, shareUrl, total_count, SHARE_MEDIA.WEIXIN)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }

        // This is the same WeChat check, but the share goes to Moments.
        contentView.findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {

            if (JudgeApplicationIsExistUtils.isWeixinAvilible(mContext)) {

                ShareManager.shareUrl(mContext, shareTitle, R.mipmap.share_logo, shareUrl, total_count, SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                ToastUtils.showToastSafe("请先下载微信")
            }
        }
        // Sharing to QQ and to Qzone both need the QQ client installed; otherwise a toast asks the
        // user to download QQ.
        contentView.findViewById<TextView>(R.id.tv_share_qq).setOnClickListener {

            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {

                ShareManager.shareUrl(mContext, shareTitle, R.mipmap.share_logo, shareUrl, total_count, SHARE_MEDIA.QQ)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }
        contentView.findViewById<TextView>(R.id.tv_share_space).setOnClickListener {

            if (JudgeApplicationIsExistUtils.isQQClientAvailable(mContext)) {

                ShareManager.shareUrl(mContext, shareTitle, R.mipmap.share_logo, shareUrl, total_count, SHARE_MEDIA.QZONE)
            } else {
                ToastUtils.showToastSafe("请先下载QQ")
            }
        }

        contentView.findViewById<TextView>(R.id.tv_share_link).setOnClickListener {

            // Copying the link needs no installed client and leaves the popup open.
            KeyboardUtils.copyToClipboard(mContext, copyLinkContent)
        }

        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { mPopWindow?.dissmiss() }
    }
}
