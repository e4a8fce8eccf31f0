/*
 * Shows one category as a scrolling list kept in step with a TabLayout, where tab i and list row i
 * belong together. Row 0 is a summary row that holds banners, child categories and hot courses,
 * and the matching first tab is fixed. Every later row is one subcategory. loadData builds row 0
 * and the first tab, then starts three requests: getMenu and courseCategoryHotCourse fill parts of
 * row 0 in place, and courseCategoryList rebuilds every row and tab from index 1 on. Tapping a tab
 * scrolls the list through moveToPosition, while a finger drag lets the first visible row choose
 * the highlighted tab.
 */
package com.dorvoNix.classroom.ui.classify.activity

import android.content.Intent
import android.graphics.Typeface
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.HomeCourse
import com.dorvoNix.classroom.bean.MainBean
import com.dorvoNix.classroom.bean.MainCourseClassifyBean
import com.dorvoNix.classroom.bean.MultMainBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.model.classify.adapter.ClassifyLevelTwoMultAdapter
import com.dorvoNix.classroom.model.classify.bean.AllMainBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.classify.activity.CoursesClassifyLevelThreeActivity
import com.dorvoNix.classroom.utils.GsonUtil
import com.dorvoNix.classroom.utils.SPUtil
import com.dorvoNix.classroom.widget.refreshheadergif.BCRefreshHeader

import kotlinx.android.synthetic.main.activity_courses_classify_level_two.*

import unnamed.MyCallBack

class CoursesClassifyLevelTwoActivity : BaseActivity() {
    @JvmField
    var catalogId = 0
    /**
     * Index 0 is always the summary row added in loadData; indices from 1 up are subcategory rows,
     * one per tab at the same index.
     */
    var mainList: MutableList<MultMainBean> = ArrayList()
    lateinit var multAdapter: ClassifyLevelTwoMultAdapter
    var tabNameList: MutableList<String> = ArrayList()
    /**
     * Shared by the scroll listener and moveToPosition, which both read visible positions from it.
     */
    private var manager: LinearLayoutManager = LinearLayoutManager(mContext)

    /**
     * 是否可以滚动
     */
    private var canScroll = false

    /**
     * Row that the pending second pass of moveToPosition scrolls to.
     */
    private var scrollToPosition = 0
    /**
     * First visible row from the last drag callback, so tabs are restyled only when that row
     * changes.
     */
    private var lastPos = 0


    override fun loadViewLayout() {
        setContentView(R.layout.activity_courses_classify_level_two)
        catalogId = intent.getIntExtra("catalog_id", 0)
        initListener()
        initRecycleView()
    }

    /**
     * Set on each touch-down and cleared only by a tab tap, so a programmatic scroll after a tap
     * does not drive the tabs.
     */
    private var isRecyclerScroll = false //recyclerview是否是滑动引起的position改变

