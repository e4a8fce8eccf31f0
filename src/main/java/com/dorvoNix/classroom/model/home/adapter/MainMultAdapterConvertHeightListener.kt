/*
 * Forwards a child fragment's height change to MainMultAdapter.adjustViewPagerHeight, posted to
 * the pager so the measuring runs later on the main thread.
 */
package com.dorvoNix.classroom.model.home.adapter

import androidx.viewpager2.widget.ViewPager2

import com.dorvoNix.classroom.model.information.fragment.MainChildCourse2Fragment

class MainMultAdapterConvertHeightListener(
    private val pager: ViewPager2,
    private val adapter: MainMultAdapter,
) : MainChildCourse2Fragment.OnFragmentHeightChangeListener {
    override fun onFragmentHeightChanged(position: Int, height: Int) {
        pager.post { adapter.adjustViewPagerHeight(pager) }
    }
}
