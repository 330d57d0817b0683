/*
 * Drives MainActivity and its tab fragments under Robolectric, against the test server inherited
 * from HippoTest. The tests cover the home feed and its paging, tab switching with EventBus
 * refresh events, restoring after recreation, live reservations, the soft and forced update
 * dialogs with the APK download service, splash-ad prefetching tied to the phone-state permission,
 * and links from outside. Most tests start the activity through open, which grants
 * READ_PHONE_STATE first, and then poll with waitFor until asynchronous loads settle before
 * asserting. A Refreshes recorder is registered on the default EventBus only around the steps
 * whose events are checked.
 */
package com.lorranix.android.module.main;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.event.F1RefreshEvent;
import com.lorranix.android.module.event.F2RefreshEvent;
import com.lorranix.android.module.event.F3RefreshEvent;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.find.AllFindFragment;
import com.lorranix.android.module.main.fragment.FindFragment;
import com.lorranix.android.module.main.fragment.HomeFragment;
import com.lorranix.android.module.main.fragment.HomeFragmentNew;
import com.lorranix.android.module.main.fragment.LiveFragment;
import com.lorranix.android.module.main.fragment.LiveWrapFragment;
import com.lorranix.android.module.main.fragment.MyFragment;
import com.lorranix.android.module.my.SettingActivity;
import com.lorranix.android.module.search.SearchActivity;
import com.lorranix.android.module.series.SeriesDetailAct;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.service.DownloadApkService;
import com.lorranix.android.utils.SP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.sun.net.httpserver.HttpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends HippoTest {

    /**
     * Holds only the latest event it received. Live and find refreshes are stored as a string of
     * the tab name plus the event's type, so one assertEquals can check both. Home refreshes and
     * subscribe events are kept as the event objects.
     */
    public static class Refreshes {
        Object last;

        @Subscribe
        public void onEvent(F1RefreshEvent event) {
            last = event;
        }

        @Subscribe
        public void onEvent(F2RefreshEvent event) {
            last = "live " + event.type;
        }

        @Subscribe
        public void onEvent(F3RefreshEvent event) {
            last = "find " + event.type;
        }

        @Subscribe
        public void onEvent(SubscribeEvent event) {
            last = event;
        }
    }

    /**
     * The Robolectric application, used to grant permissions, read started activities, and reach
     * the package manager, cache directory and notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants READ_PHONE_STATE before starting, so the activity's permission-gated startup work can
     * run; prefetchesNoAdWhenThePhoneStateIsRefused calls start directly to skip this grant.
     */
    private MainActivity open(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return start(MainActivity.class, intent);
    }

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager, or
     * null when none is attached. Only the top-level manager is searched, so nested tabs are
     * reached through getChildFragmentManager.
     */
    private static Fragment tab(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void showsTheHomeFeed() throws Exception {
        MainActivity activity = open(null);
        final HomeFragmentNew home = (HomeFragmentNew) tab(activity, HomeFragmentNew.class);
        // The first page loads asynchronously, so the adapter would still be empty before
        // currentPage reaches 1.
        waitFor(() -> home.getPage().currentPage() == 1);
        // Position 2 is taken as the first item of a day, and its groupName must be a date header:
        // digits followed by 月, then digits followed by 日.
        F1Res.ItemsBean firstOfTheDay = (F1Res.ItemsBean) home.getAdapter().getItem(2);
        assertTrue(firstOfTheDay.groupName, firstOfTheDay.groupName.matches("\\d+月\\d+日"));
        // Keeps the first page's count, so that index firstPage points at the first item appended
        // by the next page.
        final int firstPage = home.getAdapter().getCount();
        home.onLoadmore(null);
        // Waits for the page counter and a larger adapter together, so the header checks below
        // read items that have actually been appended.
        waitFor(() -> home.getPage().currentPage() == 2 && home.getAdapter().getCount() > firstPage);
        // page two opens a new day with several items: only the first of them carries the day's header
        assertTrue(((F1Res.ItemsBean) home.getAdapter().getItem(firstPage)).groupName.matches("\\d+月\\d+日"));
        assertEquals("", ((F1Res.ItemsBean) home.getAdapter().getItem(firstPage + 1)).groupName);

        // a banner opens its link and records the click
        View banner = home.getView().findViewById(R.id.banner);
        // The banner's pages sit in a ViewPager nested inside it. Clicking the first page should
        // lead to an app-banner-click event that the test server records as its last event.
        ViewPager pages = (ViewPager) find(banner, ViewPager.class);
        assertTrue(pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        waitFor(() -> server.lastEvent() != null && server.lastEvent().contains("app-banner-click"));

        ListView list = home.getView().findViewById(R.id.listView);
        // Clicking the dated item at position 2 opens the video detail screen.
        list.performItemClick(null, 2, 0);
        assertEquals(VideoDetailActivity.class.getName(), next(activity).getComponent().getClassName());
        click(home.getView().findViewById(R.id.searchView));
        assertEquals(SearchActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void switchesTabsAndRefreshesTheShownOne() throws Exception {
        final MainActivity activity = open(null);
        // Registered before the first click so that the home tab's refresh event is captured.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        // Clicking the home tab while it is already shown posts F1RefreshEvent.
        click(activity.findViewById(R.id.tabFlHome));
        assertTrue(refreshes.last instanceof F1RefreshEvent);

        click(activity.findViewById(R.id.tabFlLive));
        // After the switch the live tab icon is enabled and the home icon is disabled, which marks
        // the current tab.
        assertTrue(activity.findViewById(R.id.tabLive).isEnabled());
        assertFalse(activity.findViewById(R.id.tabHome).isEnabled());
        LiveWrapFragment live = (LiveWrapFragment) tab(activity, LiveWrapFragment.class);
        // The live wrapper holds two child LiveFragments: index 0 for lives and index 1 for
        // replays. The awaited counts, 10 and 3, are the sizes this test expects from the test
        // server.
        final LiveFragment lives = (LiveFragment) live.getChildFragmentManager().getFragments().get(0);
        final LiveFragment replays = (LiveFragment) live.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> lives.getAdapter().getCount() == 10 && replays.getAdapter().getCount() == 3);
        // A second click on the live tab, now shown, refreshes it. Refreshes records this as "live
        // 1", which means an F2RefreshEvent of type 1.
        click(activity.findViewById(R.id.tabFlLive));
        assertEquals("live 1", refreshes.last);

        click(activity.findViewById(R.id.tabFlFind));
        FindFragment find = (FindFragment) tab(activity, FindFragment.class);
        final AllFindFragment channels = (AllFindFragment) find.getChildFragmentManager().getFragments().get(0);
        // The channel grid gets its adapter only after its data has arrived, so this wait makes
        // sure the find tab has loaded before it is clicked again.
        waitFor(() -> ((GridView) channels.getView().findViewById(R.id.gridView)).getAdapter() != null);
        click(activity.findViewById(R.id.tabFlFind));
        assertEquals("find 1", refreshes.last);

        click(activity.findViewById(R.id.tabFlMy));
        MyFragment my = (MyFragment) tab(activity, MyFragment.class);
        // While no one is logged in, the My tab shows its logged-out label in tvName.
        assertEquals("点击登录", ((TextView) my.getView().findViewById(R.id.tvName)).getText().toString());
        click(my.getView().findViewById(R.id.rlSetting));
        assertEquals(SettingActivity.class.getName(), next(activity).getComponent().getClassName());
        // Unregistered so the recorder does not outlive this test.
        EventBus.getDefault().unregister(refreshes);
    }

    @Test
    public void aRecreatedMainScreenShowsOnlyTheHomePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Built through a controller instead of start, so that the test can recreate the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            click(controller.get().findViewById(R.id.tabFlLive));
            // After recreation and an idle main looper, the only fragment that is added and not
            // hidden must be HomeFragmentNew, even though the live tab was current before; shown
            // must be exactly 1.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                    shown++;
                    assertTrue(fragment instanceof HomeFragmentNew);
                }
            }
            assertEquals(1, shown);
            assertTrue(controller.get().findViewById(R.id.tabHome).isEnabled());
        } finally {
            // Runs in finally, so the activity is torn down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theOldHomeFeedGroupsItsDayTexts() throws Exception {
        // its items carry day texts such as "今天", not dates: they are grouped without a crash
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // show attaches the legacy fragment on its own. The wait needs page 1 and exactly 12 items
        // in the adapter, which means grouping the day texts finished without throwing.
        final HomeFragment old = show(new HomeFragment());
        waitFor(() -> old.getPage().currentPage() == 1 && old.getAdapter().getCount() == 12);
    }

    @Test
    public void theLiveListHidesItsLoadingWhenItCannotLoad() throws Exception {
        // The test server is told to fail live/list, with argument 0. Even so, the fragment's
        // loading view must end up GONE.
        server.fail("live/list", 0);
        final LiveFragment lives = show(LiveFragment.newInstance(false));
        final View loading = lives.getView().findViewById(R.id.loadingView);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void reservesFromTheLiveList() throws Exception {
        // The reservation is made as a logged-in user.
        loginAs("13900000010", "pw");
        MainActivity activity = open(null);
        click(activity.findViewById(R.id.tabFlLive));
        LiveWrapFragment live = (LiveWrapFragment) tab(activity, LiveWrapFragment.class);
        final LiveFragment lives = (LiveFragment) live.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> lives.getAdapter().getCount() == 10);
        int announced = 0;
        // Scans for the first item whose canSubscribe is set. The loop assumes one exists among
        // the loaded items; otherwise getItem would run past the adapter.
        while (!((F1Res.ItemsBean) lives.getAdapter().getItem(announced)).canSubscribe) {
            announced++;
        }
        final F1Res.ItemsBean item = (F1Res.ItemsBean) lives.getAdapter().getItem(announced);
        ListView list = lives.getView().findViewById(R.id.listView);
        // layout creates the list's child rows. getChildAt(announced) assumes the visible rows
        // start at adapter position 0.
        layout(list);
        click(list.getChildAt(announced).findViewById(R.id.btOrder));
        waitFor(() -> item.subscribed);
        // The list is laid out again before the second click, because the change in subscribed
        // state may have rebuilt the rows.
        layout(list);
        click(list.getChildAt(announced).findViewById(R.id.btOrder));
        // A second click on the same button cancels, which sets subscribed back to false.
        waitFor(() -> !item.subscribed);
    }

    @Test
    public void offersASoftUpdateAndInstallsIt() throws Exception {
        final MainActivity activity = open(null);
        // The update check answers after launch, so the dialog only appears once its response has
        // arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A visible cancel button marks a soft update, one the user can decline.
        assertEquals(View.VISIBLE, dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).getVisibility());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("正在下载，请稍候...", ShadowToast.getTextOfLatestToast());
        // Confirming shows the download toast and starts DownloadApkService with the package url
        // as the url extra.
        Intent download = shadowOf(activity).getNextStartedService();
        assertTrue(download.getStringExtra("url").endsWith("files/hippo-update.apk"));

        // the downloaded package carries the app's own signature
        PackageManager pm = app.getPackageManager();
        // The installed package and the archive reported for the download path are given the same
        // signature, so that a comparison between them matches.
        Signature signature = new Signature("0102030405");
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        // The download is expected at cache/update/hippo-update_1.0.0.apk, and the archive info is
        // registered for exactly that path.
        File apk = new File(new File(app.getCacheDir(), "update"), "hippo-update_1.0.0.apk");
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        // The service is built from the same intent the activity started, so it carries the url
        // extra.
        ServiceController<DownloadApkService> service = Robolectric.buildService(DownloadApkService.class, download).create();
        service.startCommand(0, 1);
        // it stops only once the package is in and its install has started, however fast that comes
        assertTrue(!shadowOf(service.get()).isStoppedBySelf() || shadowOf(app).peekNextStartedActivity() != null);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(apk.exists());
        // The install intent views the file through the app's provider authority, with the APK
        // MIME type.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.lorranix.android.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void showsTheProgressOfADownloadOfUnknownLength() throws Exception {
        // a server that sends the package in chunks, with no length, and holds back its end
        final CountDownLatch end = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the url.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/hippo-update.apk", exchange -> {
            // A response length of 0 makes HttpServer use chunked encoding, so the client gets no
            // Content-Length.
            exchange.sendResponseHeaders(200, 0);
            // Sends 100 zero bytes and flushes them, then blocks on the latch so the response
            // stays open while the test reads the progress.
            exchange.getResponseBody().write(new byte[100]);
            exchange.getResponseBody().flush();
            try {
                end.await();
            } catch (InterruptedException e) {
            }
            exchange.close();
        });
        files.start();
        try {
            Intent download = new Intent().putExtra("url", "http://127.0.0.1:" + files.getAddress().getPort() + "/hippo-update.apk");
            Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
            final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Waits for the service's first notification to appear.
            waitFor(() -> shadowOf(notifications).size() > 0);
            // the first bytes have come
            Thread.sleep(500);
            pass(1000);
            Notification progress = shadowOf(notifications).getAllNotifications().get(0);
            // With the total length unknown, the progress text this test expects after 100 bytes
            // is the 0% form.
            assertEquals("正在下载 0%", shadowOf(progress).getContentText());
        } finally {
            // Released in finally so the handler thread can finish, after which stop(0) shuts the
            // server without a delay.
            end.countDown();
            files.stop(0);
        }
    }

    @Test
    public void forcesAnUpdateForAnOldVersion() throws Exception {
        // Lowers the installed versionName to 0.9.0, so the update check treats this build as too
        // old.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        final MainActivity activity = open(null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A GONE cancel button marks a forced update, one the user cannot decline.
        assertEquals(View.GONE, dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).getVisibility());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(DownloadApkService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Confirming a forced update starts the download service and finishes MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prefetchesTheSplashAdOnceAllowed() throws Exception {
        open(null);
        // With the permission granted, the fetched splash ads are stored under splash_ads in SP.
        // The wait ends once the stored text contains 901.
        waitFor(() -> SP.get().getString("splash_ads").contains("901"));
    }

    @Test
    public void prefetchesNoAdWhenThePhoneStateIsRefused() throws Exception {
        MainActivity activity = start(MainActivity.class, null);
        // Without READ_PHONE_STATE, the activity requests it with request code 101. The test then
        // answers with a denial by calling onRequestPermissionsResult itself.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        pass(1000);
        // A second later, nothing has been stored under splash_ads.
        assertEquals("", SP.get().getString("splash_ads"));
    }

    @Test
    public void opensLinksFromOutside() throws Exception {
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hippo://video/101")));
        Intent video = next(activity);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(101, video.getLongExtra("id", 0));

        activity.onNewIntent(new Intent().putExtra("Main_push_url", "hippo://series/301"));
        assertEquals(SeriesDetailAct.class.getName(), next(activity).getComponent().getClassName());
    }
}
