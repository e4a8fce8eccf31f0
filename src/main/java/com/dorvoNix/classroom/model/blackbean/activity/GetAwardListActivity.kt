package com.dorvoNix.classroom.model.blackbean.activity

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.model.blackbean.fragment.CanGetAwardFragment

/**
 * 领取奖励: the rewards of finished tasks, to claim one by one or all at once (CanGetAwardFragment).
 */
class GetAwardListActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_fragment_container)
        setTitle("领取奖励")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, CanGetAwardFragment())
            .commit()
    }

    override fun loadData() {
    }
}
