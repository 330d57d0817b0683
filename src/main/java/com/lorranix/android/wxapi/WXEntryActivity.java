/*
 * Receives WeChat SDK callbacks, handling both login authorization and share results. A successful
 * authorization sends its code to the server through UserAPI.thirdLogin, saves the returned user
 * and posts a LoginEvent. Share results post a ShareEvent on EventBus carrying the parsed
 * transaction id and a status. Every branch of onResp finishes the activity, and the
 * successful-auth branch does so only inside the login callback.
 */
package com.lorranix.android.wxapi;

import android.os.Bundle;

import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.entity.ShareEvent;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.event.LoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent routes the intent that launched this activity to onReq or onResp on this
        // handler. If it is skipped, no callback arrives.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Authorization responses are handled only here. The return keeps them out of the
        // share-status logic below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // This cast holds because responses of type COMMAND_SENDAUTH are
                    // SendAuth.Resp. Its code is the one-time authorization code that is exchanged
                    // with the server.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    weChatLoginAction(code);
                    break;
                default:
                    finish();
                    break;
            }
            return;
        }
        String result;
        int errorCode = baseResp.errCode;
        // share state: 0 = success, 1 = cancelled, 2 = failed
        switch (errorCode) {
            // This is the only share branch that posts no ShareEvent, so listeners are not told
            // about a denied share.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "微信分享授权失败";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "微信分享成功";
                // The share's transaction string is parsed as an int to identify which share
                // finished. For example, a transaction "42" with ERR_OK posts ShareEvent(42, 0).
                EventBus.getDefault().post(new ShareEvent(Integer.parseInt(baseResp.transaction), 0));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "微信分享已取消";
                EventBus.getDefault().post(new ShareEvent(Integer.parseInt(baseResp.transaction), 1));
                break;
            default:
                EventBus.getDefault().post(new ShareEvent(Integer.parseInt(baseResp.transaction), 2));
                result = "微信分享失败";
                break;
        }
        t(result);
        finish();
    }

    private void weChatLoginAction(String code) {
        // The request carries the authorization code and a type of 8 on top of the base parameters
        // from Http.getParams.
        HashMap<String, Object> params = Http.getParams();
        UserAPI userAPI = Http.getInstance().create(UserAPI.class);
        params.put("code", code);
        params.put("type", 8);
        Call<User> userCall = userAPI.thirdLogin(params);
        setIs1Request(false);
        request(userCall, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User body = response.body();
                // Login counts as successful only when a body arrives and its code is 0. The user
                // is then saved before LoginEvent is posted, so subscribers can read the stored
                // user, and RESULT_OK goes back to the caller.
                if (body != null && body.code == 0) {
                    L.i("登录成功");
                    UserManager.saveUser(body);
                    EventBus.getDefault().post(new LoginEvent(true));
                    setResult(RESULT_OK);
                } else {
                    t(body == null ? "" : body.message);
                }
                // The activity closes whatever the server answered, whether or not login
                // succeeded.
                finish();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                // A network failure closes the activity with no message and no LoginEvent.
                finish();
            }
        }, "正在登录");
    }
}
