/*
 * Drives LoginActivity through phone-and-password login, a wrong password, the phone-state
 * permission request, an invalid number, and the WeChat, Weibo and QQ logins, each checked by
 * whether UserManager reports a logged-in user. The password tests first log in with loginAs and
 * log out, so they start logged out with an account the server accepts for that password.
 * openLogin grants READ_PHONE_STATE before the activity starts; the permission test starts without
 * it. The third-party tests never leave the process: each one answers the activity itself, through
 * answerFromWechat or through a result delivered with ShadowActivity.receiveResult.
 */
package com.lorranix.android.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends HippoTest {

    private LoginActivity openLogin() {
        // The grant has to come before start so that tapping login goes straight to the request
        // instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return start(LoginActivity.class, null);
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        loginAs("13810000001", "secret1");
        UserManager.logout();
        final LoginActivity activity = openLogin();
        type(activity, R.id.etPhoneNumber, "13810000001");
        // The login button stays disabled until both the phone number and the password are filled
        // in.
        assertFalse(activity.findViewById(R.id.btLogin).isEnabled());
        type(activity, R.id.etPassword, "secret1");
        assertTrue(activity.findViewById(R.id.btLogin).isEnabled());

        click(activity.findViewById(R.id.btLogin));
        // A successful login finishes the activity with RESULT_OK.
        waitFor(() -> activity.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        loginAs("13810000002", "secret2");
        UserManager.logout();
        final LoginActivity activity = openLogin();
        type(activity, R.id.etPhoneNumber, "13810000002");
        type(activity, R.id.etPassword, "wrong");
        click(activity.findViewById(R.id.btLogin));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The password is rejected by the server, so the toast shows the server's message and the
        // user stays logged out.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getUser().isLogin());
    }

    @Test
    public void asksForThePhoneStatePermissionFirst() throws Exception {
        loginAs("13810000003", "secret3");
        UserManager.logout();
        final LoginActivity activity = start(LoginActivity.class, null);
        type(activity, R.id.etPhoneNumber, "13810000003");
        type(activity, R.id.etPassword, "secret3");
        click(activity.findViewById(R.id.btLogin));
        // Without the permission, tapping login only requests it with code 101. Robolectric shows
        // no prompt, so the grant is delivered by calling onRequestPermissionsResult directly, and
        // the login then goes ahead.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> activity.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
    }

    @Test
    public void aWrongPhoneNumberIsNotSent() {
        LoginActivity activity = openLogin();
        type(activity, R.id.etPhoneNumber, "12345");
        type(activity, R.id.etPassword, "x");
        click(activity.findViewById(R.id.btLogin));
        // A five-digit number is refused on the spot: the invalid-number toast is already there
        // without any wait.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logsInWithWechat() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.ivWechat));

        // the WeChat app is absent: its SendAuth answer is delivered to WXEntryActivity as WeChat would send it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // answerFromWechat delivers the response to WXEntryActivity, which logs in and finishes.
        // LoginActivity only notices when it resumes, so onResume is called by hand.
        final WXEntryActivity entry = answerFromWechat(resp, ConstantsAPI.COMMAND_SENDAUTH);
        waitFor(() -> entry.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
        login.onResume();
        assertTrue(login.isFinishing());
    }

    @Test
    public void logsInWithWeibo() throws Exception {
        final LoginActivity activity = openLogin();
        click(activity.findViewById(R.id.ivSina));
        // The Weibo button starts an activity for a result in the com.sina.weibo package; the test
        // answers it with token extras through receiveResult.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", request.getComponent().getPackageName());

        Intent answer = new Intent().putExtra("access_token", "wb-token").putExtra("expires_in", "3600")
                .putExtra("uid", "wb-user-1").putExtra("refresh_token", "wb-refresh");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        waitFor(() -> activity.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logsInWithQQ() throws Exception {
        final LoginActivity activity = openLogin();
        click(activity.findViewById(R.id.ivQQ));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", request.getComponent().getPackageName());

        // The QQ answer carries the token and openid as JSON under key_response.
        Intent answer = new Intent().putExtra("key_response",
                "{\"access_token\":\"qq-token\",\"expires_in\":7776000,\"openid\":\"qq-user-1\"}");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        waitFor(() -> activity.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
