/*
 * Captures the source views for EasyTransition. makeTransitionOptions holds the activity and the
 * views. putInto, called by EasyTransition.startActivity, records each view's id and screen bounds
 * in two parallel int arrays in the intent.
 */
package com.lorranix.android.utils.anim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 共享元素转场的起点：当前界面上的几个 view 的位置和大小
 */
public class EasyTransitionOptions {

    private final Activity activity;
    private final View[] views;

    private EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        return new EasyTransitionOptions(activity, views);
    }

    /**
     * Package-private; EasyTransition uses it to start the activity and cancel its window
     * animation.
     */
    Activity getActivity() {
        return activity;
    }

    /**
     * 把每个 view 的 id 和在屏幕上的位置、大小写进 intent
     */
    void putInto(Intent intent) {
        int[] ids = new int[views.length];
        int[] bounds = new int[views.length * 4];
        int[] location = new int[2];
        for (int i = 0; i < views.length; i++) {
            // A null view leaves id 0 and zero bounds in its slot; the receiving side skips id 0,
            // so the indices stay aligned.
            if (views[i] == null) {
                continue;
            }
            // One location array is reused; its values are copied into bounds before the next view
            // overwrites them.
            views[i].getLocationOnScreen(location);
            ids[i] = views[i].getId();
            bounds[i * 4] = location[0];
            bounds[i * 4 + 1] = location[1];
            bounds[i * 4 + 2] = views[i].getWidth();
            bounds[i * 4 + 3] = views[i].getHeight();
        }
        intent.putExtra(EasyTransition.EXTRA_IDS, ids);
        intent.putExtra(EasyTransition.EXTRA_BOUNDS, bounds);
    }
}
