package com.dorvoNix.classroom.common.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments with a tab title each. Both lists are held, not copied: fragments added to
 * the list later show up after notifyDataSetChanged, and setMTitles swaps the titles (the tab layout must
 * then be told to redraw). Only the page on screen is resumed.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private List<String> mTitles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /** The title at position, or "" when the titles list is shorter than the fragments list. */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }

    public List<String> getMTitles() {
        return mTitles;
    }

    public void setMTitles(List<String> titles) {
        this.mTitles = titles;
    }
}
