/*
 * One guide page that plays the raw video whose resource id it gets through newInstance and keeps
 * in its arguments. Playback follows the user-visible hint: the page starts the video when it
 * becomes visible and stops and rewinds it when hidden. When a video finishes, the page posts an
 * EndEvent carrying that resource id, and GuideAct uses it to advance the pager.
 */
package com.lorranix.android.module.splash;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorranix.android.R;
import com.lorranix.android.module.event.EndEvent;
import com.lorranix.android.views.CustomVideoView;

import org.greenrobot.eventbus.EventBus;

public class GuideFragment extends Fragment {
    CustomVideoView mVideoView;
    String TAG = "tag";

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hint can be set before this view exists, when start and stop do nothing because
        // mVideoView is null. This line then catches up for a page that is already visible.
        View v = inflater.inflate(R.layout.fragment_guide, container, false);
        mVideoView = v.findViewById(R.id.videoView);
        if (getUserVisibleHint()) start();
        return v;
    }

    public static GuideFragment newInstance(int resource) {
        Bundle bundle = new Bundle();
        GuideFragment fragment = new GuideFragment();
        bundle.putInt("resource", resource);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void start() {
        if (mVideoView != null) {
            final int resource = getArguments().getInt("resource");
            mVideoView.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + resource));
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    // The id is captured as final so the listener reports which video ended, even
                    // after the view has been reused.
                    EventBus.getDefault().post(new EndEvent(resource));
                }
            });
            mVideoView.start();
            if (resource == R.raw.a) {
                Log.i(TAG, "start->0");
            } else if (resource == R.raw.b) {
                Log.i(TAG, "start->1");
            } else {
                Log.i(TAG, "start->2");
            }
        }
    }

    public void stop() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            int resource = getArguments().getInt("resource");
            if (resource == R.raw.a) {
                Log.i(TAG, "stop->0");

            } else if (resource == R.raw.b) {
                Log.i(TAG, "stop->1");
            } else {
                Log.i(TAG, "stop->2");
            }
            // Rewinding after stopping means the next start plays the page from the beginning.
            mVideoView.seekTo(0);

        }
    }

    /**
     * Reads the hint back after super has stored it, so start and stop follow the value that was
     * just set.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            start();
        } else {
            stop();
        }
    }
}
