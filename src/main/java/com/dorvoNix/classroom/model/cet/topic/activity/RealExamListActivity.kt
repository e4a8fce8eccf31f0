/*
 * Lists exam papers page by page through BaseListActivity. initView registers for events and wires
 * the adapter over the base class's mDatas. requestList asks for page currentPage with rows items
 * and hands the response back to the base class. A tapped paper starts the listen-read detail
 * screen with the paper's id, title and this category. An event of type 49 reloads from the first
 * page, and onDestroy unregisters.
 */
package com.dorvoNix.classroom.model.cet.topic.activity

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.model.cet.topic.RealExamBean
import com.dorvoNix.classroom.model.cet.topic.adapter.RealExamListAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

/**
 * CET real-exam papers of a category (extra category_id); a paper opens the exam (cet_type 2) with
 * its time limit.
 */
class RealExamListActivity : BaseListActivity<RealExamBean>() {

    /**
     * Read once in initView, 0 when the extra is absent, and sent both in every list request and
     * to each opened exam.
     */
    private var categoryId = 0
    private lateinit var adapter: RealExamListAdapter

    override fun getLayoutId(): Int = R.layout.fragment_black_bean_record

    override fun getItemLayoutId(): Int = R.layout.item_real_exam_list

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout

    override fun initView() {
        // EventBus refuses a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        categoryId = intent.getIntExtra("category_id", 0)
        title = "真题练习"
        isPaging = true
        // Built over mDatas, the list the base class pages into.
        adapter = RealExamListAdapter(mDatas)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
            intent.putExtra("cet_type", 2)
            intent.putExtra("real_exam_id", item.id)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("exam_title", item.title)
            // Without a time limit from the server the exam keeps the screen's own default.
            if (item.exam_time > 0) {
                intent.putExtra("exam_time", item.exam_time)
            }
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    /**
     * The paging values come from the base class; a null response hands a null list and limit to
     * onSuccessProcessData.
     */
    override fun requestList() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["page"] = currentPage
        params["limit"] = rows
        HttpClient.request(loading, Api.getCetInstance().listenRealExamList(params),
            object : MyCallBack<BaseListBean<RealExamBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<RealExamBean>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    /** A handed-in exam (event 49) changes the attempts and last score shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.type == 49) {
            // The reload asks for page 1 again rather than the page last loaded.
            currentPage = 1
            requestList()
        }
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, pairing with the guarded register in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
