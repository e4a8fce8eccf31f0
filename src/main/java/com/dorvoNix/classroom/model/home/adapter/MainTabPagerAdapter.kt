/*
 * Builds the top-level home pages. Position 0 is always HomeRecordFragment, and every other
 * position gets an OtherRecordFragment built from that tab's id and name, so the first entry's id
 * and name are not passed to any fragment.
 */
package com.dorvoNix.classroom.model.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorvoNix.classroom.bean.NameAndIdBean
import com.dorvoNix.classroom.model.home.fragment.HomeRecordFragment
import com.dorvoNix.classroom.model.home.fragment.OtherRecordFragment

class MainTabPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val tabTitles: List<NameAndIdBean>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            HomeRecordFragment()
        } else {
            OtherRecordFragment(
                tabTitles[position].id,
                tabTitles[position].name
            )                      //其它tab 分类fragment
        }
    }

    /**
     * Titles come from the same list as the pages, so index i names page i.
     */
    fun getTabTitle(position: Int): String = tabTitles[position].name
}
