/* Stand-in for the Aliyun player (com.alivc.player, not served): accepts the URL and reports through the listeners, decoding nothing. */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private static final String TAG = "AliVcMediaPlayer";
    /** The error code LivingFragment shows as "视频资源或者网络不可用". */
    private static final int ERROR_SOURCE_UNAVAILABLE = 401;
    private static final int INFO_FIRST_FRAME = 3;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_STOPPED = 4;
    private static final int STATE_ERROR = 5;
    private static final int STATE_DESTROYED = 6;

    /** Reports are posted here; reset/destroy drop the ones not delivered yet. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Surface mSurface;
    private VideoScalingMode mScalingMode;
    private boolean mNativeLog = true;

    private MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayerErrorListener mErrorListener;
    private MediaPlayerInfoListener mInfoListener;
    private MediaPlayerCompletedListener mCompletedListener;
    private MediaPlayerVideoSizeChangeListener mVideoSizeChangeListener;
    private MediaPlayerBufferingUpdateListener mBufferingUpdateListener;
    private MediaPlayerStopedListener mStopedListener;

    private int mState = STATE_IDLE;
    private String mUrl;
    private int mErrorCode;
    private boolean mPrepared;
    private boolean mPauseWhenPrepared;
    /** Play time before the current playing stretch, and when that stretch began (elapsedRealtime). */
    private long mPlayedMs;
    private long mPlayingSince;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        if (surfaceView != null) {
            mSurface = surfaceView.getHolder().getSurface();
        }
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }

    public void setBufferingUpdateListener(MediaPlayerBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setStopedListener(MediaPlayerStopedListener listener) {
        mStopedListener = listener;
    }

    public void disableNativeLog() {
        mNativeLog = false;
    }

    private void log(String message) {
        if (mNativeLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Accepts the URL. On the main thread it then reports onPrepared(), then onInfo(3, 0) (first frame)
     * and plays. A null or empty URL is reported as onError(401, 0).
     */
    public void prepareAndPlay(String url) {
        if (mState == STATE_DESTROYED) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mUrl = url;
        mErrorCode = 0;
        mPrepared = false;
        mPauseWhenPrepared = false;
        mPlayedMs = 0;
        log("prepareAndPlay " + url);
        if (TextUtils.isEmpty(url)) {
            mState = STATE_ERROR;
            mErrorCode = ERROR_SOURCE_UNAVAILABLE;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mErrorListener != null) {
                        mErrorListener.onError(ERROR_SOURCE_UNAVAILABLE, 0);
                    }
                }
            });
            return;
        }
        // Every non-empty URL is treated as playable here and never leads to onError, while a real
        // network player reports an error when the source cannot be reached; so callers' error
        // handling runs only for an empty URL.
        mState = STATE_PREPARING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_PREPARING) {
                    return;
                }
                mPrepared = true;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
                if (mState != STATE_PREPARING) {
                    return;
                }
                if (mPauseWhenPrepared) {
                    mState = STATE_PAUSED;
                } else {
                    mState = STATE_PLAYING;
                    mPlayingSince = SystemClock.elapsedRealtime();
                }
                log("first frame of " + mUrl);
                if (mInfoListener != null) {
                    mInfoListener.onInfo(INFO_FIRST_FRAME, 0);
                }
            }
        });
    }

    public void play() {
        if (mState == STATE_PAUSED) {
            mState = STATE_PLAYING;
            mPlayingSince = SystemClock.elapsedRealtime();
        } else if (mState == STATE_PREPARING) {
            mPauseWhenPrepared = false;
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mPlayedMs += SystemClock.elapsedRealtime() - mPlayingSince;
            mState = STATE_PAUSED;
        } else if (mState == STATE_PREPARING) {
            mPauseWhenPrepared = true;
        }
    }

    /** Stops playing and reports onStopped() on the main thread (unless destroy/reset comes first). */
    public void stop() {
        if (mState != STATE_PREPARING && mState != STATE_PLAYING && mState != STATE_PAUSED) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_STOPPED;
        mPrepared = false;
        mPlayedMs = 0;
        log("stop " + mUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopedListener != null) {
                    mStopedListener.onStopped();
                }
            }
        });
    }

    public void reset() {
        if (mState == STATE_DESTROYED) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mUrl = null;
        mErrorCode = 0;
        mPrepared = false;
        mPlayedMs = 0;
    }

    /** Releases the player: drops reports not yet delivered, the listeners and the surface. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_DESTROYED;
        mUrl = null;
        mPrepared = false;
        mPlayedMs = 0;
        mSurface = null;
        mPreparedListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mCompletedListener = null;
        mVideoSizeChangeListener = null;
        mBufferingUpdateListener = null;
        mStopedListener = null;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    /** The play time so far in ms: 0 until prepared, at least 1 once prepared. */
    public int getDuration() {
        if (!mPrepared) {
            return 0;
        }
        long played = mPlayedMs;
        if (mState == STATE_PLAYING) {
            played += SystemClock.elapsedRealtime() - mPlayingSince;
        }
        return (int) Math.max(1L, Math.min(played, Integer.MAX_VALUE));
    }

    /** 0, or the code of the error reported since the last prepareAndPlay/reset. */
    public int getErrorCode() {
        return mErrorCode;
    }

    /** No properties are measured here: always the default. */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        mScalingMode = mode;
        log("scaling mode " + mode);
    }

    public void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    /** Nothing is drawn on the surface, so a size change needs no work. */
    public void setSurfaceChanged() {
        log("surface changed, surface kept: " + (mSurface != null));
    }

    public void releaseVideoSurface() {
        mSurface = null;
    }
}
