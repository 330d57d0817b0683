package com.lorranix.android.module.live;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.live.fragment.LiveChatFragment;
import com.lorranix.android.module.live.fragment.LiveRecordFragment;
import com.lorranix.android.module.live.fragment.LivingFragment;
import com.lorranix.android.module.match.announce.PictureMatchAnnounceFragment;
import com.lorranix.android.module.match.announce.VideoMatchAnnounceFragment;
import com.lorranix.android.module.video.CommentActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.sina.sinavideo.sdk.VDVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveDetailActivityTest extends HippoTest {

    /**
     * subscribed is a Boolean so that null means no event yet; waits use Boolean.TRUE.equals and
     * Boolean.FALSE.equals, which avoid unboxing a null.
     */
    public static class Reservations {
        Boolean subscribed;

        @Subscribe
        public void onEvent(SubscribeEvent event) {
            subscribed = event.subscrib;
        }
    }

    /** Opens a live event from its link: the router asks live/get first, then starts the screen. */
    private LiveDetailActivity open(long id) throws Exception {
        return start(LiveDetailActivity.class, route(id));
    }

    private static Intent route(long id) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Waits until the router has started an activity, then takes that intent, which removes it
        // from the shadow's queue so later peeks only see new starts. The intent must carry the
        // requested id; getLongExtra's default of 0 makes a missing extra fail for any nonzero id.
        HippoProtocolParse.parseIntent(app, "hippo://live/" + id);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(id, intent.getLongExtra("id", 0));
        return intent;
    }

    /** The device creates the surface: the player stand-in takes the live URL and reports its first frame. */
    private static void createSurface(View root) throws Exception {
        FrameLayout container = root.findViewById(R.id.container);
        // The player's SurfaceView must be the first child of the container; the cast fails if it
        // is anything else.
        SurfaceView surface = (SurfaceView) container.getChildAt(0);
        // Every callback registered on the fake holder gets surfaceCreated, and the helper returns
        // only once the buffering label is GONE, meaning playback has begun.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        final View buffering = root.findViewById(R.id.tv_buffer_info);
        waitFor(() -> buffering.getVisibility() == View.GONE);
    }

    private static void network(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null state clears that network type, which models a device without that interface.
        // Otherwise a NetworkInfo is built whose detailed state has the same name, for example
        // CONNECTED to DetailedState.CONNECTED, with subtype 0 and marked available. This only
        // works for states whose name also exists in DetailedState, such as CONNECTED and
        // DISCONNECTED.
        shadowOf(manager).setNetworkInfo(type, state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
    }

    private static Fragment shown(LiveDetailActivity activity) {
        // The fragment in R.id.container shows which kind of screen the activity chose for the
        // event.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String playing(View root) {
        VDVideoView video = root.findViewById(R.id.vv1);
        // Reads the text of the first child of the VDVideoView, where the tests look for the
        // address the player was given, such as wait=202 or record=206.
        return ((TextView) video.getChildAt(0)).getText().toString();
    }

    @Test
    public void anUnknownLiveIsNotOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Id 999 is unknown to the server, so no screen opens and a not-found toast appears once
        // the lookup returns.
        LiveDetailActivity.intent(app, 999);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAnAnnouncementAndReservesIt() throws Exception {
        LiveDetailActivity activity = open(201);
        assertTrue(shown(activity) instanceof PictureMatchAnnounceFragment);
        View root = shown(activity).getView();
        assertTrue(text(activity, R.id.tvVideoTitle).length() > 0);
        final LottieAnimationView order = root.findViewById(R.id.btOrder);
        assertEquals(View.VISIBLE, order.getVisibility());

        // Logs in after the announcement is already showing; the first tap on the order button
        // must reserve and the second must cancel, and reserved confirms each change on the
        // server.
        loginAs("13850000001", "pw");
        Reservations reservations = new Reservations();
        EventBus.getDefault().register(reservations);
        click(order);
        waitFor(() -> Boolean.TRUE.equals(reservations.subscribed));
        assertEquals(1, reserved());
        click(order);
        waitFor(() -> Boolean.FALSE.equals(reservations.subscribed));
        EventBus.getDefault().unregister(reservations);
        assertEquals(0, reserved());

        click(root.findViewById(R.id.iv_comment));
        // The comment button starts CommentActivity with a type extra of 3.
        Intent comments = next(activity);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(3, comments.getIntExtra("type", 0));
    }

    private static int reserved() throws Exception {
        // Counts the logged-in user's reservations by calling LiveAPI.subscribeList directly.
        return Http.getInstance().create(LiveAPI.class).subscribeList(Http.getParams()).execute().body().items.size();
    }

    @Test
    public void playsAVideoAnnouncement() throws Exception {
        LiveDetailActivity activity = open(202);
        assertTrue(shown(activity) instanceof VideoMatchAnnounceFragment);
        // A video announcement hands the player an address containing wait=202.
        assertTrue(playing(shown(activity).getView()).contains("wait=202"));
    }

    @Test
    public void playsALiveStreamWithItsTabs() throws Exception {
        final LiveDetailActivity activity = open(203);
        final LivingFragment living = (LivingFragment) shown(activity);
        View root = living.getView();
        // Once the surface exists and buffering has ended, the waiting image must be gone.
        createSurface(root);
        assertEquals(View.GONE, root.findViewById(R.id.iv_wait).getVisibility());

        // The play button stays visible after a tap; the scaling-mode button then asks for
        // landscape, and back returns to portrait.
        click(root.findViewById(R.id.iv_play));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_play).getVisibility());
        click(root.findViewById(R.id.tv_switch_scaling_mode));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(root.findViewById(R.id.iv_back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        ViewPager pager = root.findViewById(R.id.viewpager);
        // The live screen has three tabs: chat room, related highlights and data, in that order.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("聊天室", pager.getAdapter().getPageTitle(0));
        assertEquals("相关精彩", pager.getAdapter().getPageTitle(1));
        assertEquals("数据", pager.getAdapter().getPageTitle(2));

        // the related tab opens an item through the link router
        pager.setCurrentItem(1);
        pass(100);
        final Fragment related = living.getChildFragmentManager().getFragments().get(1);
        ListView list = related.getView().findViewById(R.id.lv);
        assertEquals(4, list.getAdapter().getCount());
        F1Res.ItemsBean first = (F1Res.ItemsBean) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        assertTrue(first.url.startsWith("hippo://"));
        // The routed item may be started from either the activity or the application, so either
        // shadow counts as a start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void asksOnMobileDataAndKeepsTheScreenOnlyWhileShown() throws Exception {
        // setup() takes the activity through create, start and resume, and the wake lock must be
        // held while the stream is on screen.
        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class, route(203)).setup();
        View root = shown(controller.get()).getView();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        // a device without a cellular interface on wifi
        network(ConnectivityManager.TYPE_MOBILE, null);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        // The connectivity broadcast lets the activity see the new state, and 100 ms gives it time
        // to react before the surface is created and playback starts.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(100);
        createSurface(root);

        // wifi gives way to mobile data: playing stops and the user is asked
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(100);
        // The activity must ask before playing on mobile data; confirming resumes playback, which
        // createSurface checks by waiting for buffering to end again.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认继续播放吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        createSurface(root);

        // Stopping releases the wake lock, and restarting takes it again; getLatestWakeLock is
        // read anew so the check holds whether the same lock or a new one is used.
        controller.pause().stop();
        assertFalse(lock.isHeld());
        controller.restart().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The activity is destroyed at the end so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheTranscodingNotice() throws Exception {
        LiveDetailActivity activity = open(205);
        View root = shown(activity).getView();
        // While the event is being transcoded, the notice is shown and no player view is added to
        // the container.
        assertEquals(View.VISIBLE, root.findViewById(R.id.lin_trans_code).getVisibility());
        assertEquals(0, ((FrameLayout) root.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void playsAReplay() throws Exception {
        LiveDetailActivity activity = open(206);
        assertTrue(shown(activity) instanceof LiveRecordFragment);
        View root = shown(activity).getView();
        // Waits three seconds before reading the player text; the assertion message shows the
        // actual text if record=206 is missing.
        pass(3000);
        assertTrue(playing(root), playing(root).contains("record=206"));

        // following it: a server error changes nothing
        loginAs("13850000003", "pw");
        // Checks the follow button with the inherited followsThroughServerErrors helper.
        followsThroughServerErrors(root.findViewById(R.id.ivLike));

        ListView related = root.findViewById(R.id.lvRecomand);
        // A tap on a related replay must start some activity, from either the activity or the
        // application.
        related.performItemClick(null, 1, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void chatsInTheLiveRoom() throws Exception {
        loginAs("13850000002", "pw");
        LiveDetailActivity activity = open(204);
        LivingFragment living = (LivingFragment) shown(activity);
        final LiveChatFragment chat = (LiveChatFragment) living.getChildFragmentManager().getFragments().get(0);
        final View root = chat.getView();
        final ListView list = root.findViewById(R.id.listView);
        // Logs in before opening event 204, and waits for the chat tab (child fragment 0) to load
        // its first page before counting its rows.
        waitFor(() -> chat.getPage().currentPage() == 1);
        final int before = list.getAdapter().getCount();

        click(root.findViewById(R.id.iv_send));
        // Sending with an empty box shows the enter-content toast at once, without any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_content, "加油！");
        // While review/add fails, the send ends with the progress dialog closed and the row count
        // unchanged; heal lets the next send succeed, add one row and show the commented toast.
        server.fail("review/add", 500);
        click(root.findViewById(R.id.iv_send));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, list.getAdapter().getCount());
        server.heal();
        click(root.findViewById(R.id.iv_send));
        waitFor(() -> list.getAdapter().getCount() == before + 1);
        assertEquals("已评论", ShadowToast.getTextOfLatestToast());

        // like it; a newer comment takes its row, and liking that counts only that like
        layout(list);
        // The comment objects themselves are kept because a newer comment takes row 0. The like
        // taps go to tvReplyCount in each row, and first.prosCount must still be 1 after the newer
        // comment is liked.
        final ReviewRes.ReviewsBean first = (ReviewRes.ReviewsBean) list.getAdapter().getItem(0);
        click(list.getChildAt(0).findViewById(R.id.tvReplyCount));
        waitFor(() -> first.isPros);
        type(activity, R.id.et_content, "再来！");
        click(root.findViewById(R.id.iv_send));
        waitFor(() -> list.getAdapter().getCount() == before + 2);
        layout(list);
        final ReviewRes.ReviewsBean newer = (ReviewRes.ReviewsBean) list.getAdapter().getItem(0);
        click(list.getChildAt(0).findViewById(R.id.tvReplyCount));
        waitFor(() -> newer.isPros);
        assertEquals(1, first.prosCount);

        // A long press on row 0 puts the quick-reply text into the input box.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(text(activity, R.id.et_content).contains(" 快捷回复 "));

        // sharing the live event records the result with its id
        click(living.getView().findViewById(R.id.iv_share));
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.shareList)).performItemClick(null, 4, 0);
        // Choosing share-list item 4 must make the server record an app-share-res event whose p2
        // is the event id, 204.
        waitFor(() -> server.lastEvent() != null && server.lastEvent().contains("app-share-res"));
        assertTrue(server.lastEvent().contains("\"p2\":\"204\""));
    }
}
