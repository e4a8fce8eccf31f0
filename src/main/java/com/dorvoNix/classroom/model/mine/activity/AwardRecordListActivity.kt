/*
 * Loads up to 100 prize records in one request with no paging and keeps them in records, which the
 * adapter uses as its data. The whole list is refreshed on success. Taps read the id from that
 * same list, so a position matches the row shown.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.luckbag.activity.AwardDetailActivity
import com.dorvoNix.classroom.model.luckbag.adapter.AwardRecordAdapter
import com.dorvoNix.classroom.model.luckbag.bean.Order
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 中奖记录: the lucky-bag prizes the user has won; a tap opens the prize (AwardDetailActivity).
 */
class AwardRecordListActivity : BaseActivity() {
    /**
     * The adapter is built on this very list object, so clearing and filling it in loadData
     * changes what the adapter binds; it must not be replaced by a new list.
     */
    private val records: MutableList<Order> = ArrayList()
    private val adapter = AwardRecordAdapter(records)

    override fun loadViewLayout() {
        setContentView(R.layout.activity_award_record_list)
        setTitle("中奖记录")
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setEmptyView(R.layout.view_custom_empty, findViewById(R.id.recycler_view))
        // AwardDetailActivity reads the id as a String extra, so the Int id is sent through
        // toString; for example 42 becomes "42".
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(mContext, AwardDetailActivity::class.java)
                .putExtra("lucky_bag_winning_record_id", records[position].id.toString()))
        }
    }

    override fun loadData() {
        val json = JSONObject()
        // Only page 1 of size 100 is asked for, so records past the 100th are never fetched.
        json["page"] = 1
        json["limit"] = 100
        HttpClient.request(loading, Api.getInstance().luckyBagWinningRecordList(json), object : MyCallBack<BaseListBean<Order>>(mContext) {
            override fun onSuccess(data: BaseListBean<Order>?) {
                records.clear()
                // A null list leaves records empty, so the empty view shows.
                records.addAll(data?.list ?: emptyList())
                adapter.notifyDataSetChanged()
            }
        })
    }
}
