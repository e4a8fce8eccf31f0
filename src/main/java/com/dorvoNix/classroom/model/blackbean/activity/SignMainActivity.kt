/*
 * Shows the check-in streak and the week's days in a 7-column grid. loadData and checkin both
 * receive a CheckinListBean and pass it to show(). show() resets signedToday, the labels and the
 * day list shared with SignDayAdapter. After a successful check-in the reward popup appears and
 * MyEvent(17) is posted.
 */
package com.dorvoNix.classroom.model.blackbean.activity

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.blackbean.adapter.SignDayAdapter
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.ui.blackbean.bean.CheckinBean
import com.dorvoNix.classroom.ui.blackbean.bean.CheckinListBean
import com.dorvoNix.classroom.utils.MyEvent
import com.dorvoNix.classroom.utils.pop.CommonPopUtils
import com.fancy.rxretrofit.HttpClient
import org.greenrobot.eventbus.EventBus
import unnamed.MyCallBack

/**
 * 每日签到: the days signed in a row and the week's rewards; signing in for the day adds that day's
 * beans (the welfare tab is told to reload its balance, MyEvent 17).
 */
class SignMainActivity : BaseActivity() {
    private val days: MutableList<CheckinBean> = ArrayList()
    /**
     * The adapter holds this same list; show() changes it in place and then notifies, so no new
     * adapter is needed.
     */
    private val adapter = SignDayAdapter(days)
    private var signedToday = false

    override fun loadViewLayout() {
        setContentView(R.layout.activity_sign_main)
        setTitle("每日签到")
        // Seven columns, one per day of the check-in week.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(mContext, 7)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            // Taps are ignored once today is signed. Before the first response signedToday is
            // still false, so an early tap still sends the check-in.
            if (!signedToday) checkin()
        }
    }

    override fun loadData() {
        HttpClient.request(loading, Api.getInstance().beanCheckinList(), object : MyCallBack<CheckinListBean>(mContext) {
            override fun onSuccess(data: CheckinListBean?) {
                show(data)
            }
        })
    }

    private fun checkin() {
        HttpClient.request(loading, Api.getInstance().beanCheckin(), object : MyCallBack<CheckinListBean>(mContext) {
            override fun onSuccess(data: CheckinListBean?) {
                show(data)
                // the reward of the last day signed
                val today = data?.list?.lastOrNull { it.is_checkin == "1" }
                // Example: days flagged "1","1","0" pick the second day's beans. With no signed
                // day the popup shows "0".
                CommonPopUtils.showSignSucPop(mContext, findViewById(R.id.mroot), today?.beans ?: "0")
                EventBus.getDefault().post(MyEvent(17))
            }
        })
    }

    private fun show(data: CheckinListBean?) {
        // Only the exact string "1" counts as signed. A null response gives unsigned, streak "0"
        // and an empty grid.
        signedToday = data?.is_checkin_day == "1"
        findViewById<TextView>(R.id.tv_continue_day).text = "已连续签到${data?.continue_checkin_day ?: "0"}天"
        findViewById<TextView>(R.id.tv_sign).text = if (signedToday) "今日已签到" else "立即签到"
        days.clear()
        days.addAll(data?.list ?: emptyList())
        adapter.notifyDataSetChanged()
    }
}
