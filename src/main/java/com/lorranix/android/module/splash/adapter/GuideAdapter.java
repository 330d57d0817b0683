/*
 * Narrows FindPageAdapter to a list of GuideFragment pages; all paging and title behaviour comes
 * from the parent.
 */
package com.lorranix.android.module.splash.adapter;

import android.support.v4.app.FragmentManager;

import com.lorranix.android.module.find.FindPageAdapter;
import com.lorranix.android.module.splash.GuideFragment;

import java.util.List;

/**
 * 引导页的三段视频
 */
public class GuideAdapter extends FindPageAdapter {

    public GuideAdapter(FragmentManager fm, List<GuideFragment> fragments) {
        super(fm, fragments);
    }
}
