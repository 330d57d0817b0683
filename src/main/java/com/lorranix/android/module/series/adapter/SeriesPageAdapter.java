/*
 * Passes the fragment manager and the page fragments straight to FindPageAdapter and adds no
 * behaviour of its own.
 */
package com.lorranix.android.module.series.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorranix.android.module.find.FindPageAdapter;

import java.util.List;

/**
 * 系列的目录，每个目录一页
 */
public class SeriesPageAdapter extends FindPageAdapter {

    public SeriesPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
