package com.dorvoNix.classroom.model.luckbag.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * 奖品详情 of the prize record lucky_bag_winning_record_id (a String extra). No request of the
 * app's API returns a prize record, so the screen shows its title and the record's number.
 */
class AwardDetailActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_award_detail)
        setTitle("奖品详情")
        findViewById<TextView>(R.id.tv_record_id).text =
            "中奖记录：" + (intent.getStringExtra("lucky_bag_winning_record_id") ?: "")
    }

    override fun loadData() {
    }
}
