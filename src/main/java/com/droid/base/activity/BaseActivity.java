/*
 * Activity base that hands layout building, requests, the loading dialog and the empty view to a
 * BaseHelper. onCreate builds the frame from getToolbarLayout and getLayout and binds views. It
 * then runs beforeInit, initActivity and afterInit in that order. onDestroy cancels calls and
 * closes the dialog. The helper calls requestDone after each finished request.
 */
package com.droid.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.droid.base.BaseHelper;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Activity 基类：标题栏布局（0 表示没有）加内容布局，ButterKnife 绑定，
 * initActivity 收到 Intent 的 extras，请求结束后回调 requestDone
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Forwards the helper's completion signal to this activity's requestDone.
     */
    private final BaseHelper mBase = new BaseHelper(new Runnable() {
        @Override
        public void run() {
            requestDone();
        }
    });

    protected abstract int getLayout();

    protected abstract int getToolbarLayout();

    protected abstract void initActivity(Bundle bundle);

    protected abstract void requestData();

    protected abstract void requestDone();

    protected int getEmptyLayout() {
        return 0;
    }

    /**
     * Hook that runs before the content view is set.
     */
    protected void setOrientation() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOrientation();
        // With layout 0 no content view is set and binding is skipped; the helper body stays null,
        // so request then does nothing.
        if (getLayout() != 0) {
            setContentView(mBase.createView(getLayoutInflater(), null, getToolbarLayout(), getLayout()));
            ButterKnife.bind(this);
        }
        beforeInit();
        Bundle extras = getIntent().getExtras();
        // initActivity always receives a Bundle, an empty one when the intent has no extras.
        initActivity(extras == null ? new Bundle() : extras);
        afterInit();
    }

    /**
     * 绑定之后、initActivity 之前
     */
    void beforeInit() {
    }

    /**
     * initActivity 之后
     */
    void afterInit() {
    }

    @Override
    protected void onDestroy() {
        // Runs before super so pending calls are cancelled while the activity still exists.
        mBase.destroy();
        super.onDestroy();
    }

    protected <T> void request(Call<T> call, Callback<T> callback, String loadingText) {
        mBase.request(call, callback, loadingText);
    }

    protected <T> void requestNoloading(Call<T> call, Callback<T> callback) {
        mBase.request(call, callback, null);
    }

    /**
     * Passing false keeps later failed requests from showing the network error toast.
     */
    protected void setIs1Request(boolean is1Request) {
        mBase.setIs1Request(is1Request);
    }

    protected void removeAllCalls() {
        mBase.removeAllCalls();
    }

    protected void loadingShow(String text) {
        mBase.loadingShow(text);
    }

    protected void loadingClose() {
        mBase.loadingClose();
    }

    protected void showEmpty() {
        mBase.showEmpty(getEmptyLayout());
    }

    protected void showContent() {
        mBase.showContent();
    }

    protected void t(String text) {
        mBase.t(text);
    }

    /**
     * Package-private so classes in this package can reach the same helper.
     */
    BaseHelper getBase() {
        return mBase;
    }
}
