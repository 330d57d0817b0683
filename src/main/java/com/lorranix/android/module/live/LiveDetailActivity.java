/*
 * Shows one live video's detail screen. The static intent() fetches the LiveRes for an id and, on
 * success, starts this activity with the response and the id as extras. initActivity reads the
 * extras back, picks a fragment from the video status and puts it into R.id.container. The
 * activity keeps a reference to the chosen fragment, so back-key presses and orientation changes
 * can reach it. While alive, it listens on EventBus for ShareEvent to report share results, and it
 * forwards activity results to the Tencent SDK.
 */
package com.lorranix.android.module.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.LiveRes;
import com.lorranix.android.module.entity.ShareEvent;
import com.lorranix.android.module.live.fragment.LiveRecordFragment;
import com.lorranix.android.module.live.fragment.LivingFragment;
import com.lorranix.android.module.match.announce.PictureMatchAnnounceFragment;
import com.lorranix.android.module.match.announce.VideoMatchAnnounceFragment;
import com.lorranix.android.utils.ServerStatistics;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDetailActivity extends BaseActivity {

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
        // mId must be read before loadFragmentByData, because the announce and living fragments
        // receive it through newInstance.
        mId = savedInstanceState.getLong("id");
        LiveRes live = savedInstanceState.getParcelable("liveVideo");

        loadFragmentByData(live);

        // Registration pairs with the unregister in onDestroy; onShare relies on mId, which is
        // already set here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after super.finish, so that every way of closing the
        // screen slides out the same way.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Set only when a video announce fragment is shown; onConfigurationChanged skips it while it
     * is null.
     */
    VideoMatchAnnounceFragment mFrag;
    LiveRecordFragment mRecordFragment;
    long mId;

    /**
     * Set for both the live and the transcoding states; onKeyDown uses it to stop playback on
     * back.
     */
    LivingFragment mLivingFragment;

    private void loadFragmentByData(LiveRes live) {
        // A null LiveRes adds no fragment and leaves the container empty.
        if (live != null) {
            LiveRes.LiveVideoBean mLive = live.liveVideo;
            Fragment mContent = null;

            // status: 0 announce, 1 living, 2 timeout, 3 playback
            switch (mLive.status) {
                case LiveRes.LiveVideoBean.LIVE_BEFORE:
                    // A waitTopType of 0 picks the picture announce; any other value picks the
                    // video announce, and only that one is kept for full-screen toggling.
                    if (mLive.waitTopType == 0) {
                        mContent = PictureMatchAnnounceFragment.newInstance(mId, live);
                    } else {
                        mContent = VideoMatchAnnounceFragment.newInstance(mId, live);
                        mFrag = (VideoMatchAnnounceFragment) mContent;
                    }
                    break;
                case LiveRes.LiveVideoBean.LIVE_ING:
                    mContent = LivingFragment.newInstance(mId, live, false);
                    mLivingFragment = (LivingFragment) mContent;
                    break;
                case LiveRes.LiveVideoBean.LIVE_TRANS_CODING:
                    // Same fragment as the live case, but the third argument is true to mark the
                    // transcoding state.
                    mContent = LivingFragment.newInstance(mId, live, true);
                    mLivingFragment = (LivingFragment) mContent;
                    break;
                case LiveRes.LiveVideoBean.LIVE_AFTER:
                    mContent = LiveRecordFragment.newInstance(live);
                    mRecordFragment = (LiveRecordFragment) mContent;
                    break;
            }

            // A status that matches no case leaves mContent null, so nothing is committed.
            if (mContent != null) {

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.container, mContent);
                // Allowing state loss lets the replace run even after state has been saved, at the
                // cost of losing it on restore.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLivingFragment != null) {
                // Flags the living fragment before default back handling runs; the key event is
                // still passed to super, so the normal back behaviour follows.
                mLivingFragment.isStopPlayer = true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Starts the screen only after a successful fetch, so the activity never opens without data.
     * For example, a body with code 0 and a non-null liveVideo opens it, while code 1 shows that
     * body's message instead.
     */
    public static void intent(final Context context, final long id) {

        HashMap<String, Object> params = Http.getParams();
        params.put("id", String.valueOf(id));

        LiveAPI data = Http.getInstance().create(LiveAPI.class);
        Call<LiveRes> call = data.get(params);

        call.enqueue(new Callback<LiveRes>() {
            @Override
            public void onResponse(Call<LiveRes> call, Response<LiveRes> response) {
                LiveRes liveRes = response.body();
                if (liveRes != null && liveRes.code == 0 && liveRes.liveVideo != null) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, LiveDetailActivity.class);
                    mIntent.putExtra("liveVideo", liveRes);
                    mIntent.putExtra("id", id);
                    // A Context that is not an Activity has no task to start into, so Android
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(mIntent);
                } else {
                    // A null body, such as an HTTP error response, shows an empty toast, because
                    // there is no message to read.
                    Toast.makeText(HippoApp.getInstance().getApplicationContext(), liveRes == null ? "" : liveRes.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LiveRes> call, Throwable t) {
                // Network or parse failures show a fixed failure text instead of the server
                // message.
                Toast.makeText(HippoApp.getInstance().getApplicationContext(), "打开页面失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mFrag != null) {
            // Only landscape and portrait change the full-screen state; any other orientation
            // value leaves it as it was.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mFrag.setIsFullScreen(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mFrag.setIsFullScreen(false);
            }
        }

        if (mRecordFragment != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRecordFragment.setIsFullScreen(true);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRecordFragment.setIsFullScreen(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        // Reports a share outcome: p is fixed at 3, p2 is this video's id, and p3 and p4 carry the
        // event's success flag and type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "app-share-res");
        params.put("p", 3);
        params.put("p2", mId);
        params.put("p3", event.success);
        params.put("p4", event.type);
        ServerStatistics.statis(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is offered to the Tencent SDK with a null listener; results with request
        // codes 10103 or 10104 and RESULT_OK are then passed to handleResultData as well.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);

        if ((requestCode == 10103 || requestCode == 10104) && resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, null);
        }
    }
}
