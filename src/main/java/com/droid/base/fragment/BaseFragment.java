/*
 * Fragment base that mirrors the activity base through its own BaseHelper. onCreateView builds the
 * frame and binds views with ButterKnife. It then runs beforeInit, initFragment and afterInit in
 * order. onDestroyView cancels requests, closes the dialog and unbinds the views, so a recreated
 * view starts with a fresh frame.
 */
package com.droid.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.droid.base.BaseHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fragment 基类：标题栏布局（0 表示没有）加内容布局，ButterKnife 绑定，
 * initFragment 收到 arguments，请求结束后回调 requestDone
 */
public abstract class BaseFragment extends Fragment {

    private final BaseHelper mBase = new BaseHelper(new Runnable() {
        @Override
        public void run() {
            requestDone();
        }
    });
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView assumes onCreateView has
     * run.
     */
    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract int getToolbarLayout();

    protected abstract void initFragment(Bundle bundle);

    protected abstract void requestData();

    protected abstract void requestDone();

    protected int getEmptyLayout() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container gives the root match-parent layout params.
        View view = mBase.createView(inflater, container, getToolbarLayout(), getLayout());
        mUnbinder = ButterKnife.bind(this, view);
        beforeInit();
        Bundle arguments = getArguments();
        // initFragment always receives a Bundle, an empty one when there are no arguments.
        initFragment(arguments == null ? new Bundle() : arguments);
        afterInit();
        return view;
    }

    /**
     * 绑定之后、initFragment 之前
     */
    void beforeInit() {
    }

    /**
     * initFragment 之后
     */
    void afterInit() {
    }

    @Override
    public void onDestroyView() {
        // Cancels calls before unbinding, so their callbacks return at the cancelled check instead
        // of touching released views.
        mBase.destroy();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    protected <T> void request(Call<T> call, Callback<T> callback, String loadingText) {
        mBase.request(call, callback, loadingText);
    }

    /**
     * Same as request, but with no loading dialog.
     */
    protected <T> void requestNoLoading(Call<T> call, Callback<T> callback) {
        mBase.request(call, callback, null);
    }

    protected void setIs1Request(boolean is1Request) {
        mBase.setIs1Request(is1Request);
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

    BaseHelper getBase() {
        return mBase;
    }
}
