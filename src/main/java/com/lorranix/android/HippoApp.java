/*
 * Application singleton that keeps a main-thread Handler and a list of live activities. onCreate
 * stores the instance, creates the handler and runs two initializers. It then registers lifecycle
 * callbacks that add each activity when it is created and remove it when it is destroyed. exit
 * finishes them all but leaves the process running.
 */
package com.lorranix.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorranix.android.receiver.NetTypeReceiver;
import com.lorranix.android.views.refresh.HippoRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HippoApp extends Application {

    /**
     * Null until onCreate runs, so getInstance must not be used before the application is created.
     */
    private static HippoApp instance;
    private Handler handler;
    private final List<Activity> activities = new ArrayList<>();

    public static HippoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so posted runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        NetTypeReceiver.init(this);
        HippoRefreshLayout.init();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 关闭所有界面；进程保留，后台下载可以继续
     */
    public void exit() {
        // Iterates a copy because destroyed activities are removed from the list through the
        // lifecycle callback.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public File getAppCacheDir() {
        return getCacheDir();
    }
}
