/*
 * Pages through one category's practice records with BaseListActivity, sending category_id, page
 * and limit, and shows each row as a title with its date and result. Tapping a row starts
 * ListenReadPricticeDetailActivity with the record's ids. The screen stays registered on EventBus
 * from initView to onDestroy, so event 49 reloads the first page.
 */
package com.dorvoNix.classroom.model.cet.common.activity

import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseViewHolder
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.common.base.adapter.BaseAdapter
import com.dorvoNix.classroom.model.cet.common.bean.CetPricticeRecordBean
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.MyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MyCallBack

/**
 * The user's CET practice records of a category (extra category_id), newest first; a record opens
 * its answers with their parsing: a section practice as cet_type 3, a real exam as cet_type 4.
 */
class CetPricticeRecordListActivity : BaseListActivity<CetPricticeRecordBean>() {

    /**
     * Read once from the intent; it is sent with every request and passed on to the detail screen.
     */
    private var categoryId = 0
    private lateinit var adapter: BaseAdapter<CetPricticeRecordBean, BaseViewHolder>

    override fun getLayoutId(): Int = R.layout.fragment_black_bean_record

    override fun getItemLayoutId(): Int = R.layout.item_cet_section

    override fun getRecyclerViewID(): Int = R.id.recycler_view

    override fun getRefreshLayoutID(): Int = R.id.refresh_layout

    override fun initView() {
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        categoryId = intent.getIntExtra("category_id", 0)
        title = "练习记录"
        isPaging = true
        adapter = object : BaseAdapter<CetPricticeRecordBean, BaseViewHolder>(R.layout.item_cet_section, mDatas) {
            override fun onBindData(helper: BaseViewHolder, item: CetPricticeRecordBean) {
                helper.setText(R.id.tv_title, item.title ?: "")
                // A real exam (type 2) shows its score, e.g. "得分 425.5". A section practice shows
                // right over total, e.g. "答对 7/10".
                val result = if (item.type == 2) "得分 ${item.exam_score}" else "答对 ${item.right_number}/${item.total_number}"
                helper.setText(R.id.tv_progress, "${item.submit_date ?: ""}  $result")
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            val intent = Intent(mContext, ListenReadPricticeDetailActivity::class.java)
            // Record type 2 maps to cet_type 4 and any other type to 3. A missing _id is sent as
            // an empty string.
            intent.putExtra("cet_type", if (item.type == 2) 4 else 3)
            intent.putExtra("record_id", item._id ?: "")
            intent.putExtra("real_exam_id", item.real_exam_id)
            intent.putExtra("category_id", categoryId)
            intent.putExtra("exam_title", item.title)
            startActivity(intent)
        }
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
    }

    override fun requestList() {
        val params = JSONObject()
        params["category_id"] = categoryId
        params["page"] = currentPage
        // rows is the page size. The limit from the answer goes to onSuccessProcessData along with
        // the list.
        params["limit"] = rows
        HttpClient.request(loading, Api.getCetInstance().listenReadExamRecord(params),
            object : MyCallBack<BaseListBean<CetPricticeRecordBean>>(mContext) {
                override fun onSuccess(response: BaseListBean<CetPricticeRecordBean>?) {
                    onSuccessProcessData(response?.list, response?.limit)
                }
            })
    }

    /** A handed-in practice (event 49) adds a record. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Reloads from page 1 instead of appending, so the list is rebuilt with the new record.
        if (event.type == 49) {
            currentPage = 1
            requestList()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
