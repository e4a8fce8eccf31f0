/*
 * Builds the ViewPager2 pages for a course-category screen, one page per tab title. Page 0 is an
 * all-courses fragment and later pages are single-category fragments, each given the category id
 * at the same index. Titles and ids must be set before the pager asks for pages. Created fragments
 * are kept by position so that changeType can pass a new type to them.
 */
package com.dorvoNix.classroom.model.classify.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorvoNix.classroom.model.course.fragment.CourseClassifyFragment
import com.dorvoNix.classroom.model.course.fragment.CoursesClassifyAllFragment

class CoursesClassifyPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var tabTitles = mutableListOf<String>()
    private var tabIds= mutableListOf<Int>()

    override fun getItemCount(): Int {
        //这里返回，Fragment的个数
        return tabTitles.size
    }

    /**
     * Needs tabIds to have an entry for every position below getItemCount(). The count comes from
     * tabTitles, so a shorter id list throws when that page is created.
     */
    override fun createFragment(position: Int): Fragment {
        if (position==0){
            var fragment= CoursesClassifyAllFragment()
            fragment.setCourseCategoryId(tabIds[position])
            map[position] = fragment
            return fragment
        }else{
            var fragment= CourseClassifyFragment()
            fragment.setCourseCategoryId(tabIds[position])
            map[position] = fragment
            return fragment
        }

    }
    private var map= mutableMapOf<Int, Fragment>()
    fun getTabTitle(position: Int): String? {
        return tabTitles[position]
    }

    fun setTabTitle(tabTitles: MutableList<String>) {
        this.tabTitles = tabTitles
    }

    fun setTabIds(tabIds: MutableList<Int>) {
        this.tabIds = tabIds
    }
    /**
     * Only fragments already created and stored in map get the call; pages not yet created receive
     * nothing.
     */
    fun changeType(type:Int){
        for ((key, value) in map) {
            if (value is CoursesClassifyAllFragment){
                value.changeType(type)
            }else if (value is CourseClassifyFragment){
                value.changeType(type)
            }
        }

    }
}
