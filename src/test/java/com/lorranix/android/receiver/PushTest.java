/*
 * Tests the push integration. It covers the token the push SDK stores in the obretor_push
 * preferences, its upload for a logged-in user when the main screen starts, message broadcasts
 * turned into notifications, and the SDK's service and activity. Each test that starts
 * MainActivity first grants READ_PHONE_STATE. Messages arrive as com.obretor.action.MESSAGE
 * broadcasts with JSON in the com.obretor.MESSAGE extra. A notification's content intent opens the
 * main screen, which then routes push_url to its own screen.
 */
package com.lorranix.android.receiver;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorranix.android.HippoTest;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.obretor.push.DeamonService;
import com.obretor.push.RichpushActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends HippoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String registeredToken() {
        // Reads the token the SDK registered, or null when none has been stored.
        return app.getSharedPreferences("obretor_push", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void uploadsThePushTokenOfALoggedInUser() throws Exception {
        final User user = loginAs("13910000001", "pw");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start(MainActivity.class, null);
        // The token reaches the server after startup, so the server's copy is awaited and then
        // compared with the copy stored on the device.
        waitFor(() -> server.pushToken(user.uid, TokenPosterUtil.PUSH_TYPE_OBRETOR) != null);
        assertEquals(registeredToken(), server.pushToken(user.uid, TokenPosterUtil.PUSH_TYPE_OBRETOR));
    }

    @Test
    public void uploadsNoTokenWhenLoggedOut() throws Exception {
        // The request log is read from standard output, so output is captured while main starts,
        // and the finally block restores the real stream even when the wait fails.
        PrintStream log = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        System.setOut(new PrintStream(requests, true));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            start(MainActivity.class, null);
            // The ad request shows that startup requests have run, and the extra 500 ms leaves
            // time for a token upload that must not happen.
            waitFor(() -> requests.toString().contains("/common/ad"));
            pass(500);
        } finally {
            System.setOut(log);
        }
        // A token is still registered on the device; only its upload is skipped while logged out.
        assertFalse(registeredToken() == null);
        assertFalse(requests.toString().contains("/common/push/token"));
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsScreen() throws Exception {
        app.sendBroadcast(new Intent("com.obretor.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("com.obretor.MESSAGE", "{\"title\":\"精彩回放\",\"content\":\"CBA 集锦上线\",\"push_url\":\"hippo://video/101\"}"));
        pass(100);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification takes its title from the message's title field.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("精彩回放", shadowOf(notification).getContentTitle().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Starting main with the saved intent hands push_url to the router, which starts video
        // 101.
        MainActivity main = start(MainActivity.class, open);
        Intent video = next(main);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(101, video.getLongExtra("id", 0));
    }

    @Test
    public void aMessageWithoutItsJsonIsDropped() {
        // One broadcast lacks the extra, and the other carries plain text that is not JSON;
        // neither may post a notification.
        app.sendBroadcast(new Intent("com.obretor.action.MESSAGE").setPackage(app.getPackageName()));
        app.sendBroadcast(new Intent("com.obretor.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("com.obretor.MESSAGE", "精彩回放"));
        pass(100);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theSdkShellsRunWithoutAnImplementation() {
        // The service returns no binder, and the activity stays open after setup.
        assertNull(Robolectric.buildService(DeamonService.class).create().get().onBind(new Intent()));
        assertFalse(Robolectric.buildActivity(RichpushActivity.class).setup().get().isFinishing());
    }
}
