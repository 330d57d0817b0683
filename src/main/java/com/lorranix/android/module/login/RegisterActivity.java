/*
 * Lets a user register with a phone number, a password and an SMS code. Taps arrive through
 * onClick. The code button checks the phone number and makes sure READ_PHONE_STATE is granted,
 * asking through AndPermission whose result comes back through listener, and then calls
 * getVerifyCode; the register button checks all three fields before postRegist. A successful code
 * request starts a 60-second MyCountDownTimer, and flag_sms_send, shared by the click handler, the
 * send callback and the timer, blocks further sends until the countdown ends. afterTextChanged
 * keeps the register button enabled only while every field has text.
 */
package com.lorranix.android.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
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
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.api.VerifyCodeAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.utils.CheckUtils;
import com.lorranix.android.views.DeleteEditText;
import com.lorranix.android.views.STextView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements TextWatcher {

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
    private Object verifyCode;
    private MyCountDownTimer timer;
    /**
     * Set by a successful code send and cleared when the countdown finishes; while it is true,
     * taps on the code button do nothing.
     */
    public boolean flag_sms_send = false;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The activity watches all three fields so afterTextChanged can re-evaluate the register
        // button after any edit.
        mEtActiveCode.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPhoneNumber.addTextChangedListener(this);

        // The right-hand icon of the password field is used as the show/hide toggle handled below.
        mEtPassword.setDeleteImgResource(R.mipmap.ic_login_eye);
        mEtPassword.setOnRightIconClickListener(new DeleteEditText.OnRightIconClickListener() {  //显示隐藏密码

            @Override
            public void onClick() {
                String content = mEtPassword.getText().toString().trim();
                // An empty or whitespace-only password leaves the input type unchanged.
                if (!TextUtils.isEmpty(content)) {
                    int inputType = mEtPassword.getInputType();
                    // Any type other than visible-password, including the starting one, switches
                    // to visible, and only the visible type switches back to hidden. The cursor is
                    // then set to the trimmed length, for example 8 for "abcd1234".
                    if (inputType != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        mEtPassword.setSelection(content.length());

                    } else {
                        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
                // Ignored while a sent code is still counting down.
                if (flag_sms_send) {
                    // 短信已发送
                } else if (CheckUtils.verifyPhone(mEtPhoneNumber.getText().toString().trim())) {
                    // Without READ_PHONE_STATE, the code is requested only after the grant arrives
                    // through listener with request code 101. A denial sends nothing.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        AndPermission.with(this)
                                .requestCode(101)
                                .permission(Manifest.permission.READ_PHONE_STATE)
                                .send();
                    } else {
                        getVerifyCode();
                    }

                }

                break;
            case R.id.btRegister:
                // The password and code are checked on their trimmed text, so whitespace-only
                // input is stopped here even though afterTextChanged enabled the button.
                if (CheckUtils.verifyPhone(mEtPhoneNumber.getText().toString().trim())) {
                    if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                        t("请输入密码");
                    } else if (TextUtils.isEmpty(mEtActiveCode.getText().toString().trim())) {
                        t("请输入验证码");
                    } else {
                        postRegist();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void postRegist() {
        HashMap<String, Object> param = Http.getParams();
        UserAPI mUserAPI = Http.getInstance().create(UserAPI.class);
        param.put("account", mEtPhoneNumber.getText().toString().trim());
        param.put("password", mEtPassword.getText().toString().trim());
        param.put("phoneCode", mEtActiveCode.getText().toString().trim());
        Call<User> call = mUserAPI.regist(param);
        setIs1Request(false);
        request(call, new retrofit2.Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.body() != null) {
                    User user = response.body();
                    // Code 0 means success: the returned user is saved and the screen closes. Any
                    // other code shows the server message, and a null body or a network failure
                    // leaves the screen as it is.
                    if (user.code == 0) {
                        UserManager.saveUser(user);
                        finish();
                    } else {
                        t(user.message);
                    }
                }

            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        }, "正在注册...");
    }

    /**
     * Receives permission results forwarded by onRequestPermissionsResult. Only request code 101,
     * the phone-state request from onClick, leads to getVerifyCode.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode) {
            switch (requestCode) {
                case 101:
                    getVerifyCode();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 此处一定要调用AndPermission.onRequestPermissionsResult()
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }

    /**
     * Starts this screen from the given activity without extras.
     */
    public static void intent(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public void getVerifyCode() {
        HashMap<String, Object> param = Http.getParams();
        VerifyCodeAPI mVerifyCodeAPI = Http.getInstance().create(VerifyCodeAPI.class);
        param.put("phone", mEtPhoneNumber.getText().toString().trim());
        param.put("type", 1);
        param.put("voice", 0);
        Call<BaseEntity> call = mVerifyCodeAPI.sendcode(param);
        setIs1Request(false);
        request(call, new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null) {
                    BaseEntity body = response.body();
                    if (body.code == 0) {
                        L.i("验证码 已发送");
                        // Any earlier countdown is cancelled before a new one starts, so only one
                        // timer updates the label.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        mTvGetActiveCode.setTextColor(Color.parseColor("#b5b5b5"));
                        // 60000 ms with 1000 ms ticks gives about 60 label updates, after which
                        // onFinish allows sending again.
                        timer = new MyCountDownTimer(60000, 1000);
                        timer.start();

                        flag_sms_send = true;
                    } else {
                        t(body == null ? "" : body.message);
                    }

                }

            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "正在请求...");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Raw, untrimmed text is tested here, so a field holding only spaces still counts as
        // filled.
        boolean flag_phone_number_no_empty = !TextUtils.isEmpty(mEtPhoneNumber.getText().toString());
        boolean flag_phone_code_no_empty = !TextUtils.isEmpty(mEtActiveCode.getText().toString());
        boolean flag_phone_password_no_empty = !TextUtils.isEmpty(mEtPassword.getText().toString());

        mBtRegister.setEnabled(flag_phone_number_no_empty && flag_phone_code_no_empty && flag_phone_password_no_empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from reaching the label after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, for example 59400 ms becomes 59s. The null check skips the
            // update once the field has been cleared by unbinding.
            if (mTvGetActiveCode != null)
                mTvGetActiveCode.setText(millisUntilFinished / 1000 + "s重发验证码");
        }

        @Override
        public void onFinish() {
            if (mTvGetActiveCode != null) {
                mTvGetActiveCode.setText("重发验证码");
                mTvGetActiveCode.setClickable(true);
                mTvGetActiveCode.setTextColor(Color.parseColor("#007E85"));
                // Clearing the flag here, together with the label reset, is what allows the next
                // code request.
                flag_sms_send = false;
            }
        }
    }
}
