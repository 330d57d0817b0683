package com.lorranix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.module.splash.GuideAct;
import com.lorranix.android.module.splash.SplashAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/**
 * The start command (README), not a test: starts the app at the launcher activity the manifest names, under
 * Robolectric and against the server stand-in, goes from the splash through the guide to the main screen and
 * its four tabs, and writes a picture of each screen to target/screens, on a screen of the picture's size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends HippoTest {

    /**
     * The qualifiers give density 3, so 360 × 640 dp becomes 1080 × 1920 px, the size picture
     * draws at.
     */
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashAct splash = start(SplashAct.class, launcher);
        picture(splash, "1-splash");
        // This is looper time only. next(splash) reads the screen the splash has started within
        // these 2.1 s.
        pass(2100);
        GuideAct guide = start(GuideAct.class, next(splash));
        picture(guide, "2-guide");
        click(guide.findViewById(R.id.surf_now));
        final MainActivity main = start(MainActivity.class, next(guide));
        // Waits for the home list to hold more than one row before taking its picture.
        waitFor(() -> ((android.widget.ListView) main.findViewById(R.id.listView)).getCount() > 1);
        pass(1500);
        picture(main, "3-main-home");
        int[] tabs = {R.id.tabFlLive, R.id.tabFlFind, R.id.tabFlMy};
        String[] names = {"4-main-live", "5-main-find", "6-main-my"};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            // Runs for 1.5 s of real time while advancing the looper alongside, so both network
            // answers and animations land before the picture.
            long until = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < until) {
                pass(50);
                Thread.sleep(20);
            }
            picture(main, names[i]);
        }
        assertEquals(MainActivity.class, main.getClass());
    }

    private static void picture(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out at the bitmap's size before it is drawn.
        layout(screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
