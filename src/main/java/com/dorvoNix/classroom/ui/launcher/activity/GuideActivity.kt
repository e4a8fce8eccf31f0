/*
 * Shows the onboarding pager. When its button is pressed, it records that the guide was seen and
 * opens TabActivity. The adapter builds the pages and exposes the button callback. The click
 * forwards any launch URI and finishes this screen.
 */
package com.dorvoNix.classroom.ui.launcher.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.ActivityGuideBinding
import com.dorvoNix.classroom.ui.launcher.adapter.GuidePagerAdapter
import com.dorvoNix.classroom.ui.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.SPUtil

class GuideActivity : BaseActivity<BaseViewModel, ActivityGuideBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = GuidePagerAdapter(context)
        adapter.setButtonClick {
            SPUtil.put("is_show_guide", true)
            val data = intent.data
            // Passing the launch URI on keeps an incoming link for TabActivity, the same way
            // ADActivity.startTabActivity does.
            val intent = Intent(this, TabActivity::class.java)
            if (data != null) {
                intent.data = data
            }
            startActivity(intent)
            finish()
        }

        findViewById<ViewPager>(R.id.loading_pager).adapter = adapter
    }
}
