/*
 * Supplies one MainChildCourse2Fragment per tab. setTabTitle and setTabIds must be called before
 * the pager asks for items, because the item count comes from the titles and each page takes the
 * id at its index. Each created fragment gets the shared height listener and the current type, and
 * is remembered by position so that changeType can reach pages already created.
 */
package com.dorvoNix.classroom.model.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorvoNix.classroom.model.information.fragment.MainChildCourse2Fragment

class MainTabChildPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val listener: MainChildCourse2Fragment.OnFragmentHeightChangeListener
) : FragmentStateAdapter(fragmentActivity) {
    private var tabTitles: List<String> = mutableListOf()
    private var tabIds: List<Int> = mutableListOf()

    private var currentType: Int = -1

    /**
     * A fragment created again for the same position overwrites the earlier entry; entries are
     * never removed.
     */
    private val map = mutableMapOf<Int, Fragment>()
    override fun getItemCount(): Int = tabTitles.size

    override fun createFragment(position: Int): Fragment {
        val fragment = MainChildCourse2Fragment.newInstance(
            tabIds[position],
            currentType, position
        )

        fragment.heightChangeListener = listener
        map[position] = fragment
        return fragment
    }

    fun getTabTitle(position: Int): String = tabTitles[position]

    fun setTabTitle(tabTitles: List<String>) {
        this.tabTitles = tabTitles
    }

    fun setTabIds(tabIds: List<Int>) {
        this.tabIds = tabIds
    }

    /**
     * currentType is stored even before any fragment exists. Pages created afterwards receive it
     * through newInstance.
     */
    fun changeType(type: Int) {
        currentType = type
        for ((key, fragment) in map) {
            (fragment as MainChildCourse2Fragment).changeType(type)
        }
    }

}
