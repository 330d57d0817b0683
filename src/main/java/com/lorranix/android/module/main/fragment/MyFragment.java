/*
 * Shows the stored user's avatar and name, or a login prompt with the logo, and turns six rows
 * into links to other screens. The display is redrawn from UserManager when the view is created,
 * when the fragment resumes, and when a login or logout event arrives over EventBus. Registration
 * happens in initFragment and is undone in onDestroyView. onClick lets the settings and
 * system-message screens open for anyone, while the other entries send a logged-out user to the
 * login screen instead.
 */
package com.lorranix.android.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.module.event.LogoutEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.my.EditUserInfoActivity;
import com.lorranix.android.module.my.MyCollectionActivity;
import com.lorranix.android.module.my.MyFocusActivity;
import com.lorranix.android.module.my.MyReserverActivity;
import com.lorranix.android.module.my.SettingActivity;
import com.lorranix.android.module.my.SystemMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：头像和昵称，个人资料、收藏、关注、预约、系统消息、设置的入口
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id here gets this fragment as click listener in onViewCreated, so each must exist in
     * fragment_my; an id added here also needs a case in onClick, or it opens the user-info
     * editor.
     */
    private static final int[] ENTRIES = {R.id.llUser, R.id.rlCollection, R.id.rlFocus, R.id.rlReserver,
            R.id.rlMessage, R.id.rlSetting};
    private ImageView ivHeader;
    private TextView tvName;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initFragment(Bundle bundle) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up before showUser, which writes into them.
        ivHeader = view.findViewById(R.id.ivHeader);
        tvName = view.findViewById(R.id.tvName);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        showUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user each time the fragment comes back to the front, for example after a
        // screen started from onClick closes.
        showUser();
    }

    @Override
    protected void requestData() {
    }

    @Override
    protected void requestDone() {
    }

    private void showUser() {
        User user = UserManager.getUser();
        if (user.isLogin()) {
            tvName.setText(user.user_info.name);
            // Glide is given the application context, so the load is not tied to this fragment's
            // lifecycle; the logo shows until the avatar arrives, and the avatar is cropped to a
            // circle.
            Glide.with(HippoApp.getInstance()).load(user.user_info.header).placeholder(R.mipmap.logo)
                    .bitmapTransform(new CropCircleTransformation(HippoApp.getInstance())).into(ivHeader);
        } else {
            tvName.setText("点击登录");
            ivHeader.setImageResource(R.mipmap.logo);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.rlSetting:
                screen = SettingActivity.class;
                break;
            case R.id.rlMessage:
                screen = SystemMessageActivity.class;
                break;
            case R.id.rlCollection:
                screen = MyCollectionActivity.class;
                break;
            case R.id.rlFocus:
                screen = MyFocusActivity.class;
                break;
            case R.id.rlReserver:
                screen = MyReserverActivity.class;
                break;
            // llUser, the header row, has no case of its own and ends up here.
            default:
                screen = EditUserInfoActivity.class;
                break;
        }
        // Example: tapping rlFocus while logged out picks MyFocusActivity, the test is true, and
        // the login screen opens instead; rlSetting skips the check whatever the login state.
        if (screen != SettingActivity.class && screen != SystemMessageActivity.class && !UserManager.getUser().isLogin()) {
            LoginActivity.intent(getActivity());
        } else {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    /**
     * Delivered on the main thread because showUser touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        showUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        showUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
