/*
 * Exercises the user's own area: editing the profile with an avatar upload and the gender and
 * birthday pickers, favourites, reservations, system messages, feedback, settings and the My tab.
 * Each test logs in with its own phone number and seeds server state through the API interfaces
 * with post. It then drives the screens and waits for their asynchronous loads. Events is
 * registered on the default EventBus only around the step whose event is checked, so its last
 * field holds that step's event.
 */
package com.lorranix.android.module.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.module.event.LogoutEvent;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.fragment.MyFragment;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.module.webview.WebviewAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyAreaTest extends HippoTest {

    /**
     * Keeps only the last SubscribeEvent or LogoutEvent it received.
     */
    public static class Events {
        Object last;

        @Subscribe
        public void onEvent(SubscribeEvent event) {
            last = event;
        }

        @Subscribe
        public void onEvent(LogoutEvent event) {
            last = event;
        }
    }

    /**
     * Seeds data for the logged-in user through synchronous API calls, each of which must return
     * code 0. With what set to "favourite", it adds an attention from key=value plus targetId. Any
     * other value of what subscribes with key=value and ignores targetId. For example,
     * post("reserve", "id", 201, 0) reserves item 201.
     */
    private static void post(String what, String key, Object value, long targetId) throws Exception {
        HashMap<String, Object> params = Http.getParams();
        params.put(key, value);
        if ("favourite".equals(what)) {
            params.put("targetId", targetId);
            assertEquals(0, Http.getInstance().create(AttentionAPI.class).attentionAdd(params).execute().body().code);
        } else {
            assertEquals(0, Http.getInstance().create(LiveAPI.class).subscribe(params).execute().body().code);
        }
    }

    @Test
    public void editsTheProfile() throws Exception {
        loginAs("13890000001", "pw");
        // Storage is granted up front, so picking from the gallery proceeds without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final EditUserInfoActivity activity = start(EditUserInfoActivity.class, null);

        // avatar from the gallery: the picked image is uploaded and shown
        click(activity.findViewById(R.id.rlEditAvatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFromGallery).performClick();
        // The gallery pick is started for a result. The test answers it with a content URI whose
        // registered stream begins with the PNG signature bytes, and the upload result then
        // carries a /files/upload- url.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        waitFor(() -> activity.mFileUploadRes != null);
        assertTrue(activity.mFileUploadRes.url.contains("/files/upload-"));

        // gender from the wheel, birthday from the date picker, a new nickname
        click(activity.findViewById(R.id.rlEditSex));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(wheel.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        withText(wheel.getWindow().getDecorView(), "确定").performClick();
        assertEquals("女", text(activity, R.id.tv_gender));
        click(activity.findViewById(R.id.rlEditBirthday));
        Dialog date = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(date.getWindow().getDecorView(), NumberPicker.class)).setValue(1999);
        withText(date.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        assertTrue(text(activity, R.id.tv_birthday).startsWith("1999"));
        type(activity, R.id.et_nick_name, "小河马");

        // Saving through tv_func finishes the screen once the update returns. The stored user then
        // has the new name, gender 1, and the uploaded url as its header.
        click(activity.findViewById(R.id.tv_func));
        waitFor(activity::isFinishing);
        User.UserInfoBean info = UserManager.getUser().user_info;
        assertEquals("小河马", info.name);
        assertEquals(1, info.gender);
        assertEquals(activity.mFileUploadRes.url, info.header);
    }

    @Test
    public void asksForTheCameraAtOnceAndSurvivesAFailedUpload() throws Exception {
        loginAs("13892200008", "pw");
        final EditUserInfoActivity activity = start(EditUserInfoActivity.class, null);

        // the camera needs the camera and the storage, neither allowed yet: one request asks for both
        click(activity.findViewById(R.id.rlEditAvatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFromCamera).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // a picture from the gallery whose upload gets an error page: the screen stays and keeps no upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.rlEditAvatar));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFromGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3}));
        // The upload path is set to fail with 500 before the picked image arrives.
        server.fail("common/upload", 500);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Once the latest dialog is no longer showing, the screen must still be open and
        // mFileUploadRes must still be null.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, activity.mFileUploadRes);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savingWithoutPickingAGenderKeepsIt() throws Exception {
        // Sets gender 2 both on the server and in the saved user, so the screen opens with gender
        // 2. Saving without touching the wheel must keep it at 2.
        User user = loginAs("13890000002", "pw");
        HashMap<String, Object> params = Http.getParams();
        params.put("gender", 2);
        params.put("name", "老河马");
        params.put("birthday", 19900101);
        assertEquals(0, Http.getInstance().create(UserAPI.class).update(params).execute().body().code);
        user.user_info.gender = 2;
        user.user_info.birthday = 19900101;
        UserManager.saveUser(user);

        final EditUserInfoActivity activity = start(EditUserInfoActivity.class, null);
        click(activity.findViewById(R.id.tv_func));
        waitFor(activity::isFinishing);
        assertEquals(2, UserManager.getUser().user_info.gender);
    }

    @Test
    public void managesFavourites() throws Exception {
        loginAs("13890000003", "pw");
        // Two favourites are seeded, target type 2 with id 101 and target type 4 with id 301, so
        // the list expects 2 rows.
        post("favourite", "targetType", 2, 101);
        post("favourite", "targetType", 4, 301);
        final MyCollectionActivity activity = start(MyCollectionActivity.class, null);
        final ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> activity.getAdapter().getCount() == 2);

        // Clicking position 1 opens the video detail screen.
        list.performItemClick(null, 1, 0);
        assertEquals(VideoDetailActivity.class.getName(), next(activity).getComponent().getClassName());
        // A long press on position 0 asks for confirmation, and POSITIVE deletes that favourite,
        // leaving 1 row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> activity.getAdapter().getCount() == 1);
    }

    @Test
    public void cancelsAReservation() throws Exception {
        loginAs("13890000004", "pw");
        // Reservations 201 and 208 are seeded.
        post("reserve", "id", 201, 0);
        post("reserve", "id", 208, 0);
        final MyReserverActivity activity = start(MyReserverActivity.class, null);
        final ListView list = activity.findViewById(R.id.listView);
        waitFor(() -> activity.getAdapter().getCount() == 2);

        Events events = new Events();
        EventBus.getDefault().register(events);
        // Long-pressing position 0 and confirming cancels one reservation. The test expects the
        // posted SubscribeEvent to carry id 208.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> activity.getAdapter().getCount() == 1);
        EventBus.getDefault().unregister(events);
        assertEquals(208, ((SubscribeEvent) events.last).id);
    }

    @Test
    public void readsSystemMessages() throws Exception {
        final SystemMessageActivity activity = start(SystemMessageActivity.class, null);
        waitFor(() -> activity.getAdapter().getCount() > 0);
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        // The item click starts its screen asynchronously, so the test waits for it. The first
        // message must open a screen with id 201.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(201, next(activity).getLongExtra("id", 0));
    }

    @Test
    public void sendsFeedback() throws Exception {
        loginAs("13890000005", "pw");
        final FeedBackActivity activity = start(FeedBackActivity.class, null);
        click(activity.findViewById(R.id.tv_send));
        // Sending with an empty input only shows the toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.input, "视频卡顿");
        click(activity.findViewById(R.id.tv_send));
        // After sending, the list holds 2 entries and the input has been cleared.
        waitFor(() -> activity.getAdapter().getCount() == 2);
        assertEquals("", text(activity, R.id.input));
    }

    @Test
    public void usesTheSettings() throws Exception {
        loginAs("13890000006", "pw");
        // A junk file in the cache makes the size text non-empty; the test expects it to end in B.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").createNewFile();
        final SettingActivity activity = start(SettingActivity.class, null);
        waitFor(() -> text(activity, R.id.tv_cach).endsWith("B"));

        click(activity.findViewById(R.id.rlCleanCache));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After confirming the cleanup, the text reads 0M and the junk file is gone.
        waitFor(() -> "0M".equals(text(activity, R.id.tv_cach)));
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").exists());

        click(activity.findViewById(R.id.rlFeedBack));
        assertEquals(FeedBackActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.rlComment));
        // The rating entry opens the app's market details link.
        assertEquals("market://details?id=com.lorranix.android", next(activity).getData().toString());
        click(activity.findViewById(R.id.rlAboutUs));
        assertEquals(AboutUsActivity.class.getName(), next(activity).getComponent().getClassName());

        Events events = new Events();
        EventBus.getDefault().register(events);
        // Logging out posts a LogoutEvent, clears the login and finishes the settings screen.
        click(activity.findViewById(R.id.tvLogout));
        EventBus.getDefault().unregister(events);
        assertTrue(events.last instanceof LogoutEvent);
        assertFalse(UserManager.getUser().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsAboutUs() {
        AboutUsActivity activity = start(AboutUsActivity.class, null);
        assertEquals("V1.0.0", text(activity, R.id.tvAppVersion));
        click(activity.findViewById(R.id.tvServiceProtocol));
        Intent web = next(activity);
        assertEquals(WebviewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("服务协议", web.getStringExtra("title"));
    }

    @Test
    public void theMyTabOpensEachScreen() throws Exception {
        // The fragment is shown on its own. While logged out it shows the logged-out label, and
        // tapping collection opens LoginActivity.
        MyFragment fragment = show(new MyFragment());
        View root = fragment.getView();
        assertEquals("点击登录", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        click(root.findViewById(R.id.rlCollection));
        assertEquals(LoginActivity.class.getName(), next(fragment.getActivity()).getComponent().getClassName());

        loginAs("13890000007", "pw");
        // Posting LoginEvent refreshes the name. The expected 用户0007 ends with the last four
        // digits of the phone number used to log in.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("用户0007", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
        // entries and screens are parallel arrays: clicking entries[i] must open screens[i].
        int[] entries = {R.id.llUser, R.id.rlCollection, R.id.rlFocus, R.id.rlReserver, R.id.rlMessage, R.id.rlSetting};
        Class<?>[] screens = {EditUserInfoActivity.class, MyCollectionActivity.class, MyFocusActivity.class,
                MyReserverActivity.class, SystemMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(root.findViewById(entries[i]));
            assertEquals(screens[i].getName(), next(fragment.getActivity()).getComponent().getClassName());
        }
        UserManager.logout();
        // After logout, posting LogoutEvent brings back the logged-out label.
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("点击登录", ((TextView) root.findViewById(R.id.tvName)).getText().toString());
    }
}
