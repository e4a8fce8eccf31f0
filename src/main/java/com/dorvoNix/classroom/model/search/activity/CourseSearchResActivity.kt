/*
 * Shows course search results for a keyword in a two-column grid with paging, and runs the search
 * again as the user edits the query. The first keyword arrives in the "content" intent extra and
 * is put into the search field. Later edits replace it, and each edit resets currentPage to 1
 * before calling courseSearchList. The base list activity calls requestList to load pages, which
 * routes to the same request, and results go back through onSuccessProcessData. Tapping a result
 * opens CoursesDetailActivity with its course_id.
 */
package com.dorvoNix.classroom.model.search.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CoursesSearchResAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.widget.ClearEditText
import unnamed.MyCallBack
import java.io.Serializable

class CourseSearchResActivity : BaseListActivity<CourseCommonBean>() {

    /**
     * The current query sent as "keyword". Blank edits leave the last non-blank value in place.
     */
    private var keyword: String? = null

    override fun initView() {
        setHead_title(8)

        findViewById<ImageView>(R.id.back_tv).setOnClickListener { finish() }

        keyword = intent.getStringExtra("content")
        findViewById<ClearEditText>(R.id.tv_content).setText(keyword)

        // The listener is added after setText above, so filling in the first keyword does not
        // itself start a request.
        findViewById<ClearEditText>(R.id.tv_content).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.trim().toString() != "") {
                    keyword = s?.trim().toString()
                    // The page goes back to 1 so the new query starts from its first page instead
                    // of carrying on the old query's paging.
                    currentPage = 1
                    courseSearchList()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        setPaging(true)

        val adapter = CoursesSearchResAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position->
            val intent = Intent(mContext, CoursesDetailActivity::class.java)
            val bean = adapter.data[position] as CourseCommonBean?
            intent.putExtra("course_id", bean?.course_id as Serializable?)
            startActivity(intent)
        }
        setLayoutManager(GridLayoutManager(mContext, 2))
        setAdapter(adapter)

        // Runs last, after paging, the adapter and the layout manager are set up.
        super.initView()
    }

    override fun requestList() {
        courseSearchList()
    }

    private fun courseSearchList() {
        val params = JSONObject().also {
            it["page"] = currentPage
            it["keyword"] = keyword
        }
        // Passes the page's list and limit to onSuccessProcessData. Both are null if the response
        // is null.
        HttpClient.request(loading, Api.getInstance().courseSearchList(params), object: MyCallBack<BaseListBean<CourseCommonBean>>(this) {
            override fun onSuccess(response: BaseListBean<CourseCommonBean>?) {
                onSuccessProcessData(response?.list, response?.limit)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_search_res
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recyclerview
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refreshLayout
    }

    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }
}
