/*
 * Covers app launch: the splash screen, the three-page guide, and the splash ad read from
 * preferences. The first test depends on its own order of steps. A fresh splash leads to the
 * guide, and once the guide is done, a second splash goes straight to the main screen. The ad
 * tests set showGuide to false and store ADS under splash_ads before the splash starts, so the ad
 * appears in place of the guide.
 */
package com.lorranix.android.module.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.module.webview.WebviewAct;
import com.lorranix.android.utils.SP;
import com.lorranix.android.views.CustomVideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends HippoTest {

    /**
     * One ad with a relative background path and a target page; the tap test expects this url in
     * the web screen's DATA_URL extra.
     */
    private static final String ADS = "{\"ads\":[{\"id\":901,\"background\":\"/files/splash-1.png\","
            + "\"url\":\"https://example.com/ad\"}]}";

    @Test
    public void theFirstRunShowsTheGuideThenTheMainScreen() throws Exception {
        // a back within the splash's two seconds leaves the app
        SplashAct left = start(SplashAct.class, null);
        left.onBackPressed();
        // 2100 ms passes the two-second splash delay with a margin, so any pending launch would
        // already have been started.
        pass(2100);
        assertNull(next(left));

        SplashAct splash = start(SplashAct.class, null);
        pass(2100);
        assertEquals(GuideAct.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final GuideAct guide = start(GuideAct.class, null);
        final ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // For each page in turn, only the shown page has its video in the START state, and ending
        // that video moves the pager on. After the third ending the pager stays on page 2 and the
        // enter button appears.
        for (int page = 0; page < 3; page++) {
            // only the page shown plays its video
            for (int other = 0; other < 3; other++) {
                CustomVideoView shown = guide.getSupportFragmentManager().getFragments().get(other).getView().findViewById(R.id.videoView);
                // Fragment order matches page order, so fragment index other is compared with the
                // page being shown.
                assertEquals(other == page, shadowOf(shown).getCurrentVideoState() == ShadowVideoView.START);
            }
            // the guide video of this page ends
            CustomVideoView video = guide.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.videoView);
            // Calling the completion listener directly ends the video without playing it, and the
            // 100 ms pass lets the page change settle.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            pass(100);
        }
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.surf_now).getVisibility());

        click(guide.findViewById(R.id.surf_now));
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        // The guide starts exactly one screen, the main one.
        assertNull(next(guide));
        assertTrue(guide.isFinishing());

        // the next launch goes straight to the main screen
        SplashAct again = start(SplashAct.class, null);
        pass(2100);
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void showsTheSplashAdWithItsCountdown() throws Exception {
        SP.get().putBoolean("showGuide", false);
        SP.get().putString("splash_ads", ADS);
        SplashAct splash = start(SplashAct.class, null);
        pass(2100);
        // After the delay, the static splash image is hidden and the ad is shown with a countdown
        // whose text ends in the skip label. Tapping the countdown skips to the main screen.
        assertEquals(View.GONE, splash.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ad).getVisibility());
        assertTrue(text(splash, R.id.tv_timeer).endsWith("S 跳过"));
        click(splash.findViewById(R.id.tv_timeer));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void aTapOnTheAdOpensItsPageThenTheMainScreen() throws Exception {
        SP.get().putBoolean("showGuide", false);
        SP.get().putString("splash_ads", ADS);
        SplashAct splash = start(SplashAct.class, null);
        pass(2100);
        click(splash.findViewById(R.id.iv_ad));
        Intent web = next(splash);
        assertEquals(WebviewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/ad", web.getStringExtra("DATA_URL"));
        // Calling onResume by hand mimics coming back from the ad page, after which the splash
        // carries on to the main screen.
        splash.onResume();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }
}