    private fun initListener() {
        up_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                isRecyclerScroll = false //tabLayout的点击
                moveToPosition(manager, recyclerView, position)
                updataTab(position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        recyclerView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true

            }
            // Returning false leaves the touch to the RecyclerView's own scrolling.
            false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The first smooth scroll changes the scroll state, so this re-runs
                // moveToPosition; once the target is on screen, that call aligns the target's top
                // with the list top.
                if (canScroll) {
                    canScroll = false
                    moveToPosition(manager, recyclerView, scrollToPosition)


                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isRecyclerScroll) { //只在recyclerview滑动时根据其位置改变tablayout的位置
                    // If row 3 is now first visible, tab 3 is highlighted; row 0 maps to the fixed
                    // first tab.
                    val pos = manager.findFirstVisibleItemPosition()
                    if (lastPos != pos) {
                        // Moves the tab strip and indicator to the row; updataTab then restyles
                        // the tab texts.
                        up_tabLayout.setScrollPosition(pos, 0f, true)
                        updataTab(pos)
                    }
                    lastPos = pos
                }
            }
        })
    }

    private fun initRecycleView() {

        refresh_layout.setRefreshHeader(BCRefreshHeader(this))
        // Pull-to-refresh only; the list has no paging.
        refresh_layout.setEnableLoadMore(false)

        multAdapter = ClassifyLevelTwoMultAdapter(mainList, this)
        recyclerView.adapter = multAdapter
        recyclerView.layoutManager = manager
        // 用户点击了课程，跳到课程详情页
        multAdapter.setOnChildClickListener { parentPosition, childPosition ->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            // Opens the course at childPosition inside that row's homeCourse list, cast to
            // CourseCommonBean to read its course_id.
            intent.putExtra("course_id", (mainList[parentPosition].mainBean.homeCourse!!.courses[childPosition] as CourseCommonBean).course_id)
            startActivity(intent)
        }
        multAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_more) {
                val intent = Intent(mContext, CoursesClassifyLevelThreeActivity::class.java)
                intent.putExtra("course_category_id", mainList[position].mainBean.homeCourse?.course_category_id)
                intent.putExtra("name", mainList[position].mainBean.homeCourse?.name)
                startActivity(intent)
            }
        }
        // getMenu is not repeated, so row 0 keeps its banners, children and title across
        // refreshes.
        refresh_layout.setOnRefreshListener {
            courseCategoryList()
            courseCategoryHotCourse()
        }


    }

    override fun loadData() {

        // Fixed first tab for the summary row, styled as selected from the start.
        var tab: TabLayout.Tab = up_tabLayout.newTab()
        tab.setCustomView(R.layout.tab_item)
        var view = tab.customView?.findViewById<TextView>(R.id.tab_text)
        view?.text = "全部"
        if (view != null) {
            setTabSelect(view)
        }
        up_tabLayout.addTab(tab)

        // Row 0 (type 2) starts with an empty AllMainBean that the request callbacks fill in
        // place.
        var allMainBean = AllMainBean(null, null, null)
        val multMainBean = MultMainBean(MainBean(2, null, null, allMainBean))
        mainList.add(multMainBean)

        // Each callback writes a different part of mainList and refreshes the adapter, so the
        // replies may arrive in any order.
        getMenu()
        courseCategoryList()
        courseCategoryHotCourse()
    }

    /**
     * 获取菜单栏
     */
    private fun getMenu() {
        val jsonObject = JSONObject()
        jsonObject.put("type", "5")
        HttpClient.request(
            Api.instance.getMenu(jsonObject),
            object : MyCallBack<BaseListBean<MainCourseClassifyBean?>?>(this) {
                override fun onSuccess(baseListBean: BaseListBean<MainCourseClassifyBean?>?) {
                    // The raw list is cached under this key before the null check, so a null list
                    // is written too.
                    SPUtil.put("mune_list_cache", GsonUtil.GsonString(baseListBean?.list))
                    if (baseListBean?.list != null) {
                        val resultList = baseListBean?.list
                        for (i in resultList!!.indices) {
                            // For each menu entry whose id equals catalogId, row 0 takes that
                            // entry's ads and children and the screen takes its name as title. If
                            // several match, the last one wins; if none match, row 0 stays empty.
                            if (resultList[i]!!.id != null && resultList[i]!!.id == catalogId) {
                                mainList[0].mainBean.allMainBean?.bannerBeans = resultList[i]!!.ads
                                mainList[0].mainBean.allMainBean?.children = resultList[i]!!.children
                                this@CoursesClassifyLevelTwoActivity.title = resultList[i]!!.name
                            }
                        }
                    }
                    multAdapter.notifyDataSetChanged()
                }
            })
    }

    /**
     * 二级分类
     */
    private fun courseCategoryList() {
        var jsonObject = JSONObject()
        jsonObject.put("course_category_id", catalogId)

        HttpClient.request(Api.instance.courseCategoryList(jsonObject), object : MyCallBack<BaseListBean<HomeCourse>>(this) {
            override fun onSuccess(baseListBean: BaseListBean<HomeCourse>?) {
                // Ends the pull-to-refresh animation before the rows are rebuilt.
                refresh_layout.finishRefresh()
                // Going down to 1 keeps row 0 and the first tab, so repeated refreshes never
                // duplicate them; with 4 rows it removes indices 3, 2 and 1.
                for (i in mainList.size - 1 downTo 1) {
                    mainList.removeAt(i)
                }
                for (position in up_tabLayout.tabCount - 1 downTo 1) {
                    up_tabLayout.removeTabAt(position)
                }
                val resultList = baseListBean?.list
                // A null list leaves only row 0 and the first tab, and tabNameList keeps its old
                // names.
                if (resultList != null) {
                    tabNameList.clear()
                    for (i in resultList.indices) {
                        var tab: TabLayout.Tab = up_tabLayout.newTab()
                        tab.setCustomView(R.layout.tab_item)


                        var view = tab.customView?.findViewById<TextView>(R.id.tab_text)
                        tabNameList.add(resultList[i]!!.name)
                        view?.text = resultList[i]!!.name

                        up_tabLayout.addTab(tab)

                        // Styled after addTab, so every new tab starts with the unselected look.
                        view?.let { setTabUnSelect(it) }

                        // Type 1 row holding the same HomeCourse as the tab just added, keeping
                        // tab and row indices equal.
                        val multMainBean = MultMainBean(MainBean(1, null, resultList[i], null))
                        mainList.add(multMainBean)
                    }
                }
                multAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * 二级分类下的热门课程
     */
    private fun courseCategoryHotCourse() {
        val jsonObject = JSONObject()
        jsonObject.put("category_id", catalogId)
        // Unlike the other two requests, this one passes the loading view to HttpClient.
        HttpClient.request(loading,
            Api.instance.courseCategoryHotCourse(jsonObject),
            object : MyCallBack<BaseListBean<CourseCommonBean?>?>(this) {
                override fun onSuccess(baseListBean: BaseListBean<CourseCommonBean?>?) {
                    val courseList: List<CourseCommonBean?>? = baseListBean?.list
                    // A null or empty reply keeps any hot courses already shown and skips the
                    // adapter refresh.
                    if (baseListBean != null && courseList != null && !courseList.isEmpty()) {
                        val allMainBean: AllMainBean? = mainList[0].mainBean.allMainBean


                      // Null entries are dropped before the list is stored in row 0.
                      allMainBean?.hotCourseBeans = courseList.filterNotNull()

                        multAdapter.notifyDataSetChanged()


                    }
                }
            })
    }

    private fun updataTab(position: Int) {

        // Gives the tab at position the selected look and every other tab the unselected look;
        // indices without a tab_text view are skipped through the safe calls.
        for (i in 0..up_tabLayout.tabCount) {
            val tab = up_tabLayout.getTabAt(i)
            val title_tv = tab?.customView?.findViewById<TextView>(R.id.tab_text)
            if (i == position) {
                if (title_tv != null) {
                    setTabSelect(title_tv)

                }

            } else {
                if (title_tv != null) {
                    setTabUnSelect(title_tv)
                }
            }
            title_tv?.invalidate()
        }
    }


    private fun setTabSelect(textView: TextView) {
        textView.isSelected = true
        textView.textSize = 18f

        // Builds a bold variant of the current typeface rather than replacing the font family.
        textView.typeface = Typeface.create(textView.typeface, Typeface.BOLD)
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_level1))
        textView.invalidate()
    }

    /**
     * Counterpart of setTabSelect: 16sp text, normal weight and text_level2 colour.
     */
    fun setTabUnSelect(textView: TextView) {
        textView.isSelected = false
        textView.textSize = 16F

        textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_level2))
        textView.invalidate()
    }

    private fun moveToPosition(
        manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int
    ) {
        val firstItem = manager.findFirstVisibleItemPosition()
        val lastItem = manager.findLastVisibleItemPosition()
        // With rows 2 to 6 visible: for n = 1 a smooth scroll brings the row to the top; for n = 4
        // the list scrolls by the top of child 2; for n = 9 the smooth scroll only brings the row
        // in at the bottom, so a second pass is queued.
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            // getChildAt counts from the first visible row, so the index is n - firstItem.
            val top = mRecyclerView.getChildAt(n - firstItem).top
            mRecyclerView.smoothScrollBy(0, top)
        } else {
            mRecyclerView.smoothScrollToPosition(n)
            scrollToPosition = n
            canScroll = true
        }
    }


    /**
     * The color argument is not used; the status and navigation bars are always white, fit system
     * windows, and switch to dark icons automatically.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
