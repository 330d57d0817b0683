/* Stand-in for the Sina video SDK (com.sina.sinavideo.sdk, not served): keeps what it is given and shows the title and URL, decoding nothing. */
package com.sina.sinavideo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

public class VDVideoView extends FrameLayout {

    private final TextView mScreen;
    private ViewGroup mContainer;
    private VDVideoExtListeners.OnVDVideoPlaylistListener mPlaylistListener;
    private VDVideoListInfo mVideoList;
    private int mIndex = -1;
    private String mPlayingUrl;
    private boolean mPlaying;
    private boolean mPlayingBeforePause;
    private boolean mFullScreen;

    public VDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScreen = new TextView(context);
        mScreen.setTextColor(Color.WHITE);
        mScreen.setGravity(Gravity.CENTER);
        addView(mScreen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVDVideoViewContainer(ViewGroup container) {
        mContainer = container;
    }

    public void setPlaylistListener(VDVideoExtListeners.OnVDVideoPlaylistListener listener) {
        mPlaylistListener = listener;
    }

    /** Keeps the list (by reference); play(int) picks from it. */
    public void open(Context context, VDVideoListInfo videoList) {
        mVideoList = videoList;
        mIndex = -1;
        mPlayingUrl = null;
        mPlaying = false;
        mPlayingBeforePause = false;
    }

    /**
     * Plays the video at index: its mPlayUrl, or when that is empty the first resolution that has a URL,
     * showing "▶ title\nurl".
     */
    public void play(int index) {
        if (mVideoList == null || index < 0 || index >= mVideoList.getVideoListSize()) {
            return;
        }
        VDVideoInfo info = mVideoList.getVideoInfo(index);
        if (info == null) {
            return;
        }
        String url = info.mPlayUrl;
        if (TextUtils.isEmpty(url) && info.resolutionData != null) {
            for (VDResolutionData.VDResolution resolution : info.resolutionData.getResolutionList()) {
                if (resolution != null && !TextUtils.isEmpty(resolution.getUrl())) {
                    url = resolution.getUrl();
                    break;
                }
            }
        }
        mIndex = index;
        mPlayingUrl = url;
        mPlaying = !TextUtils.isEmpty(url);
        mPlayingBeforePause = false;
        String title = info.mTitle == null ? "" : info.mTitle;
        mScreen.setText((mPlaying ? "▶ " : "") + title + "\n" + (url == null ? "" : url));
    }

    public void setIsFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    /** BACK while full screen leaves full screen (true); any other key is not handled (false). */
    public boolean onVDKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mFullScreen) {
            setIsFullScreen(false);
            return true;
        }
        return false;
    }

    public void onResume() {
        if (mPlayingBeforePause && !TextUtils.isEmpty(mPlayingUrl)) {
            mPlaying = true;
        }
        mPlayingBeforePause = false;
    }

    public void onPause() {
        if (mPlaying) {
            mPlayingBeforePause = true;
        }
        mPlaying = false;
    }

    public void onStop() {
        mPlaying = false;
    }

    /** Stops playing and lets go of the list; clearLastFrame also clears what is shown. */
    public void release(boolean clearLastFrame) {
        mPlaying = false;
        mPlayingBeforePause = false;
        mVideoList = null;
        mIndex = -1;
        mPlayingUrl = null;
        if (clearLastFrame) {
            mScreen.setText("");
        }
    }
}
