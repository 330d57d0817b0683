/*
 * Lets a user reset an account password through phone verification by entering a phone number, a
 * new password and an SMS code. afterTextChanged keeps the submit button enabled only while all
 * three fields are non-empty. Requesting a code first checks the phone format and the
 * READ_PHONE_STATE permission, then calls the send-code API. On success, a 60-second
 * MyCountDownTimer shows the remaining seconds, and flag_sms_send blocks further requests until
 * the countdown finishes. Submitting posts the account, password and code to the reset endpoint
 * and closes the screen when the server returns code 0.
 */
package com.lorranix.android.module.login;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.api.VerifyCodeAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.utils.CheckUtils;
import com.lorranix.android.views.DeleteEditText;
import com.lorranix.android.views.STextView;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码
 */
public class ResetPasswordActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.etPhoneNumber)
    DeleteEditText mEtPhoneNumber;
    @BindView(R.id.etPassword)
    DeleteEditText mEtPassword;
    @BindView(R.id.etActiveCode)
    DeleteEditText mEtActiveCode;
    @BindView(R.id.tvGetActiveCode)
    STextView mTvGetActiveCode;
    @BindView(R.id.btRegister)
    Button mBtRegister;
    /**
     * True from a successful send until the countdown ends, and while it is true, taps on the code
     * button do nothing.
     */
    public boolean flag_sms_send = false;
    /**
     * At most one countdown runs, because a new send cancels the previous timer before starting
     * another.
     */
    private MyCountDownTimer timer;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The activity watches all three fields, so editing any of them re-evaluates the submit
        // button.
        mEtActiveCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPhoneNumber.addTextChangedListener(this);

        // The right icon of the password field becomes a visibility toggle instead of a clear
        // button.
        mEtPassword.setDeleteImgResource(R.mipmap.ic_login_eye);
        // 右侧图标点击时切换密码的显示/隐藏
        mEtPassword.setOnRightIconClickListener(new DeleteEditText.OnRightIconClickListener() {
            @Override
            public void onClick() {
                String content = mEtPassword.getText().toString().trim();
                // With an empty field the toggle does nothing, so the visibility state cannot
                // change on blank input.
                if (!TextUtils.isEmpty(content)) {
                    int type = mEtPassword.getInputType();  //获取控件的类型
                    // Any input type other than exactly visible-password text, including the
                    // initial type from the layout, is switched to visible. Only the visible type
                    // switches back to hidden.
                    if (type != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);  //如果不是查看状态，设置为查看状态
                        // Changing the input type resets the cursor, so it is moved back to the
                        // end of the text.
                        mEtPassword.setSelection(content.length());
                    } else {
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);  //当前为查看状态，切换为隐藏状态
                        mEtPassword.setSelection(content.length());
                    }
                }
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @OnClick({R.id.iv_back, R.id.tvGetActiveCode, R.id.btRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tvGetActiveCode:
                // The phone number is validated before the permission. If READ_PHONE_STATE is
                // missing, only the permission request is sent, with code 101, and no code is
                // requested on that tap, so the user must tap again after granting.
                if(!flag_sms_send) {
                    if (CheckUtils.verifyPhone(mEtPhoneNumber.getText().toString().trim())) {
                        if(ContextCompat.checkSelfPermission(this, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            AndPermission.with(this).requestCode(101).permission(permission.READ_PHONE_STATE).send();
                        }else{
                            getVerifyCode();
                        }
                    }
                }
                break;
            case R.id.btRegister:
                // Checks run in the order phone, password, code. A failed phone check shows no
                // message here, while an empty password or code shows a toast naming the missing
                // field.
                if (CheckUtils.verifyPhone(mEtPhoneNumber.getText().toString().trim())) {
                    if(!TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                        if(!TextUtils.isEmpty(mEtActiveCode.getText().toString().trim())) {
                            postReset();
                        }else{
                            t("请输入验证码");
                        }
                    }else{
                        t("请输入密码");
                    }
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void postReset() {
        // Http.getParams supplies the base parameter map, and the three trimmed field values are
        // added to it.
        HashMap<String, Object> param = Http.getParams();
        UserAPI api = Http.getInstance().create(UserAPI.class);
        param.put("account", mEtPhoneNumber.getText().toString().trim());
        param.put("password", mEtPassword.getText().toString().trim());
        param.put("phoneCode", mEtActiveCode.getText().toString().trim());
        Call<User> call = api.reset(param);
        // setIs1Request(false) is called before each request; its effect lives in BaseActivity.
        setIs1Request(false);
        request(call, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A null body and network failures both leave the screen unchanged and show no
                // message.
                if(response.body() != null) {
                    User user = response.body();
                    // Code 0 means success, so the screen confirms and closes; any other code
                    // shows the server's message.
                    if(user.code == 0) {
                        t("密码已重置");
                        finish();
                    }else{
                        t(user.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        }, "修改密码...");
    }

    /**
     * 获取手机验证码
     */
    public void getVerifyCode() {
        final HashMap<String, Object> param = Http.getParams();
        VerifyCodeAPI api = Http.getInstance().create(VerifyCodeAPI.class);
        param.put("phone", mEtPhoneNumber.getText().toString().trim());
        // Type 2 and voice 0 are fixed request parameters for the send-code endpoint.
        param.put("type", 2);
        param.put("voice", 0);
        Call<BaseEntity> call = api.sendcode(param);
        setIs1Request(false);
        request(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if(response.body() != null) {
                    BaseEntity out = response.body();
                    if(out.code == 0) {//成功
                        L.i("验证码 已发送");
                        t("验证码 已发送");
                        // Cancelling the old timer first keeps two timers from writing the button
                        // label at the same time.
                        if(timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        mTvGetActiveCode.setTextColor(Color.parseColor("#b5b5b5"));
                        // With 60000 ms and 1000 ms ticks, the label counts down from about 59s,
                        // and then onFinish restores it.
                        timer = new MyCountDownTimer(60000, 1000);
                        timer.start();
                        flag_sms_send = true;
                    }else{
                        t(out==null?"":out.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "正在请求...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep firing after the activity is destroyed.
        if(timer != null) {
            timer.cancel();
        }
    }

    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Untrimmed text is checked here, so a field holding only spaces still enables the button,
        // although onClick trims before validating.
        boolean phoneNumNoEmpty = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString());
        boolean phoneCodeNoEmpty = !TextUtils.isEmpty(mEtActiveCode.getText().toString());
        boolean phonePWDNoEmpty = !TextUtils.isEmpty(mEtPassword.getText().toString());
        mBtRegister.setEnabled(phoneNumNoEmpty && phoneCodeNoEmpty && phonePWDNoEmpty);
    }

    /**
     * An inner class, so ticks can update the code button and reset flag_sms_send on the enclosing
     * activity.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // These null checks skip label updates once the bound view field has been cleared.
            if(mTvGetActiveCode != null) {
                // Integer division truncates, so 59999 ms remaining shows 59s.
                mTvGetActiveCode.setText(millisUntilFinished / 1000 + "s重发验证码");
            }
        }

        @Override
        public void onFinish() {
            // flag_sms_send is set back to false only here, so a new code can be requested only
            // after the full countdown.
            if(mTvGetActiveCode != null) {
                mTvGetActiveCode.setText("重发验证码");
                mTvGetActiveCode.setClickable(true);
                mTvGetActiveCode.setTextColor(Color.parseColor("#007E85"));
                flag_sms_send = false;
            }
        }
    }
}
