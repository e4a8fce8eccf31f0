/*
 * Shows course search results for a keyword in a two-column grid and opens a course's detail
 * screen when one is tapped. The host passes the keyword through setContent. If the fragment is
 * not attached yet, the keyword waits in pendingContent and the search runs from onResume. The
 * Api.courseSearchList response's list and limit go to the base class through
 * onSuccessProcessData.
 */
package com.dorvoNix.classroom.model.search.fragment

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListImmFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesHotHorAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class CourseListFragment : BaseListImmFragment<CourseCommonBean>(){

    private var list: List<CourseCommonBean> = ArrayList()
    private lateinit var adapter: CoursesHotHorAdapter

    private var pendingContent: String? = null

    /**
     * 保存搜素词监听
     */
    var saveSearchListener: (() -> Unit)? = null

    fun setOnSearchListener(listener: (() -> Unit)?) {
        this.saveSearchListener = listener
    }

    /** 设置公有属性 **/
    override fun getLayoutResourceID(): Int = R.layout.fragment_course_list
    override fun getRecyclerViewID(): Int =  R.id.recycler_view
    override fun getRefreshLayoutID(): Int = R.id.refreshLayout
    override fun getItemLayoutId(): Int = 0

    /**
     * 初始化布局
     */
    override fun initView() {
        // Paging is on and the pull-to-refresh header is off. The adapter is built over mDatas
        // from the base class, not over a list of its own.
        setPaging(true)
        setRefreshHead(false)
        adapter = CoursesHotHorAdapter(mDatas)

        setLayoutManager(GridLayoutManager(requireContext(), 2))
        // The tapped course is read from the adapter's own data at the clicked position.
        // saveSearchListener runs first, so the host hears of the click before the detail screen
        // opens.
        adapter.setOnItemClickListener { _, _, position ->
            saveSearchListener?.invoke()
            val intent = Intent(context, CoursesDetailActivity::class.java)
            intent.putExtra("course_id", adapter.data[position].course_id)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_search_center)
    }

    override fun initData() {
    }

    private  fun courseSearchList(content:String){
        if (!isAdded) {
            return
        }
        val object1 = JSONObject()
        // Every search sends page 1 with the keyword, so a new keyword always starts from the
        // first page.
        object1["page"] = 1
        object1["keyword"] = content
        HttpClient.request(loading,
            Api.getInstance().courseSearchList(object1),
            object : MyCallBack<BaseListBean<CourseCommonBean>?>(requireActivity()) {
                override fun onSuccess(model: BaseListBean<CourseCommonBean>?) {
                    onSuccessProcessData(model?.list, model?.limit)
                }
            })
    }

    /**
     * A null keyword does nothing. Each call before attachment overwrites pendingContent, so only
     * the latest keyword is searched later.
     */
    fun setContent(content: String?) {
        if (content == null) {
            return
        }
        if (!isAdded) {
            this.pendingContent = content
            return
        }
        courseSearchList(content)
    }

    override fun onResume() {
        super.onResume()
        // The deferred search runs once, and clearing it stops later resumes from repeating it.
        this.pendingContent?.let {
            courseSearchList(it)
            pendingContent = null
        }
    }

}
