/*
 * Shows reward records requested with status "2" in a paged list and lets the user claim one
 * record or all claimable ones. Both click paths fill the shared recordIdList and then call
 * beanTaskReceive. On success, changeTaskGetStatus marks the matching rows as status 3 and the
 * list is redrawn. After each page load, the claim-all bar is shown only while some loaded row has
 * status 2 and more than zero beans.
 */
package com.dorvoNix.classroom.model.blackbean.fragment

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListFragment
import com.dorvoNix.classroom.model.blackbean.adapter.BlackBeanAwardAdapter
import com.dorvoNix.classroom.model.blackbean.bean.BlackBeanRecord
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import com.dorvoNix.classroom.utils.ToastUtils

import unnamed.MyCallBack

/**
 * 可领取的奖励
 */
class CanGetAwardFragment : BaseListFragment<BlackBeanRecord>() {

    lateinit var adapter: BlackBeanAwardAdapter

    /**
     * Ids sent by the next claim request; the success callback reads it again when the response
     * arrives, so it marks whatever ids the list holds at that moment.
     */
    private val recordIdList: MutableList<Int> = mutableListOf()

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_can_get_award
    }

    override fun getRecyclerViewID(): Int {
        return R.id.rv_can_get_award
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.can_get_award_refresh
    }

    override fun getItemLayoutId(): Int {
        return 0
    }

    override fun initView() {
        isPaging = true
        adapter = BlackBeanAwardAdapter(mDatas)
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty)
        //领取任务奖励
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_get_task_award) {
                // Cleared first so only the tapped row's id is sent.
                recordIdList.clear()
                recordIdList.add(adapter.data[position].id)
                beanTaskReceive()
            }
        }

        //领取全部任务
        view!!.findViewById<TextView>(R.id.tv_get_all_award).setOnClickListener {
            recordIdList.clear()
            for (i in 0 until adapter.data.size) {
                // Only rows with status 2 and positive beans qualify, so rows (status 2, 5 beans),
                // (status 2, 0 beans) and (status 3, 5 beans) yield just the first id.
                if (adapter.data[i].status == 2 && adapter.data[i].beans > 0) {
                    recordIdList.add(adapter.data[i].id)
                }
            }

            // With nothing qualifying, no request is made and a toast is shown instead.
            if (recordIdList.size == 0) {
                ToastUtils.showToastSafe("暂时没有可领取的任务~")
                return@setOnClickListener
            }
            beanTaskReceive()
        }
    }

    override fun initData() {
        getBeanRecordList()
    }

    /**
     * 奖励任务列表
     */
    private fun getBeanRecordList() {
        val map = JSONObject()
        map["page"] = currentPage
        map["status"] = "2"
        val call = Api.getInstance().beanTaskRecord(map)
        HttpClient.request(call, object : MyCallBack<BaseListBean<BlackBeanRecord>?>(requireContext()) {
            override fun onSuccess(response: BaseListBean<BlackBeanRecord>?) {
                // A null response passes null list and limit on to the base class.
                onSuccessProcessData(response?.list, response?.limit)
                isShowGetAllBtn()
            }
        })
    }

    /**
     * 是否显示一键领取奖励按钮
     */
    private fun isShowGetAllBtn() {
        // Uses the same filter as the claim-all click, so the bar is visible only when that click
        // would send at least one id.
        val list = mutableListOf<Int>()
        for (i in 0 until adapter.data.size) {
            if (adapter.data[i].status == 2 && adapter.data[i].beans > 0) {
                list.add(adapter.data[i].id)
            }
        }
        if (list.size > 0) {
            toggleView(view!!.findViewById<ConstraintLayout>(R.id.cl_get_all_award), true)
        } else {
            toggleView(view!!.findViewById<ConstraintLayout>(R.id.cl_get_all_award), false)
        }

    }


    /**
     * 领取任务奖励
     */
    private fun beanTaskReceive() {
        val map = JSONObject()
        map["record_ids_arr"] = recordIdList
        val call = Api.getInstance().beanTaskReceive(map)
        HttpClient.request(loading, call, object : MyCallBack<Void?>(requireContext()) {
            override fun onSuccess(response: Void?) {
                // Rows are updated locally instead of reloading the list from the server.
                changeTaskGetStatus(adapter.data)
                adapter.notifyDataSetChanged()
                ToastUtils.showToastSafe("领取任务奖励成功")
            }
        })
    }

    private fun changeTaskGetStatus(awardList: MutableList<BlackBeanRecord>) {
        // Every row whose id matches is set to status 3, and ids with no matching row are ignored.
        for (i in 0 until recordIdList.size) {
            for (j in 0 until awardList.size) {
                if (recordIdList[i] == awardList[j].id) {
                    awardList[j].status = 3
                }
            }
        }
    }
}
