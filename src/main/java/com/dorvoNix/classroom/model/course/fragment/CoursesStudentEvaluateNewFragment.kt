/*
 * Shows a course's evaluations in a paged list, keeping the page, tag filter and course id in
 * fragment fields rather than the view model. The course id comes from an activity-scoped
 * CourseDetailViewModel. The score summary from evaluateTotalBean is inserted at the top of the
 * adapter data, and evaluation pages are appended below it. currentPage advances only when a full
 * page arrives. Refresh and tag clicks clear the adapter data, reset the page to 1 and call
 * initData.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MultEvaluateBean
import com.dorvoNix.classroom.bean.StudentEvaluateBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesStudentEvaluateNewBinding
import com.dorvoNix.classroom.model.course.adapter.CoursesEvaluateMultAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseDetailViewModel
import com.dorvoNix.classroom.model.course.viewmodel.CourseStudentEvaluateNewViewModel

class CoursesStudentEvaluateNewFragment:BaseFragment<CourseStudentEvaluateNewViewModel,FragmentCoursesStudentEvaluateNewBinding>() {
    private var courseDetailViewModel: CourseDetailViewModel?=null
    var scoreBean:MultEvaluateBean?=null
    private var  adapter:CoursesEvaluateMultAdapter?=null
    private  val list=ArrayList<MultEvaluateBean>()
    private var currentPage=1;
    private var evaluateTagId="0";
    /**
     * Stays -1 until the shared course detail emits, and becomes -1 again if that bean carries no
     * course id.
     */
    private var courseId=-1;
    override fun initView(savedInstanceState: Bundle?) {
        // Scoped to the activity, so this is the same instance that the activity and its other
        // fragments use.
        courseDetailViewModel=ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
        adapter=CoursesEvaluateMultAdapter(list,requireActivity())
        bind.recyclerView.adapter=adapter
        bind.recyclerView.layoutManager=LinearLayoutManager(context)

        adapter?.setEmptyView(R.layout.view_custom_empty_comment,bind.recyclerView)
        bind.refreshLayout.setOnRefreshListener {
            adapter?.data?.clear()
            currentPage=1
            initData()
        }

        adapter?.setOnLoadMoreListener({
            // Requests currentPage, which the evaluateBeans observer has already advanced after
            // the last full page.
            viewModel.getEvaluateList(requireContext(),courseId,currentPage,evaluateTagId)
        },bind.recyclerView)
        adapter?.setOnTagClickListener { tagId, _ ->
            adapter?.data?.clear()
            currentPage=1
            evaluateTagId=tagId
            initData()

        }
    }

    override fun createObserver() {
        courseDetailViewModel?.courseDetailBean?.observe(this, Observer {
            courseId=it?.course?.course_id?:-1
        })


        viewModel.evaluateTotalBean.observe(this, Observer {
           // A summary with a zero count adds no header row.
           val flag=it?.score_data?.count==0
            if (flag){

                return@Observer
            }
            // type 1: the score summary row at the top of the list
            scoreBean=MultEvaluateBean(StudentEvaluateBean(1, it, null))

            // Inserting at index 0 keeps the summary above any evaluations already appended.
            adapter?.data?.add(
                0,
                scoreBean!!
            );
            adapter?.notifyDataSetChanged()

        })

        viewModel.evaluateBeans.observe(this, Observer {
            bind.refreshLayout.finishRefresh()
            if (it==null)return@Observer
            var list1 = ArrayList<MultEvaluateBean>()
            // type 2: a single evaluation row
            it.list.forEach {
                list1.add(MultEvaluateBean(StudentEvaluateBean(2,null,it)))
            }
            adapter?.data?.addAll(list1);
            adapter?.notifyDataSetChanged()

            // A short page means the end; with a limit of 10, a page of 7 stops paging, while a
            // page of 10 moves currentPage from 1 to 2.
            if (it.list.size<it.limit){
                adapter?.loadMoreEnd()
                // Also turns off pull-up loading on the refresh layout, so it cannot request past
                // the last page.
                bind.refreshLayout.setEnableLoadMore(false)
            }else{
                adapter?.loadMoreComplete()
                currentPage++

            }

        })

    }

    override fun initData() {
        // Both requests use the current courseId, currentPage and evaluateTagId; after a refresh
        // or tag click, currentPage is 1.
        viewModel.getEvaluateTag(loading,requireContext(),courseId)
        viewModel.getEvaluateList(requireContext(),courseId,currentPage,evaluateTagId)
    }
}
