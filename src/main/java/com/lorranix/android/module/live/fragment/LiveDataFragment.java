/*
 * Shows an HTML string from the fragment arguments in a WebView, with no network request.
 * newInstance stores the string under "data", and initFragment passes it to loadDataWithBaseURL
 * without a base URL.
 */
package com.lorranix.android.module.live.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;

public class LiveDataFragment extends BaseFragment {
    @BindView(R.id.wv)
    WebView wb;

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // getString returns null if the fragment was not created with a bundle holding "data".
        String data = getArguments().getString("data");
        wb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_data;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    public static LiveDataFragment newInstance(String liveData) {
        Bundle bundle = new Bundle();
        LiveDataFragment liveDataFragment = new LiveDataFragment();
        bundle.putString("data", liveData);
        liveDataFragment.setArguments(bundle);
        return liveDataFragment;
    }
}
