/*
 * Runs the login screen for phone-and-password, Weibo, QQ and WeChat sign-in. The login button is
 * enabled only while both edit texts hold text. A tap checks the phone number and the
 * READ_PHONE_STATE permission, and then login() posts the credentials through UserAPI. Weibo and
 * QQ return a token that loginOss exchanges with the server, and their results reach mSsoHandler
 * or mTencent through onActivityResult. A successful server reply saves the User, posts a
 * LoginEvent, sets RESULT_OK and finishes. EventBus registration lasts from initActivity to
 * onDestroy, and the loading display closes on a LoginEvent or on onPause.
 */
package com.lorranix.android.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.lorranix.android.R;
import com.lorranix.android.config.Constants;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.utils.CheckUtils;
import com.lorranix.android.utils.Utils;
import com.lorranix.android.views.DeleteEditText;
import com.lorranix.android.views.STextView;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements TextWatcher {

    /**
     * intent4Result starts this screen with this request code; the caller's onActivityResult
     * receives it together with RESULT_OK after a successful login.
     */
    public static final int REQUET_LOGIN = 0xff01;

    @BindView(R.id.imageView2) ImageView mImageView2;
    @BindView(R.id.ivSina) ImageView mIvSina;
    @BindView(R.id.ivQQ) ImageView mIvQQ;
    @BindView(R.id.ivWechat) ImageView mIvWechat;
    @BindView(R.id.etPhoneNumber) DeleteEditText mEtPhoneNumber;
    @BindView(R.id.etPassword) DeleteEditText mEtPassword;
    @BindView(R.id.tvForgetPassword) STextView mTvForgetPassword;
    @BindView(R.id.tvRegister) STextView mTvRegister;
    @BindView(R.id.btLogin) Button mBtLogin;
    /**
     * Kept as a field because onActivityResult must forward results to it; it stays null until
     * loginByWb runs, which the null check there allows for.
     */
    private SsoHandler mSsoHandler;

    /**
     * AndPermission calls this from onRequestPermissionsResult; only request code 101, the code
     * onClick uses, leads to login() once the permission is granted.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override public void onSucceed(int requestCode) {
            if (requestCode == 101){
                login();
            }
        }

        @Override public void onFailed(int requestCode) {

        }
    };

    @Override protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override protected void initActivity(Bundle savedInstanceState) {
        // Both fields report to this activity's afterTextChanged, so typing in either one
        // re-checks whether the login button can be enabled.
        mEtPhoneNumber.addTextChangedListener(this);
        mEtPassword.addTextChangedListener(this);
        mEtPassword.setDeleteImgResource(R.mipmap.ic_login_eye);
        mEtPassword.setOnRightIconClickListener(new DeleteEditText.OnRightIconClickListener() {
            @Override public void onClick() {
                String s = mEtPassword.getText().toString().trim();
                // s is trimmed, so text made only of spaces never toggles, and with trailing
                // spaces the cursor lands before them; for example "ab " puts it at 2.
                if (!TextUtils.isEmpty(s)){
                    int inputType = mEtPassword.getInputType();
                    // Any input type other than visible text, including the hidden-password type,
                    // switches to visible; only the visible type switches back to hidden, and the
                    // cursor moves to the end each time.
                    if (inputType != (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT)){
                        mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|InputType.TYPE_CLASS_TEXT);
                        mEtPassword.setSelection(s.length());
                    }else{
                        mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                        mEtPassword.setSelection(s.length());
                    }
                }
            }
        });
        // Paired with unregister in onDestroy; onEvent receives a LoginEvent only while this
        // registration holds.
        EventBus.getDefault().register(this);
    }

    @Override protected void requestData() {

    }

    @Override protected void requestDone() {

    }

    @Override protected void onResume() {
        super.onResume();
        // If a user is already saved as logged in when this screen returns to the front, the
        // screen closes at once.
        if (UserManager.getUser().isLogin()){
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.ivSina, R.id.ivQQ, R.id.ivWechat, R.id.tvForgetPassword, R.id.tvRegister, R.id.btLogin})
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing listener; a rapid repeat tap returns
        // before any branch runs.
        if (Utils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ivSina:
                loginByWb();
                break;
            case R.id.ivQQ:
                loginByQQ();
                break;
            case R.id.ivWechat:
                loginByWx();
                break;
            case R.id.tvForgetPassword:
                ResetPasswordActivity.intent(this);
                break;
            case R.id.tvRegister:
                RegisterActivity.intent(this);
                break;
            case R.id.btLogin:
                String phone = mEtPhoneNumber.getText().toString().trim();
                // Only the phone number is validated here; afterTextChanged checked the password
                // only for being non-empty. If verifyPhone fails, this method does nothing more.
                if (CheckUtils.verifyPhone(phone)) {
                    // Without READ_PHONE_STATE the request goes out with code 101 and login()
                    // waits for the permission listener; with the permission granted, login() runs
                    // at once.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        AndPermission.with(this)
                                .requestCode(101)
                                .permission(Manifest.permission.READ_PHONE_STATE).send();
                    }else{
                        login();
                    }
                }
                break;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to AndPermission, which reports to listener by request
        // code.
        AndPermission.onRequestPermissionsResult(this , requestCode , permissions ,grantResults ,listener);
    }

    public void login() {
        HashMap<String, Object> param = Http.getParams();
        UserAPI userAPI = Http.getInstance().create(UserAPI.class);
        // Both values are trimmed before sending, but afterTextChanged tests the untrimmed text,
        // so a password of spaces enables the button and sends an empty string.
        param.put("account", mEtPhoneNumber.getText().toString().trim());
        param.put("password", mEtPassword.getText().toString().trim());
        Call<User> login = userAPI.login(param);
        setIs1Request(false);
        request(login, new retrofit2.Callback<User>() {
            @Override public void onResponse(Call<User> call, Response<User> response) {
                // A null body is ignored with no message; code 0 marks success, and any other code
                // shows the server's message text.
                if (response.body() != null){
                    User loginSuccess = response.body();
                    if (loginSuccess.code == 0){
                        L.i("登录成功");
                        UserManager.saveUser(loginSuccess);
                        EventBus.getDefault().post(new LoginEvent());
                        // RESULT_OK is set before finish so a caller that used intent4Result
                        // learns that the login succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        t(loginSuccess == null ? "":loginSuccess.message);
                    }
                }
            }

            @Override public void onFailure(Call<User> call, Throwable t) {
                t("登录失败");
            }
        }, "正在登录...");
    }

    /**
     * 非Activity的Context需要加上新任务标志才能启动界面
     */
    public static void intent(@NonNull Context activity) {
        Intent intent = new Intent();
        if (!(activity instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(activity , LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Needs an Activity because the result comes back to that activity's onActivityResult under
     * REQUET_LOGIN.
     */
    public static void intent4Result(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity , LoginActivity.class);
        activity.startActivityForResult(intent , REQUET_LOGIN);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The edited text s is ignored and both fields are read again, because either one may have
     * changed; for example, a phone number with an empty password leaves the button disabled.
     */
    @Override public void afterTextChanged(Editable s) {
        boolean phoneNumNoEmpty ;
        if (!TextUtils.isEmpty(mEtPhoneNumber.getText().toString())){
            phoneNumNoEmpty = true;
        }else{
            phoneNumNoEmpty = false;
        }
        boolean phonePWDNoEmpty ;
        if (!TextUtils.isEmpty(mEtPassword.getText().toString())){
            phonePWDNoEmpty = true;
        }else{
            phonePWDNoEmpty = false;
        }

        if (phoneNumNoEmpty && phonePWDNoEmpty){
            mBtLogin.setEnabled(true);
        }else{
            mBtLogin.setEnabled(false);
        }

    }

    public void loginByWx(){

        // The loading display is not closed here after sendReq; it closes when a LoginEvent
        // arrives or when onPause runs as another screen covers this one.
        loadingShow("登录中...");

        //微信登陆
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo" ;

        api.sendReq(req);
    }

    /**
     * Runs on the main thread because it touches the loading display; it fires for any LoginEvent
     * posted while registered, including those this class posts itself just before finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent){
        loadingClose();
    }

    @Override protected void onPause() {
        super.onPause();
        // Closing here stops the loading display from staying up while another screen, such as a
        // third-party sign-in page, is in front.
        loadingClose();
    }

    public void loginByWb(){

        loadingShow("登录中...");

        //微博登录
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", Constants.REDIRECT_URL, Constants.SCOPE);
        // The SDK is installed with the app key on every tap, and a new SsoHandler replaces any
        // earlier one, so onActivityResult forwards to the latest handler.
        WbSdk.install(this,mAuthInfo);
        mSsoHandler = new SsoHandler(LoginActivity.this);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override public void onSuccess(final Oauth2AccessToken token) {
                // The success callback switches to the UI thread before closing the loading
                // display; only a token with a valid session is saved and sent to loginOss, and
                // otherwise nothing further happens.
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        loadingClose();
                        if (token.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(LoginActivity.this, token);
                            loginOss(token.getToken() ,
                                    token.getRefreshToken(),
                                    token.getUid() ,
                                    String.valueOf(token.getExpiresTime()),
                                    String.valueOf(1));//type=1 微博登录类型
                        }
                    }
                });

            }

            @Override public void cancel() {

                Toast.makeText(LoginActivity.this,
                        R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
            }

            @Override public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                Toast.makeText(LoginActivity.this,
                        wbConnectErrorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a third-party token to the server through UserAPI.thirdOssLogin and, on success,
     * follows the same steps as login(); QQ callers pass an empty refresh token.
     */
    private void loginOss(String token , String refreshToken , String thirdUser , String expires , String type ) {
        HashMap<String, Object> params = Http.getParams();
        //用户授权时生成的访问令牌
        params.put("token", token);
        //用于刷新access_token
        params.put("refreshToken", refreshToken);
        //三方登陆的用户id
        params.put("thirdUser", thirdUser);
        //access_token的生命周期
        params.put("expires", expires);
        //登录类型 1:微博登录 4:QQ登录
        params.put("type" , type);
        UserAPI userAPI = Http.getInstance().create(UserAPI.class);
        Call<User> user = userAPI.thirdOssLogin(params);
        setIs1Request(false);
        request(user, new retrofit2.Callback<User>() {
            @Override public void onResponse(Call<User> call, Response<User> response) {
                User body = response.body();
                // Unlike login(), any unsuccessful reply, whether a null body or a nonzero code,
                // shows the same fixed failure message.
                if (body != null && body.code == 0){
                    UserManager.saveUser(body);
                    EventBus.getDefault().post(new LoginEvent());
                    setResult(RESULT_OK);
                    finish();
                }else{
                    t("登录失败");
                }
            }

            @Override public void onFailure(Call<User> call, Throwable t) {
                t("登录失败");
            }
        } , "正在登录");
    }

    /**
     * Set by loginByQQ and reused by onActivityResult, so it must be created before a QQ login
     * result arrives.
     */
    Tencent mTencent;
    public void loginByQQ(){
        loadingShow("登录中...");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID" , getApplicationContext());
        // Without a valid session, login hands off to QQ and the answer returns through
        // onActivityResult; with one, the stored token goes straight to loginOss.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this , "Scope" , null);
        }else{
            // getExpiresIn is treated as an absolute time in milliseconds; for example, an expiry
            // 3,600,000 ms after now sends "3600" seconds left.
            loginOss(mTencent.getAccessToken() , "" , mTencent.getOpenId() ,
                    String.valueOf((mTencent.getExpiresIn() - System.currentTimeMillis()) / 1000) , String.valueOf(4));
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ登录的请求码
        if (requestCode == 11101){
            // Only a RESULT_OK reply is passed to handleLoginData; any other result code for this
            // request is dropped.
            if (resultCode == RESULT_OK)
                mTencent.handleLoginData(data, new IUiListener() {
                    @Override
                    public void onComplete(Object response) {
                        // Only a JSONObject reply is read. A missing access_token, expires_in or
                        // openid makes get throw a JSONException, which is printed and skips
                        // loginOss. expires_in is passed on unconverted, unlike the computed value
                        // in loginByQQ.
                        if (response instanceof JSONObject){
                            JSONObject response_o = (JSONObject) response;
                            try {
                                Object access_token = response_o.get("access_token");
                                Object expires_in = response_o.get("expires_in");
                                Object openid = response_o.get("openid");
                                loginOss(access_token.toString() ,
                                        "" ,
                                        openid.toString(),
                                        expires_in.toString(),
                                        String.valueOf(4));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        t("登录失败");
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("");
                    }
                });
        }

        // The QQ check above does not return, so once a Weibo login has created mSsoHandler, every
        // result, including one for the QQ code, reaches it as well.
        if (mSsoHandler != null){
            mSsoHandler.authorizeCallBack(requestCode , resultCode , data);
        }
    }

}
