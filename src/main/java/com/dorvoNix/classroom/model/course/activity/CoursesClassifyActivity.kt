/*
 * Builds the tabbed course list of one category. loadViewLayout wires the three price-filter
 * buttons; then loadData asks courseCategoryList for the sub-categories, and initPager turns the
 * answer into matching title and id lists for CoursesClassifyPagerAdapter. The tabs get their text
 * through TabLayoutMediator once the adapter exists. A filter tap recolours the buttons and passes
 * a type code to that adapter.
 */
package com.dorvoNix.classroom.model.course.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.bean.HomeCourse
import com.dorvoNix.classroom.model.classify.adapter.CoursesClassifyPagerAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

/**
 * 课程分类: the courses of one category (extra catalog_id, Int; optional catalog_name as title).
 * Tab "全部" shows the category's hot courses and all its courses (CoursesClassifyAllFragment); one
 * more tab per sub-category from courseCategoryList shows that sub-category's courses
 * (CourseClassifyFragment). The 全部 / 免费 / 付费 switch filters every tab by is_free.
 */
class CoursesClassifyActivity : BaseActivity(), View.OnClickListener {

    /**
     * Is -1 when the extra is missing; it is sent as course_category_id and also becomes the id of
     * the first tab.
     */
    private var catalogId = -1
    private var pagerAdapter: CoursesClassifyPagerAdapter? = null
    /**
     * tabTitles and tabIds stay index-aligned: pager position i has title tabTitles[i] and
     * category id tabIds[i].
     */
    private val tabTitles = mutableListOf<String>()
    private val tabIds = mutableListOf<Int>()

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var typeViews: List<TextView>

    override fun loadViewLayout() {
        setContentView(R.layout.activity_courses_classify)
        catalogId = intent.getIntExtra("catalog_id", -1)
        title = intent.getStringExtra("catalog_name") ?: "课程分类"
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        typeViews = listOf(
            findViewById(R.id.tv_type_all),
            findViewById(R.id.tv_type_free),
            findViewById(R.id.tv_type_pay)
        )
        typeViews.forEach { it.setOnClickListener(this) }
        // Marks 全部 at start so the buttons show a choice before any tap.
        selectType(R.id.tv_type_all)
    }

    override fun loadData() {
        val params = JSONObject()
        params["course_category_id"] = catalogId
        HttpClient.request(loading, Api.getInstance().courseCategoryList(params),
            object : MyCallBack<BaseListBean<HomeCourse>>(this) {
                override fun onSuccess(response: BaseListBean<HomeCourse>?) {
                    initPager(response?.list ?: listOf())
                }

                override fun onFail(message: String?, code: Int) {
                    super.onFail(message, code)
                    // On failure the pager is still built, with only the 全部 tab, so the screen is
                    // not left without pages.
                    initPager(listOf())
                }
            })
    }

    private fun initPager(children: List<HomeCourse>) {
        // Builds only once; a later call leaves the existing adapter and tabs as they are.
        if (pagerAdapter != null) return
        tabTitles.clear()
        tabIds.clear()
        tabTitles.add("全部")
        tabIds.add(catalogId)
        // For example, two sub-categories A and B give titles [全部, A, B] and ids [catalogId, idA,
        // idB].
        children.forEach {
            tabTitles.add(it.name)
            tabIds.add(it.course_category_id)
        }
        pagerAdapter = CoursesClassifyPagerAdapter(this).apply {
            setTabTitle(tabTitles)
            setTabIds(tabIds)
        }
        viewPager.adapter = pagerAdapter
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = pagerAdapter?.getTabTitle(position)
        }.attach()
        // With no sub-category only the 全部 page is left, so its tab is not needed.
        tabLayout.visibility = if (tabTitles.size > 1) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        // A null view changes nothing.
        val id = v?.id ?: return
        selectType(id)
        // -1 no filter, 1 free courses only, 0 paid courses only
        when (id) {
            // pagerAdapter is null until initPager runs, so a tap before the list answer only
            // recolours the buttons.
            R.id.tv_type_all -> pagerAdapter?.changeType(-1)
            R.id.tv_type_free -> pagerAdapter?.changeType(1)
            R.id.tv_type_pay -> pagerAdapter?.changeType(0)
        }
    }

    private fun selectType(id: Int) {
        typeViews.forEach {
            it.isSelected = it.id == id
            // Selection state and colour move together: the chosen button is base_green and the
            // others take text_level2.
            it.setTextColor(ContextCompat.getColor(this, if (it.id == id) R.color.base_green else R.color.text_level2))
        }
    }
}
