/*
 * Shows one category's collected real exam papers as a paged list, and opens a practice detail
 * screen when a paper is tapped. initView builds the adapter over mDatas, the list held by the
 * base class, and wires the tap handler. It then passes the adapter to the base class and
 * registers for events. initData sends the first request, and each reply's list and limit go to
 * onSuccessProcessData. A type 55 event on the main thread restarts the list from page 1.
 */
package com.dorvoNix.classroom.model.question.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.question.activity.CompterPracticeDetailActivity
import com.dorvoNix.classroom.model.question.adapter.QuestionCollectionExamAdapter
import com.dorvoNix.classroom.model.question.bean.QuestionCollectionExamBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

class CollectionRealExamListFragment() : BaseListFragment<QuestionCollectionExamBean>() {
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

    private var adapter: QuestionCollectionExamAdapter?=null

    override fun initView() {
        setPaging(true)
        // The adapter is built over mDatas, the list the base class fills from each response.
        adapter= QuestionCollectionExamAdapter(mDatas)
        // Only taps on the child view cl_no_children_bg react. Other child clicks fall through
        // with no effect.
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.cl_no_children_bg){
                var intent = Intent(getContext(), CompterPracticeDetailActivity::class.java)
                var bean = adapter?.data?.get(position)
                // The paper's id is looked up by tapped position and sent with the category and a
                // fixed type of 2.
                intent.putExtra("real_exam_id", bean?.id)
                intent.putExtra("category_id", categoryId)
                intent.putExtra("type", 2)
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
        getQuestionRealExamCollect()
    }

    private fun getQuestionRealExamCollect() {
        val obj = JSONObject()
        // The body carries only category_id. No page number is put in it here.
        obj["category_id"] = categoryId
        val call = Api.getInstance().getQuestionRealExamCollect(obj)
        HttpClient.request(call, object : MyCallBack<BaseListBean<QuestionCollectionExamBean>>(requireContext()) {
            override fun onSuccess(response: BaseListBean<QuestionCollectionExamBean>?) {
                // list and limit are passed on as they are, both null when the response itself is
                // null.
                onSuccessProcessData(response?.list, response?.limit)
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.type) {
            55->{
                setCurrentPage(1)
                // Page 1 is set and the old rows are cleared before fetching, so the list starts
                // over instead of adding to stale items.
                adapter?.data?.clear()
                getQuestionRealExamCollect()
            }
        }
    }
}
