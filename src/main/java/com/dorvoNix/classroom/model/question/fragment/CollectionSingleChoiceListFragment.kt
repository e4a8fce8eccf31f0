/*
 * Shows one category's collected question sections as a paged list, and opens a special practice
 * screen for a tapped section. initView builds the adapter over the base class's mDatas list and
 * wires the tap handler. It then passes the adapter to the base class and registers for events.
 * initData sends the first collection request, and the reply's list and limit go to
 * onSuccessProcessData. A type 54 event on the main thread clears the rows and reloads from page
 * 1.
 */
package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.question.activity.SpecialPracticeDetailActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionCollectionAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

class CollectionSingleChoiceListFragment() : BaseListFragment<NameAndIdBean>() {
    // The category lives in the arguments, which the system gives back to the fragment it recreates.
    constructor(categoryId: Int) : this() {
        arguments = bundleOf("category_id" to categoryId)
    }
    /**
     * Read again on each access. requireArguments throws if the fragment was created without the
     * Int constructor, and getInt gives 0 if the key is absent.
     */
    val categoryId get() = requireArguments().getInt("category_id")
    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_practice_record_no_hor
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recycler_view
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refresh_layout
    }

    private var adapter: QuestionCollectionAdapter?=null
    override fun initView() {
        setPaging(true)
        // The adapter is built over mDatas, the list the base class fills from each response.
        adapter= QuestionCollectionAdapter(mDatas)
        // Only taps on the child view cl_no_children_bg react. Other child clicks do nothing.
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.cl_no_children_bg){
                var intent = Intent(getContext(), SpecialPracticeDetailActivity::class.java)
                intent.putExtra("category_id", categoryId)
                // The section's id and name are looked up by tapped position, and question_type is
                // fixed at 6.
                intent.putExtra("section_id", adapter?.data?.get(position)?.id)
                intent.putExtra("section_name", adapter?.data?.get(position)?.name)
                intent.putExtra("question_type", 6)
                startActivity(intent)
            }
        }
        setAdapter(adapter!!)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }
    override fun initData() {
        questionSubjectCollect()
    }
    /**
     * 章节列表
     */
    private fun questionSubjectCollect() {
        val obj = JSONObject()
        // The request body holds only category_id. No page number is put in it here.
        obj["category_id"] = categoryId
        val call = Api.getInstance().questionSubjectCollect(obj)
        HttpClient.request(call, object : MyCallBack<BaseListBean<NameAndIdBean>>(requireContext()) {
            override fun onSuccess(response: BaseListBean<NameAndIdBean>?) {
                // list and limit are passed on as they are, both null when the response itself is
                // null.
                onSuccessProcessData(response?.list, response?.limit)
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            54->{
                // Only event type 54 is handled. Page 1 is set and the old rows are cleared before
                // refetching, so the list starts over instead of adding to stale items.
                setCurrentPage(1)
                adapter?.data?.clear()
                questionSubjectCollect()
            }
        }
    }
}
