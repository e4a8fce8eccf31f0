/*
 * Tab listener that moves the pager to the tapped tab, using 0 when the tab is null, and passes
 * that index on to the adapter's changeTabListener. Unselect and reselect do nothing.
 */
package com.dorvoNix.classroom.model.home.adapter

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

class MainMultAdapterConvertTabListener(
    private val pager: ViewPager2,
    private val adapter: MainMultAdapter
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val position = tab?.position ?: 0
        pager.setCurrentItem(position)
        adapter.changeTabListener?.invoke(position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) { /* No-op */
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
