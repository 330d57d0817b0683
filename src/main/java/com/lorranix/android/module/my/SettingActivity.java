/*
 * Shows the settings screen: title, cache size, and rows for about, clearing cache, feedback,
 * rating and logout, all routed through one onClick that switches on view id. The cache size is
 * measured on a background thread and handed to the main thread through handler as message 1.
 * Clearing the cache runs on another thread and reports back with message 0, which closes the
 * loading indicator and shows zero. onDestroy interrupts both threads and nulls handler, so
 * background code that reports late must check handler first, as deleteCach does.
 */
package com.lorranix.android.module.my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.droid.base.activity.BaseActivity;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.event.LogoutEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.FileCacheUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvLogout)
    TextView tvLogout;
    @BindView(R.id.tv_cach)
    TextView mTvCach;

    /**
     * A Handler built with the no-argument constructor uses the looper of the thread that creates
     * the activity, so handleMessage runs on the main thread, where views may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 comes from deleteCach after both cache folders are wiped; it ends the
                // loading indicator opened there.
                case 0:
                    loadingClose();
                    mTvCach.setText("0M");
                    break;
                // Message 1 carries in obj the formatted size string from showCachSize.
                case 1:
                    mTvCach.setText(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText(R.string.setting);
        // The logout row is hidden for guests and stays visible for a logged-in user.
        if (!UserManager.getUser().isLogin()) {
            tvLogout.setVisibility(View.GONE);
        }
        // Started here because initActivity runs once the views are bound, and the result is
        // written to mTvCach.
        showCachSize();
    }

    @Override
    protected void requestData() {
        Log.i("", "测试");
    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.rlAboutUs, R.id.iv_back, R.id.tvLogout, R.id.rlCleanCache, R.id.rlFeedBack, R.id.rlComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rlCleanCache:
                // The cache is cleared only after the user confirms the dialog; cancel just closes
                // it.
                new MaterialDialog.Builder(this)
                        .title(R.string.warning_cache)
                        .positiveText(R.string.confirm_dialog)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deleteCach();
                            }
                        }).show();
                break;
            case R.id.rlFeedBack:
                // Guests are sent to login instead of the feedback form.
                if (UserManager.getUser().isLogin()) {
                    FeedBackActivity.intent(this);
                } else {
                    LoginActivity.intent(this);
                }
                break;
            case R.id.rlComment:
                // A market URI with this app's own package id opens its store page; if nothing on
                // the device handles it, the exception is printed and the tap has no effect.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlAboutUs:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.tvLogout:
                // Clears the user, posts LogoutEvent on the default EventBus so subscribers
                // elsewhere can react, then closes this screen.
                UserManager.logout();
                EventBus.getDefault().post(new LogoutEvent());
                finish();
                break;
            default:
                break;
        }
    }

    Thread threadCach;

    private void showCachSize() {
        threadCach = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The external and internal cache folders are summed, so 3 MB plus 1 MB gives
                    // 4 MB, which getFormatSize turns into text. If anything throws, it is printed
                    // and no message is sent, so the shown size stays as it was.
                    long externalCacheSize = FileCacheUtils.getFolderSize(getApplicationContext()
                            .getExternalCacheDir());
                    long internalCacheSize = FileCacheUtils.getFolderSize(getApplicationContext()
                            .getCacheDir());
                    long size = externalCacheSize + internalCacheSize;
                    String cacheSizeString = FileCacheUtils.getFormatSize(size);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = cacheSizeString;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadCach.start();
    }

    private void deleteCach() {
        // The loading indicator opened here is closed only by message 0 in handler.
        loadingShow("清除缓存...");

        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                FileCacheUtils.cleanInternalCache(getApplicationContext());
                FileCacheUtils.cleanExternalCache(getApplicationContext());

                // the handler is cleared in onDestroy
                Handler currentHandler = handler;
                if (currentHandler != null)
                    currentHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }

    Thread thread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling handler after the interrupts lets the clear-cache thread find null and skip its
        // message once the activity is gone.
        if (thread != null)
            thread.interrupt();
        if (threadCach != null)
            threadCach.interrupt();
        handler = null;
    }
}
