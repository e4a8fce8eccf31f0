/*
 * Shows one prize. The record id from the String extra goes into the header at once, then loadData
 * fetches the record with that same extra and fills the title, status and tracking lines. The
 * status wording comes from AwardRecordAdapter.statusText, so this screen and the prize list word
 * a prize's state the same way.
 */
package com.dorvoNix.classroom.model.luckbag.activity

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.luckbag.adapter.AwardRecordAdapter
import com.dorvoNix.classroom.model.luckbag.bean.Order
import com.dorvoNix.classroom.net.Api
import com.fancy.rxretrofit.HttpClient
import unnamed.MyCallBack

/**
 * 奖品详情 of the prize record lucky_bag_winning_record_id (a String extra): the goods, its
 * delivery status and the carrier's tracking number.
 */
class AwardDetailActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_award_detail)
        setTitle("奖品详情")
        findViewById<TextView>(R.id.tv_record_id).text =
            "中奖记录：" + (intent.getStringExtra("lucky_bag_winning_record_id") ?: "")
    }
    override fun loadData() {
        val json = JSONObject()
        json["lucky_bag_winning_record_id"] = intent.getStringExtra("lucky_bag_winning_record_id")
        HttpClient.request(loading, Api.getInstance().luckyBagWinningRecord(json), object : MyCallBack<Order>(mContext) {
            override fun onSuccess(data: Order?) {
                // A null body leaves the three lines as the layout set them.
                val prize = data ?: return
                findViewById<TextView>(R.id.tv_title).text = "${prize.goods_title} ×${prize.number}"
                findViewById<TextView>(R.id.tv_status).text = AwardRecordAdapter.statusText(prize)
                // A null or empty tracking number shows 暂无物流信息. Otherwise company X with number
                // 123 reads X：123.
                findViewById<TextView>(R.id.tv_express).text =
                    if (prize.express_number.isNullOrEmpty()) "暂无物流信息" else "${prize.express_company}：${prize.express_number}"
            }
        })
    }
}
