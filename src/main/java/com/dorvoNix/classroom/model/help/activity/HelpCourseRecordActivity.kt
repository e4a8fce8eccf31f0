/*
 * Shows the user's team-buy records as a paged list built on BaseListActivity. initView sets up
 * the adapter, layout manager, click handling and empty view. requestList delegates to getRecord,
 * which sends the current page number to the team-buy record API. getRecord then passes the
 * returned list and limit to onSuccessProcessData. The layout is a two-column grid in landscape
 * and a single column otherwise, chosen at start and again on every configuration change.
 */
package com.dorvoNix.classroom.model.help.activity

import android.content.Intent
import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.fancy.rxretrofit.HttpClient
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseListActivity
import com.dorvoNix.classroom.model.help.adapter.HelpRecordAdapter
import com.dorvoNix.classroom.ui.help.bean.TeamBuyRecordBean
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.net.BaseListBean
import unnamed.MyCallBack

/**
 * 组队记录
 */
class HelpCourseRecordActivity : BaseListActivity<TeamBuyRecordBean>() {

    private lateinit var adapter: HelpRecordAdapter

    override fun initView() {
        setTitle("组队记录")
        setPaging(true)
        // The adapter is built over the base class's data list from getMDatas().
        adapter = HelpRecordAdapter(getMDatas())

        if (resources!=null&&resources.configuration!=null&&resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            setLayoutManager(GridLayoutManager(mContext,2))
        }else{
            setLayoutManager(LinearLayoutManager(mContext))
        }

        // Tapping a row opens HelpCourseDetailActivity with that row's team_buy_record_id. A null
        // record passes a null extra.
        adapter.setOnItemClickListener { baseAdapter, view, i ->
            val intent = Intent(mContext,HelpCourseDetailActivity::class.java)
            intent.putExtra("team_buy_record_id",adapter.data[i]?.team_buy_record_id)
            startActivity(intent)
        }

        // The adapter is set before super.initView(), and the empty view is set only after it.
        setAdapter(adapter)
        super.initView()
        setEmptyView(R.layout.view_custom_empty_team_record)
    }





    override fun requestList() {
        getRecord()
    }

    private fun getRecord() {


        val params = JSONObject()
        // Only the page number is sent; it comes from the base class's paging, which is enabled at
        // the top of initView.
        params.put("page", getCurrentPage())
        HttpClient.request(loading,
                Api.getInstance().activityTeamBuyRecordList(params),
                object : MyCallBack<BaseListBean<TeamBuyRecordBean>>(this) {
                    override fun onSuccess(response: BaseListBean<TeamBuyRecordBean>?) {
                        // If the response is null, both arguments are null and are passed through
                        // as they are.
                        onSuccessProcessData(response?.list, response?.limit)
                    }
                }
        )
    }

    /**
     * The color argument is not used. The status and navigation bars are always white, and
     * autoDarkModeEnable lets their icons turn dark against that light color.
     */
    override fun initImmersionBar(color: Int) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is read again after the change, and a new layout manager replaces the old
        // one, following the same rule as initView.
        if (resources!=null&&resources.configuration!=null&&resources.configuration.orientation==Configuration.ORIENTATION_LANDSCAPE){
            changeLayoutManager(GridLayoutManager(mContext,2))
        }else{
            changeLayoutManager(LinearLayoutManager(mContext))
        }
    }






    override fun getLayoutId(): Int {
        // The shared list layout supplies both the recyclerView and refreshLayout ids returned
        // below.
        return R.layout.activity_base_list
    }

    override fun getRecyclerViewID(): Int {
        return R.id.recyclerView
    }

    override fun getRefreshLayoutID(): Int {
        return R.id.refreshLayout
    }

    override fun getItemLayoutId(): Int {
        return 0
    }
}
