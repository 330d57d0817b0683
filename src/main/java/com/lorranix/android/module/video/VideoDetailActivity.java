/*
 * Opens one video's details in a VideoDetailFragment. The static intent method starts it with the
 * video id as an extra. initActivity reads that id and puts a new fragment into R.id.container,
 * keeping a reference to it. Orientation changes then switch that fragment between full screen
 * (landscape) and normal (portrait).
 */
package com.lorranix.android.module.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.R;

public class VideoDetailActivity extends BaseActivity {

    public static void intent(Context context, long id) {
        Intent intent = new Intent();
        intent.setClass(context, VideoDetailActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, since
        // there is no existing task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // A missing extra yields 0, which is still passed to the fragment.
        long id = getIntent().getLongExtra("id", 0);
        loadFragmentByData(id);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    private VideoDetailFragment mFrag;
    private void loadFragmentByData(long id) {

        Fragment fragment = VideoDetailFragment.newInstance(id);
        // Kept so onConfigurationChanged can reach the fragment; it stays null until initActivity
        // runs.
        mFrag = (VideoDetailFragment) fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.container, fragment);
        // Commits even if the activity's state is already saved, accepting that this change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mFrag != null) {
            // Any other orientation value leaves the full-screen state unchanged.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mFrag.setIsFullScreen(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mFrag.setIsFullScreen(false);

            }
        }


    }
}
