/*
 * Serves a list of fragments to a ViewPager in list order, with optional titles looked up by the
 * same position; the list is kept by reference.
 */
package com.lorranix.android.module.find;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 页面，每页一个标题
 */
public class FindPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    /**
     * Optional; once set, it needs at least as many entries as there are fragments, or
     * getPageTitle throws for the later positions.
     */
    private List<String> titles;

    public FindPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on every call; FragmentPagerAdapter calls this only when it
        // holds no fragment for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
