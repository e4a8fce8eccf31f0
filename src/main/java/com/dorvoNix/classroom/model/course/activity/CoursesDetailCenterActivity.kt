/*
 * Shows a group of courses whose ids arrive as a comma-separated intent extra, fetching them in
 * one request and laying them out in a two-column grid where tapping a course opens its detail
 * screen. loadData reads the extras and the cached config, writes the title into both title views
 * and fires the request. The success callback refills the list shared with the adapter and
 * rebuilds stringIds. Either share icon builds a link from the config's H5 domain, stringIds and
 * the title.
 */
package com.dorvoNix.classroom.model.course.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.DeviceUtil
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import java.io.Serializable
import unnamed.MyCallBack

class CoursesDetailCenterActivity : BaseActivity(), View.OnClickListener {
    /**
     * Raw ids from the "course_ids" extra, sent unchanged as the request's course_ids field.
     */
    private var courseIdsStr = ""
    private var titleStr = ""
    /**
     * Ids of the courses actually returned, joined with commas; empty until a request succeeds and
     * read only when building the share link.
     */
    var stringIds = ""
    private var configBean: ConfigBean? = null
    /**
     * The adapter is built on this list, so it is cleared and refilled in place rather than
     * replaced.
     */
    var list = mutableListOf<CourseCommonBean>()
    var adapter: CoursesCommonAdapter? = null

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same label, bracketing the time this screen
        // is in the foreground.
        MobclickAgent.onPageStart("课程组合页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("课程组合页")
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_courses_detail_center)
        setHead_title(View.GONE)
        initLister()
        initRecycleView()
        // Tablets get a separate header background image; both branches target the same ImageView.
        if (DeviceUtil.isTablet(mContext)) {
            findViewById<ImageView>(R.id.iv_course_detail_center_bg).setBackgroundResource(R.mipmap.course_detail_center_bg_board)
        } else {
            findViewById<ImageView>(R.id.iv_course_detail_center_bg).setBackgroundResource(R.mipmap.course_detail_center_bg)
        }
    }

    override fun loadData() {
        // Missing extras fall back to empty strings, so the title and request still go ahead.
        courseIdsStr = intent.getStringExtra("course_ids") ?: ""
        titleStr = intent.getStringExtra("title") ?: ""
        configBean = CacheUtil.getConfigBean()
        findViewById<TextView>(R.id.tv_title).text = titleStr
        findViewById<TextView>(R.id.tv_title2).text = titleStr
        homeAdCourseGroup()
    }

    private fun initLister() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back2).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share2).setOnClickListener(this)
        // Fade the title bar in while scrolling from 100 to 200 px
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < 100) {
                // Below 100 px the overlay bar and its title are removed from view entirely, not
                // just made transparent.
                findViewById<View>(R.id.view_bg).visibility = View.GONE
                findViewById<TextView>(R.id.tv_title2).visibility = View.GONE
            } else {
                findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_title2).visibility = View.VISIBLE
                if (scrollY < 200) {
                    // At scrollY 150 this gives 1 - 50/100 = 0.5, and just past 100 it is close to
                    // 0.
                    findViewById<View>(R.id.view_bg).alpha =
                        1 - (200 - scrollY) / 100.0f
                    findViewById<TextView>(R.id.tv_title2).alpha =
                        1 - (200 - scrollY) / 100.0f
                } else {
                    findViewById<View>(R.id.view_bg).alpha = 1f
                    findViewById<TextView>(R.id.tv_title2).alpha = 1f
                }
            }
        })
    }

    private fun initRecycleView() {
        // Pull-to-refresh is off; the list is filled once, by the request started in loadData.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        adapter = CoursesCommonAdapter(list)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(mContext, 2)
        // The tapped course's course_id is read from the adapter's data by position and passed to
        // CoursesDetailActivity under "course_id".
        adapter?.setOnItemClickListener { _, _, position ->
            var intent = Intent(mContext, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", adapter?.data?.get(position)?.course_id as Serializable?)
            startActivity(intent)
        }
    }

    private fun homeAdCourseGroup() {
        val jsonObject = JSONObject()
        jsonObject.put("course_ids", courseIdsStr)
        HttpClient.request(
            loading,
            Api.getInstance().homeAdCourseGroup(jsonObject),
            object : MyCallBack<BaseListBean<CourseCommonBean>>(this@CoursesDetailCenterActivity) {
                override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                    val responseList = response?.list
                    list.clear()
                    list.addAll(responseList as MutableList<CourseCommonBean>)
                    // Reset first, so a second response does not append to the old ids.
                    stringIds = ""
                    for (index in responseList.indices) {
                        // A comma follows every id except the last, so ids 3, 7 and 9 give
                        // "3,7,9".
                        stringIds += if (index == responseList.size - 1) {
                            "${responseList[index].course_id.toString()}"
                        } else {
                            "${responseList[index].course_id.toString()},"
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_share,
            R.id.iv_share2 -> {
                CommonPopUtils.showSharePop(
                    mContext,
                    findViewById<RelativeLayout>(R.id.layout_base),
                    "分享",
                    titleStr,
                    "${configBean?.h5_domain}courseGroup?id=$stringIds&title=$titleStr&from=/home",
                    "学好技能，顺带考证"
                )
            }

            // The back icon in the header and the one in the fading bar both just close the
            // screen.
            R.id.iv_back2,
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun initImmersionBar(color: Int) {
        // A transparent status bar with dark icons lets the header image show behind it.
        ImmersionBar.with(this)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
    }
}
