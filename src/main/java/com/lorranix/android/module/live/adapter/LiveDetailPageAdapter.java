/*
 * Narrows FindPageAdapter to a List<Fragment>; paging and titles behave exactly as in the parent.
 */
package com.lorranix.android.module.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorranix.android.module.find.FindPageAdapter;

import java.util.List;

/**
 * 直播页的聊天室、相关精彩、数据
 */
public class LiveDetailPageAdapter extends FindPageAdapter {

    public LiveDetailPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
