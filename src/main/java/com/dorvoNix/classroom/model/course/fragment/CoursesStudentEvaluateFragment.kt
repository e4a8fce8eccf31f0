/*
 * Shows a course's student evaluations as a paged list whose state lives in the view model, so it
 * survives the view being rebuilt. initView copies any cached items and wires up refresh,
 * load-more and tag clicks. Refresh and tag clicks reset the page and isInit before calling
 * initData. initData fetches the tags and the first page only while isInit is null. createObserver
 * copies each list the view model emits into the local list that the adapter shows.
 */
package com.dorvoNix.classroom.model.course.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.logger.Logger
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.bean.MultEvaluateBean
import com.dorvoNix.classroom.common.base.fragment.BaseFragment
import com.dorvoNix.classroom.databinding.FragmentCoursesStudentEvaluateNewBinding
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.course.adapter.CoursesEvaluateMultAdapter
import com.dorvoNix.classroom.model.course.viewmodel.CourseStudentEvaluateViewModel

class CoursesStudentEvaluateFragment:BaseFragment<CourseStudentEvaluateViewModel,FragmentCoursesStudentEvaluateNewBinding>() {
    private var adapter:CoursesEvaluateMultAdapter?=null
    private var TAG = "CoursesStudentEvaluateFragment";

    private  val list=ArrayList<MultEvaluateBean>()
    private var courseId=-1;
    override fun initView(savedInstanceState: Bundle?) {
        // Assumes the host is CoursesDetailActivity, since the course id comes from that cast.
        courseId=(activity as CoursesDetailActivity).courseId;
        // Restores items the view model already holds, so a rebuilt view shows them at once
        // without a new request.
        if (viewModel.list.value!=null){
            list.addAll(viewModel.list.value!!)
        }
        adapter=CoursesEvaluateMultAdapter(list,requireActivity())
        // Reapplies the tag chosen before the view was rebuilt, which the tag click listener
        // stores.
        adapter?.setSelectPosion(viewModel.selectPosition)
        bind.recyclerView.adapter=adapter

        bind.recyclerView.layoutManager=LinearLayoutManager(context)

        adapter?.setEmptyView(R.layout.view_custom_empty_comment,bind.recyclerView)
        bind.refreshLayout.setOnRefreshListener {
            viewModel.list.value?.clear()
            // Clearing isInit is what lets initData fetch again, because initData skips its work
            // while isInit is set.
            viewModel.isInit.value=null
            viewModel.currentPage=1
            initData()
        }

        adapter?.setOnLoadMoreListener({
            // the first page is loaded by initData, not by load-more
            if (viewModel.currentPage==1){
            }else{
                viewModel.getEvaluateList(requireContext(),courseId,adapter,bind.refreshLayout)

            }
        },bind.recyclerView)
        // Works like refresh, but also records the tag filter and its position so both survive a
        // rebuild.
        adapter?.setOnTagClickListener { tagId, position ->
            viewModel.list.value?.clear()
            viewModel.isInit.value=null
            viewModel.currentPage=1
            viewModel.evaluateTagId=tagId
            viewModel.selectPosition=position
            initData()

        }
        Logger.e(TAG+"  tagid = "+viewModel.evaluateTagId)

    }

    override fun createObserver() {
        viewModel.list.observe(this, Observer {muList ->
            Logger.e(TAG+"  viewModel.list.size = "+viewModel.list.value?.size +"   muList.size = ${muList?.size}")
            // Refresh is finished on every emission, including empty ones, so the spinner never
            // stays up.
            bind.refreshLayout.finishRefresh()
            // Elvis binds tighter than ==, so this reads (size ?: 0) == 1; a one-item result
            // clears the list and stops further paging.
            if (muList?.size?:0==1){
                list.clear()
                adapter?.loadMoreEnd()
                adapter?.notifyDataSetChanged()
                return@Observer
            }
            // A null or empty result leaves the shown items as they are but still refreshes the
            // adapter.
            if ((muList?.size ?: 0)>0){
                list.clear()
                list.addAll(muList!!)

            }
            adapter?.notifyDataSetChanged()

        })
    }

    override fun initData() {
        // Guards against refetching when the fragment is shown again; for example, after isInit
        // becomes true, a later initData call does nothing until refresh or a tag click resets it.
        if (viewModel.isInit.value==null){
            viewModel.getEvaluateTag(loading,requireContext(),courseId)
            viewModel.getEvaluateList(requireContext(),courseId,adapter,bind.refreshLayout)
            viewModel.isInit.value=true
        }
    }
}
