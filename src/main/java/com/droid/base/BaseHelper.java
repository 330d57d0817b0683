/*
 * Builds the page frame that activities and fragments share, and tracks their Retrofit calls,
 * loading dialog, empty view and toasts. createView must run first, because it stores the context
 * and the body frame. request drops any call while the body is null, so nothing is sent before the
 * view exists or after destroy. Each call sits in mCalls from enqueue until its callback runs, and
 * isRequesting reports exactly that to the list paging check. A response, or a failure that was
 * not cancelled, ends by running the requestDone runnable given to the constructor.
 */
package com.droid.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseActivity 与 BaseFragment 共用的部分：页面框架（标题栏、内容、空布局），
 * 进行中的请求与加载框，Toast。
 */
public class BaseHelper {

    /**
     * Runs after the caller's own callback, on every response and on each failure that was not
     * cancelled.
     */
    private final Runnable mRequestDone;
    private Context mContext;
    private final List<Call<?>> mCalls = new ArrayList<>();
    private FrameLayout mBody;
    private View mEmptyView;
    private ProgressDialog mLoading;
    /**
     * Read when a request starts, so changing it later leaves calls already in flight alone; true
     * makes a failed call show the network error toast.
     */
    private boolean mIs1Request = true;

    public BaseHelper(Runnable requestDone) {
        mRequestDone = requestDone;
    }

    /**
     * 标题栏（0 表示没有）在上，内容布局在下；空布局需要时加在内容之上
     */
    public View createView(LayoutInflater inflater, ViewGroup parent, int toolbarLayout, int layout) {
        mContext = inflater.getContext();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbarLayout != 0) {
            inflater.inflate(toolbarLayout, root, true);
        }
        mBody = new FrameLayout(mContext);
        inflater.inflate(layout, mBody, true);
        // Height 0 with weight 1 gives the body whatever height the title bar leaves.
        root.addView(mBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (parent != null) {
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    /**
     * 页面创建之后才发请求
     */
    public <T> void request(final Call<T> call, final Callback<T> callback, String loadingText) {
        // Before createView or after destroy the call is dropped silently, and neither the
        // callback nor requestDone ever runs.
        if (mBody == null) {
            return;
        }
        if (loadingText != null) {
            loadingShow(loadingText);
        }
        // Captured at send time so the callback uses the settings in force when the call went out.
        final boolean pageRequest = mIs1Request;
        final boolean loading = loadingText != null;
        mCalls.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Removed before the caller's callback, so isRequesting already reports false
                // inside it, for example when that callback leads to loading the next page.
                mCalls.remove(call);
                if (loading) {
                    loadingClose();
                }
                callback.onResponse(c, response);
                mRequestDone.run();
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                mCalls.remove(call);
                if (loading) {
                    loadingClose();
                }
                // Cancelled calls, from removeAllCalls or destroy, stop here: no toast, no caller
                // callback and no requestDone.
                if (c.isCanceled()) {
                    return;
                }
                L.i("Http", "请求失败: " + c.request().url(), t);
                if (pageRequest) {
                    t("网络异常，请稍后重试");
                }
                callback.onFailure(c, t);
                mRequestDone.run();
            }
        });
    }

    public boolean isRequesting() {
        return !mCalls.isEmpty();
    }

    public void removeAllCalls() {
        // Walks a copy so the list is not changed while it is being iterated.
        for (Call<?> call : new ArrayList<>(mCalls)) {
            call.cancel();
        }
        mCalls.clear();
    }

    public void setIs1Request(boolean is1Request) {
        mIs1Request = is1Request;
    }

    public void loadingShow(String text) {
        if (mLoading == null) {
            // Created once on first use with the context stored by createView, then reused with a
            // new message each time.
            mLoading = new ProgressDialog(mContext);
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.setMessage(text);
        mLoading.show();
    }

    public void loadingClose() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void showEmpty(int emptyLayout) {
        // The empty view is inflated lazily on the first call that has a non-zero layout and is
        // added last, so it draws over the content; later calls only make it visible again.
        if (mEmptyView == null && emptyLayout != 0 && mBody != null) {
            mEmptyView = LayoutInflater.from(mContext).inflate(emptyLayout, mBody, false);
            mBody.addView(mEmptyView);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void t(String text) {
        if (!TextUtils.isEmpty(text)) {
            // Null or empty text shows nothing; the application context keeps the toast from
            // holding the page.
            Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void destroy() {
        removeAllCalls();
        loadingClose();
        // Clearing the body makes any later request a no-op and makes showEmpty unable to inflate
        // again.
        mBody = null;
        mEmptyView = null;
    }
}
