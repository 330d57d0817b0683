/*
 * Drives RegisterActivity: requesting an SMS code, registering with it, the resend countdown, a
 * refused wrong code, and a missing password. Before every test, grant() gives the app
 * READ_PHONE_STATE. The correct code comes from the test server through server.smsCode.
 */
package com.lorranix.android.module.login;

import android.Manifest;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends HippoTest {

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        final RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.etPhoneNumber, "13900000001");
        click(activity.findViewById(R.id.tvGetActiveCode));
        // Waits until the activity sets flag_sms_send, then lets one second pass, after which the
        // button shows a countdown ending in the seconds-to-resend text.
        waitFor(() -> activity.flag_sms_send);
        pass(1000);
        assertTrue(text(activity, R.id.tvGetActiveCode).endsWith("s重发验证码"));

        type(activity, R.id.etPassword, "pw1");
        // The code typed is the one the server sent to this number.
        type(activity, R.id.etActiveCode, server.smsCode("13900000001", 1));
        click(activity.findViewById(R.id.btRegister));
        waitFor(() -> activity.isFinishing());
        assertTrue(UserManager.getUser().isLogin());

        // After 61 simulated seconds the countdown is over and the button reads just resend code
        // again.
        pass(61000);
        assertEquals("重发验证码", text(activity, R.id.tvGetActiveCode));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        final RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.etPhoneNumber, "13900000002");
        click(activity.findViewById(R.id.tvGetActiveCode));
        waitFor(() -> activity.flag_sms_send);
        type(activity, R.id.etPassword, "pw2");
        // The wrong code always differs from the real one: if the server's code happens to be
        // 000000, 111111 is used instead.
        type(activity, R.id.etActiveCode, "000000".equals(server.smsCode("13900000002", 1)) ? "111111" : "000000");
        click(activity.findViewById(R.id.btRegister));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.getUser().isLogin());
    }

    @Test
    public void aMissingPasswordIsAskedFor() {
        RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.etPhoneNumber, "13900000003");
        type(activity, R.id.etActiveCode, "123456");
        // A missing password is caught before anything is sent: the toast is already there without
        // a wait, and no code was ever requested.
        click(activity.findViewById(R.id.btRegister));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
