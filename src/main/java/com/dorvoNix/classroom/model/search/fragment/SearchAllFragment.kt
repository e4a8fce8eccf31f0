/*
 * Shows a combined search result with two sections, courses and articles, each in its own
 * two-column grid. setContent sends the keyword to Api.courseSearchAll. If the fragment is not
 * added yet, the keyword is deferred through pendingContent until onResume. The response refills
 * courseList and infoList, which the two adapters wrap. It also chooses which of the course
 * section, the article section and the empty view are visible. The "more" links report 1 for
 * courses or 2 for articles through moreClickListener, and item taps call saveSearchListener
 * before opening a detail screen.
 */
package com.dorvoNix.classroom.model.search.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmFragment
import com.dorvoNix.classroom.bean.ArticleBean
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.bean.SearchAllBean
import com.dorvoNix.classroom.common.adapter.CoursesSearchResAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.model.information.adapter.InformationAdapter
import com.dorvoNix.classroom.net.Api
import kotlinx.android.synthetic.main.fragment_search_all_list.*
import unnamed.MyCallBack

class SearchAllFragment : BaseImmFragment(), View.OnClickListener {


    private var pendingContent: String? = null
    /**
     * The host receives 1 when the course "more" link is tapped and 2 for the information "more"
     * link, as onClick sends.
     */
    var moreClickListener: ((Int)-> Unit)? = null
    /**
     * 保存搜素词监听
     */
    var saveSearchListener: (() -> Unit)? = null

    fun setOnMoreClickListener(listener: ((Int) -> Unit)?) {
        this.moreClickListener = listener
    }

    fun setOnSearchListener(listener: (() -> Unit)?) {
        this.saveSearchListener = listener
    }

    /**
     * These lists are handed to the adapters, which keep using them. They are cleared and refilled
     * in place on each result, then the adapters are notified.
     */
    var courseList: MutableList<CourseCommonBean> =  arrayListOf()
    var infoList: MutableList<ArticleBean> = arrayListOf()
    lateinit var courseAdapter: CoursesSearchResAdapter
    lateinit var infoAdapter: InformationAdapter

    override fun getLayoutResourceID(): Int= R.layout.fragment_search_all_list

    /**
     * Both calls touch the layout's views through synthetic properties, so they belong here, where
     * the view exists, and not in initData.
     */
    override fun initView() {
        initListener()
        initRecycleView()
    }

    private fun initListener(){
        tv_information_more.setOnClickListener(this)
        tv_course_more.setOnClickListener(this)
    }

    override fun initData() {

    }
    /**
     * Null is ignored. Before the fragment is added, the keyword is stored, replacing any earlier
     * one, and searched from onResume.
     */
    fun  setContent(content: String ?){
        if (content == null) {
            return
        }
        if (!isAdded) {
            this.pendingContent = content
            return
        }
        courseSearchAll(content)
    }

    private fun initRecycleView(){
        //课程列表
        courseAdapter = CoursesSearchResAdapter(courseList)
        recycler_view_course.layoutManager = GridLayoutManager(requireContext(), 2)
        recycler_view_course.adapter = courseAdapter
        // Each tap calls saveSearchListener first, then opens the course at the clicked position
        // of the adapter's data.
        courseAdapter.setOnItemClickListener { _, _, position ->
            saveSearchListener?.invoke()
            val intent = Intent(requireContext(), CoursesDetailActivity::class.java)
            intent.putExtra("course_id", courseAdapter.data[position].course_id)
            startActivity(intent)
        }

        //资讯列表
        infoAdapter = InformationAdapter(infoList)
        recycler_view_hot_information.layoutManager = GridLayoutManager(requireContext(), 2)
        recycler_view_hot_information.adapter = infoAdapter
        infoAdapter.setOnItemClickListener { _, _, position ->
            saveSearchListener?.invoke()
            val intent =  Intent(requireContext(), InformationDetailActivity::class.java)
            intent.putExtra("article_id", infoAdapter.data[position]?.id)
            startActivity(intent)
        }
    }

    private  fun courseSearchAll(content:String){
        if (!isAdded) {
            return
        }
        val object1 = JSONObject()
        // Only the keyword is sent. This request has no page field, unlike the per-type list
        // searches.
        object1["keyword"] = content
        HttpClient.request(loading,
            Api.getInstance().courseSearchAll(object1),
            object : MyCallBack<SearchAllBean?>(requireActivity()) {
                override fun onSuccess(model: SearchAllBean?) {
                   // A null model leaves the lists and visibility as they were.
                   model?.apply {
                       courseList.clear()
                       infoList.clear()
                       // Everything is hidden first, so exactly one of the four mutually exclusive
                       // cases below decides what shows. For example, 3 courses and 0 articles
                       // shows only ll_course with 3 items, and 0 and 0 shows only empty_view.
                       empty_view.visibility = View.GONE
                       ll_course.visibility = View.GONE
                       ll_information.visibility = View.GONE
                       if (courses.isEmpty() && articles.isEmpty()) {
                           empty_view.visibility = View.VISIBLE
                       }
                       if (courses.isNotEmpty() && articles.isEmpty()) {
                           courseList.addAll(courses)
                           ll_course.visibility = View.VISIBLE
                       }
                       if (articles.isNotEmpty() && courses.isEmpty()) {
                           infoList.addAll(articles)
                           ll_information.visibility = View.VISIBLE
                       }
                       if (courses.isNotEmpty() && articles.isNotEmpty()) {
                           ll_course.visibility = View.VISIBLE
                           ll_information.visibility = View.VISIBLE
                           courseList.addAll(courses)
                           infoList.addAll(articles)
                       }
                       // Both adapters are refreshed even when a section stays empty, so items
                       // from an earlier keyword do not linger in a hidden grid.
                       courseAdapter.notifyDataSetChanged()
                       infoAdapter.notifyDataSetChanged()
                   }
                }
            })
    }

    /**
     * Any other view id, or a null view, is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_course_more -> moreClickListener?.invoke(1)
            R.id.tv_information_more -> moreClickListener?.invoke(2)
        }
    }

    override fun onResume() {
        super.onResume()
        // A deferred keyword triggers one combined search on resume and is then cleared.
        this.pendingContent?.let {
            courseSearchAll(it)
            pendingContent = null
        }
    }
}
