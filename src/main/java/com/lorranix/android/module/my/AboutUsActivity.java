/*
 * Shows an about screen: initActivity sets the title from a string resource and fills in the app
 * version, and one click handler serves both the back icon and the service-protocol link.
 * requestData and requestDone are left empty because the screen loads no data.
 */
package com.lorranix.android.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseActivity;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.webview.WebviewAct;
import com.lorranix.android.utils.MobileUtil;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText(R.string.about_us);
        // The version is read with the application context and prefixed with "V", so a version of
        // 1.2.0 is shown as V1.2.0.
        String version = MobileUtil.getVersion(HippoApp.getInstance());
        tvAppVersion.setText("V" + version);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tvServiceProtocol})
    public void onClick(View v) {
        // Dispatches on the view id; the protocol view opens WebviewAct with a fixed address and
        // title, passing true as its last argument.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tvServiceProtocol:
                WebviewAct.intent(AboutUsActivity.this, "http://mp.vendor.example/xieyi", "服务协议", true);
                break;
        }
    }

}
