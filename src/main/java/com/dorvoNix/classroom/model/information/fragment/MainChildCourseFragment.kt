/*
 * Shows one category's courses as a paged list and reports the list's measured height to a
 * listener after each successful load. The host sets the category id and the height listener.
 * initView wires the adapter and item clicks, and initData fetches the current page and hands the
 * result to the base list class.
 */
package com.dorvoNix.classroom.model.information.fragment

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.CourseCommonBean
import com.dorvoNix.classroom.common.adapter.CoursesCommonAdapter
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

class MainChildCourseFragment : BaseListFragment<CourseCommonBean>() {

    private var heightReadyListener: OnHeightReadyListener? = null

    /**
     * Stays -1 unless setCourseCategoryId runs before a request is built, and is then sent as is.
     */
    private var course_category_id: Int = -1

    fun setCourseCategoryId(course_category_id: Int) {
        this.course_category_id = course_category_id
    }

    fun setOnHeightReadyListener(listener: OnHeightReadyListener) {
        heightReadyListener = listener
    }

    override fun getRefreshLayoutID(): Int = R.id.mRefreshLayout
    override fun getRecyclerViewID(): Int = R.id.mRecyclerView
    override fun getLayoutResourceID(): Int = R.layout.fragment_main_child_course
    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun initView() {
        setPaging(true)
        val mAdapter = CoursesCommonAdapter(mDatas)
        mAdapter.setOnItemClickListener { _, _, position ->
            var intent  = Intent(context, CoursesDetailActivity::class.java)
            // The nullable cast means a null entry puts a null course_id extra instead of
            // throwing.
            var course = mAdapter.data[position] as CourseCommonBean?
            intent.putExtra("course_id",course?.course_id )
            startActivity(intent)
        }
        setAdapter(mAdapter)
        // Runs after setAdapter, so the base setup already has this adapter.
        super.initView()

        setEmptyView(R.layout.view_custom_empty_course)
    }

    override fun initData() {
        courseSearch()
    }

    private fun courseSearch(){
        var obj = JSONObject().apply {
            // The page number is read when the request is built, not stored here.
            put("page",getCurrentPage())
            put("course_category_id",course_category_id)
        }
        HttpClient.request(
            loading,
            Api.getInstance().courseSearch(obj),
            object :
                MyCallBack<BaseListBean<CourseCommonBean>>(requireActivity()){
                override fun onSuccess(data: BaseListBean<CourseCommonBean>?) {
                    onSuccessProcessData(data?.list,data?.limit)
                    // 数据处理后获取当前视图的高度
                    view?.post {
                        var targetHeight = 0
                        view?.measuredHeight?.let {
                            if (it > 0){
                                targetHeight = it
                                heightReadyListener?.onReady(targetHeight)
                            }
                        }
                    }
                }
            })
    }

}
