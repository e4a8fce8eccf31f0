/*
 * Shows a paged list of CET question groups from the wrong-answer endpoint and opens the
 * listen-read detail screen at a clicked group. listenReadExamWrongList posts the category, page,
 * type, section and sort, and normal pages go to the base list handling. A click instead refetches
 * every item in one request sized by totalSize and stores the result in CetTopicManager before
 * starting the activity with cet_type 5. setSort, setSectionId and a type-49 MyEvent each clear
 * the list and reload from page 1.
 */
package com.dorvoNix.classroom.model.cet.common.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.cet.common.adapter.CetErrorAdapter
import com.dorvoNix.classroom.model.cet.listenread.CetTopicManager
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.listenread.bean.ListenReadGroupQuestionBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

class CetErrorListFragment() :
    BaseListFragment<ListenReadGroupQuestionBean>() {
    // The values live in the arguments, which the system gives back to the fragment it recreates.
    constructor(type: Int, categoryId: Int) : this() {
        arguments = bundleOf("type" to type, "category_id" to categoryId)
    }
    /**
     * Both getters read the arguments on every access and throw if no arguments were set.
     */
    val type get() = requireArguments().getInt("type")
    val categoryId get() = requireArguments().getInt("category_id")
    private var sort: String = "desc"
    private var sectionId: Int = 0
    private lateinit var adapter: CetErrorAdapter

    override fun getLayoutResourceID(): Int = R.layout.fragment_black_bean_record


    override fun getRefreshLayoutID(): Int = R.id.refresh_layout


    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getItemLayoutId(): Int = 0

    override fun initView() {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setPaging(true)
        adapter = CetErrorAdapter(getMDatas())

        // The adapter position is used directly as the index because the full list stored on
        // success is not filtered.
        adapter.setOnItemClickListener{_ , _ , position ->
            val savedPage = currentPage
            setCurrentPage(1)
            currentIndex = position
            listenReadExamWrongList(type,true)
            setCurrentPage(savedPage)
        }

        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }


    override fun initData() {
        listenReadExamWrongList(type, false)
    }
    /**
     * Updated from each response's total and used as the limit when every item is fetched at once.
     */
    var totalSize: Int = 0
    var currentIndex: Int = 0
    fun setSort(sort: String) {
        this.sort = sort
        // The list is emptied and paging reset so that the reload begins at page 1 under the new
        // sort.
        adapter.data.clear()
        setCurrentPage(1)
        listenReadExamWrongList(type, false)
    }

    fun setSectionId(sectionId: Int) {
        this.sectionId = sectionId
        adapter.data.clear()
        setCurrentPage(1)
        listenReadExamWrongList(type, false)
    }

    /**
     * With isAll false, this loads one page for the list. With isAll true, it asks for totalSize
     * items in a single page and opens the detail activity with them.
     */
    private fun listenReadExamWrongList(typeList: Int, isAll: Boolean) {
        val jsonObject = JSONObject()
        jsonObject["category_id"] = categoryId
        jsonObject["page"] = currentPage
        jsonObject["type"] = typeList
        jsonObject["section_id"] = sectionId
        jsonObject["sort"] = sort
        if (isAll) {
            jsonObject["limit"] = totalSize
        }
        HttpClient.request(
            loading,
            Api.getCetInstance().listenReadExamWrongList(jsonObject),
            object : MyCallBack<BaseListBean<ListenReadGroupQuestionBean>>(requireContext()) {
                override fun onSuccess(response: BaseListBean<ListenReadGroupQuestionBean>?) {
                    // A null response or total stores 0, which later becomes the limit of a full
                    // fetch.
                    totalSize = response?.total?:0
                    if (isAll) {
                        response?.let {
                            val intent =
                                Intent(context, ListenReadPricticeDetailActivity::class.java)
                            intent.putExtra("cet_type", 5)
                            // The full list is stored as-is, and chapter_index points at the
                            // clicked position within it.
                            CetTopicManager.setPageList(it.list as MutableList<ListenReadGroupQuestionBean>)
                            intent.putExtra("chapter_index", currentIndex)
                            startActivity(intent)
                        }

                    } else {
                        // The normal page path passes the list and the response limit to the base
                        // paging handler.
                        onSuccessProcessData(response?.list, response?.limit)
                    }
                }
            })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Event type 49 reloads from page 1 with the current sort and section.
        if (event.type == 49) {
            setCurrentPage(1)
            adapter.data.clear()
            listenReadExamWrongList(type, false)
        }

    }


}
