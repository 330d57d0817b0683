package com.lorranix.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.api.VerifyCodeAPI;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import hippo.server.HippoServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against the server stand-in, started once on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class HippoTest {

    /**
     * Static and started only once, so every test class in the JVM shares one server. Port 0 lets
     * the system pick a free port.
     */
    protected static HippoServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = HippoServer.start("127.0.0.1", 0);
            System.setProperty("hippo.baseUrl", server.baseUrl());
        }
    }

    /** Runs the main looper, its clock going on with the real one, until the condition holds (answers from the server arrive on it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses real time because server answers arrive on other threads, while looper
        // time moves only 20 ms per round. The real sleep gives those threads time to post their
        // results.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            pass(20);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets time pass on the main looper (timers, animations, the click debounce). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static long lastClick;

    /** Clicks after the app's double-click guard (500 ms, on a clock each test starts anew) has passed. */
    protected static void click(View view) {
        // This always passes at least 600 ms, which is 100 more than the guard. When a new test
        // has reset the clock below lastClick, it passes further: lastClick 5000 with the clock at
        // 100 gives 5500, which brings the clock to 5600.
        pass(Math.max(600, lastClick + 600 - SystemClock.uptimeMillis()));
        lastClick = SystemClock.uptimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens a test started, so that they stop listening to the app's events. */
    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // Skips screens the test already destroyed, since a destroyed controller can't be
            // paused again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        started.clear();
        // Clears the failures injected with server.fail, so they don't carry over into the next
        // test.
        server.heal();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() runs create, start and resume, and idle() then runs whatever those posted to the
        // looper.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Hosts a fragment in a plain activity, as a tab would. */
    protected static <F extends Fragment> F show(F fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(controller);
        // commitNow attaches the fragment before returning, so its views exist when show returns.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Lays a view out on a phone-sized screen, so that its rows exist. */
    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first view under this one showing the text, or null. */
    protected static View withText(View view, String text) {
        // Searches depth-first, and the whole text must match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under this one of the type, or null. */
    protected static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Plays the WeChat app's part: delivers its answer to WXEntryActivity in the form WeChat sends it. */
    protected static WXEntryActivity answerFromWechat(BaseResp resp, int commandType) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The checksum is built from the same content, SDK version and package as the extras
        // beside it.
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", commandType)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        return start(WXEntryActivity.class, intent);
    }

    /** Waits until the app's requests are answered and their answers handled. */
    protected static void answered() throws Exception {
        // Assumes the app's call factory is an OkHttpClient. A running-call count of 0 does not
        // mean the callbacks have run, which is why the extra pass follows.
        final Dispatcher dispatcher = ((OkHttpClient) Http.getInstance().callFactory()).dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0);
        pass(20);
    }

    /** Follows with the like icon, then unfollows, each once through a server error that must leave the icon as it was. */
    protected static void followsThroughServerErrors(final LottieAnimationView like) throws Exception {
        // Progress 0 is the unfollowed icon and 1 is the followed one. Each failed request must
        // leave the icon where it started.
        server.fail("attention/add", 500);
        click(like);
        answered();
        assertEquals(0f, like.getProgress(), 0);
        server.heal();
        click(like);
        waitFor(() -> like.getProgress() == 1f);
        server.fail("attention/del", 500);
        click(like);
        answered();
        assertEquals(1f, like.getProgress(), 0);
    }

    /** Registers an account through the app's own API and keeps it as the logged-in user. */
    protected static User loginAs(String phone, String password) throws Exception {
        HashMap<String, Object> params = Http.getParams();
        params.put("phone", phone);
        params.put("type", 1);
        params.put("voice", 0);
        // A code of 0 is success for both calls.
        assertEquals(0, Http.getInstance().create(VerifyCodeAPI.class).sendcode(params).execute().body().code);
        params = Http.getParams();
        params.put("account", phone);
        params.put("password", password);
        // The code type given here must match the "type" sent with sendcode.
        params.put("phoneCode", server.smsCode(phone, 1));
        User user = Http.getInstance().create(UserAPI.class).regist(params).execute().body();
        assertEquals(0, user.code);
        // Stored through UserManager, which MyFragment reads to decide the login state.
        UserManager.saveUser(user);
        return user;
    }
}
