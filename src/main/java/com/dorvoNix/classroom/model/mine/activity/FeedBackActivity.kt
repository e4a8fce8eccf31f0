package com.dorvoNix.classroom.model.mine.activity

import com.dorvoNix.classroom.base.BaseActivity

/**
 * 意见反馈. No request of the app's API serves the feedback screen, so the screen shows its title.
 */
class FeedBackActivity : BaseActivity() {

    override fun loadViewLayout() {
        setTitle("意见反馈")
    }

    override fun loadData() {
    }
}
