/*
 * Shows the guide pages in a ViewPager. The adapter's button marks the guide as seen and opens
 * TabActivity, then this screen finishes.
 */
package com.dorvoNix.classroom.model.launcher.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.ActivityGuideBinding
import com.dorvoNix.classroom.ui.launcher.adapter.GuidePagerAdapter
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.SPUtil

class GuideActivity:BaseActivity<BaseViewModel,ActivityGuideBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        var adapter = GuidePagerAdapter(getContext() ).apply {
            this.setButtonClick {
                // Set first, so the flag is stored before this screen finishes.
                SPUtil.put("is_show_guide", true)
                var intent = Intent(this@GuideActivity,TabActivity::class.java)
                // Any deep-link URI from the launch intent is passed on to TabActivity, as
                // ADActivity does.
                var uri = getIntent().data
                if (uri != null){
                intent.setData(uri)
                }
                startActivity(intent)
                finish()
            }
        }

        var loading_pager = findViewById<ViewPager>(R.id.loading_pager)

        loading_pager.adapter=adapter

    }


}
