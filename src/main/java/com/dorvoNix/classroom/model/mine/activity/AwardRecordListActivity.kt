package com.dorvoNix.classroom.model.mine.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * 中奖记录. No request of the app's API serves the lucky-bag prizes won, so the screen shows its title.
 */
class AwardRecordListActivity : BaseActivity() {

    override fun loadViewLayout() {
        setTitle("中奖记录")
    }

    override fun loadData() {
    }
}
