package com.dorvoNix.classroom.model.information.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvoNix.classroom.bean.ArticleDetailTag
import com.dorvoNix.classroom.common.base.activity.BaseActivity
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel
import com.dorvoNix.classroom.databinding.ActivityInformationMainBinding
import com.dorvoNix.classroom.model.search.fragment.InformationSearchListFragment
import com.dorvoNix.classroom.model.search.activity.MainSearchActivity

/**
 * The article list ("more articles" on the home page, or a tag tapped on an article). The first tab
 * holds all articles; a tag handed in as "tag" adds a tab with that tag's articles and opens on it.
 * The search bar opens the search page.
 */
class InformationMainActivity : BaseActivity<BaseViewModel, ActivityInformationMainBinding>() {

    private val titles = mutableListOf<String>()
    private val keywords = mutableListOf<String>()

    override fun initView(savedInstanceState: Bundle?) {
        val tag = intent.getSerializableExtra("tag") as ArticleDetailTag?
        titles.add("全部")
        keywords.add("")
        if (tag != null && tag.name.isNotEmpty()) {
            titles.add(tag.name)
            keywords.add(tag.name)
        }

        bind.vPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = titles.size

            override fun createFragment(position: Int): Fragment {
                val fragment = InformationSearchListFragment()
                fragment.setContent(keywords[position])
                return fragment
            }
        }
        TabLayoutMediator(bind.upTabLayout, bind.vPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
        bind.vPager.currentItem = titles.size - 1

        bind.ivBack.setOnClickListener { finish() }
        bind.llSearch.setOnClickListener {
            startActivity(Intent(this, MainSearchActivity::class.java))
        }
    }
}
