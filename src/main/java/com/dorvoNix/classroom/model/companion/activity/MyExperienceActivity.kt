package com.dorvoNix.classroom.model.companion.activity

import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity

/**
 * The user's experience of an after-class practice record (extra record_id). The app holds no way
 * to send an experience, so the screen shows which record it belongs to.
 */
class MyExperienceActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_experience)
        title = "写心得"
        findViewById<TextView>(R.id.tv_record).text = "练习记录：" + intent.getIntExtra("record_id", 0)
    }

    override fun loadData() {
    }
}
