/*
 * Shows a full-screen guide of three pages, each a GuideFragment that plays one raw video, with a
 * radio-group indicator that follows the current page. Fragments post an EndEvent over EventBus
 * when their video finishes, and onEvent uses it to move the pager forward. It goes from the first
 * video to page 1 and from the second to page 2. When the last video ends on page 2, the "surf
 * now" button and logo appear. Clicking that button stores showGuide=false, which makes the splash
 * screen skip this guide afterwards, then opens MainActivity and closes the guide.
 */
package com.lorranix.android.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.R;
import com.lorranix.android.module.event.EndEvent;
import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.module.splash.adapter.GuideAdapter;
import com.lorranix.android.utils.SP;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideAct extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.surf_now) TextView surfNow;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.indicator) RadioGroup mRg;
    @BindView(R.id.logo) View mLogo;

    @Override protected int getToolbarLayout() {
        return 0;
    }

    @Override protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override protected void initActivity(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; without the unregister the default bus
        // would keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        GuideFragment tabFragment1 = GuideFragment.newInstance(R.raw.a);
        GuideFragment tabFragment2 = GuideFragment.newInstance(R.raw.b);
        GuideFragment tabFragment3 = GuideFragment.newInstance(R.raw.c);
        List<GuideFragment> fragments = new ArrayList<>();
        fragments.add(tabFragment1);
        fragments.add(tabFragment2);
        fragments.add(tabFragment3);
        GuideAdapter adapter = new GuideAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, 3, so the pager keeps every fragment alive and none is
        // rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(this);
        // getChildAt returns null when the index is past the last child, so the indicator layout
        // needs at least one button per page, three in all.
        mRg.check(mRg.getChildAt(0).getId());
    }

    @Override protected void requestData() {

    }

    @Override protected void requestDone() {

    }

    @OnClick(R.id.surf_now) public void onclick(View view) {
        switch (view.getId()) {
            case R.id.surf_now:
                break;
        }
    }

    @Override protected void setOrientation() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Swiping back away from the last page hides the button and logo again. Selecting page 2
        // does not show them; that waits for the last video's EndEvent.
        mRg.check(mRg.getChildAt(position).getId());
        if (position != 2) {
            surfNow.setVisibility(View.INVISIBLE);
            mLogo.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, GuideAct.class);
        activity.startActivity(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. Events are matched by the raw resource id
     * the fragment was created with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(EndEvent event) {
        if (event.resourceId == R.raw.a) {
            Log.e("tag", "1");
            mViewPager.setCurrentItem(1);
        } else if (event.resourceId == R.raw.b) {
            Log.e("tag", "2");
            mViewPager.setCurrentItem(2);
        } else if (event.resourceId == R.raw.c) {
            // The third video can end after the user has swiped back, so the button is shown only
            // while the last page is still current.
            if (mViewPager.getCurrentItem() == 2) {
                Log.e("tag", "3");
                surfNow.setVisibility(View.VISIBLE);
                mLogo.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.surf_now) public void onClick() {
        // Writing false here is what routes later launches in SplashAct past the guide.
        SP.get().putBoolean("showGuide", false);
        MainActivity.intent(this);
        finish();
    }
}
