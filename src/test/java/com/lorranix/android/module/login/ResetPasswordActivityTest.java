/*
 * Resets the password of an existing account with an SMS code from the test server, then proves
 * the new password works by logging in with it through LoginActivity.
 */
package com.lorranix.android.module.login;

import android.Manifest;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPasswordActivityTest extends HippoTest {

    @Test
    public void resetsThePasswordThenLogsInWithIt() throws Exception {
        // The account is created with the old password and logged out, so the reset starts logged
        // out.
        loginAs("13700000001", "old");
        UserManager.logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final ResetPasswordActivity reset = start(ResetPasswordActivity.class, null);
        type(reset, R.id.etPhoneNumber, "13700000001");
        click(reset.findViewById(R.id.tvGetActiveCode));
        waitFor(() -> reset.flag_sms_send);
        type(reset, R.id.etPassword, "new");
        // The code typed is the one the server sent to this number for the reset.
        type(reset, R.id.etActiveCode, server.smsCode("13700000001", 2));
        click(reset.findViewById(R.id.btRegister));
        waitFor(() -> reset.isFinishing());
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // The same process holds the permission granted above, so logging in with the new password
        // finishes without asking for it.
        final LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etPhoneNumber, "13700000001");
        type(login, R.id.etPassword, "new");
        click(login.findViewById(R.id.btLogin));
        waitFor(() -> login.isFinishing());
        assertTrue(UserManager.getUser().isLogin());
    }
}
