/*
 * Runs a shared-view transition by animating view translation and scale directly. startActivity
 * writes each source view's id and screen bounds into the intent and suppresses the window
 * animation. In the started activity, enter animates matching views from those recorded bounds to
 * their own layout, and exit animates them back and then finishes. Both build the same progress
 * animator from the intent extras; enter runs from 0 to 1 and exit from 1 to 0.
 */
package com.lorranix.android.utils.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享元素转场：新界面的同 id 的 view 从上一个界面的位置和大小移到自己的位置（enter），返回时移回去（exit）
 */
public class EasyTransition {

    /**
     * Both extras are written by EasyTransitionOptions.putInto; bounds holds four ints per id, x,
     * y, width and height, starting at index i*4.
     */
    static final String EXTRA_IDS = "easy_transition_ids";
    static final String EXTRA_BOUNDS = "easy_transition_bounds";

    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        // Bounds are captured before the start, while the source views are still on screen.
        options.putInto(intent);
        Activity activity = options.getActivity();
        activity.startActivity(intent);
        // Zero resources suppress the default window animation, so only the view animation is
        // seen.
        activity.overridePendingTransition(0, 0);
    }

    public static void enter(Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // scrollY is 0 here, so the views end exactly at their layout positions.
        ValueAnimator animator = animate(activity, 0, 1, 0);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void exit(final Activity activity, long duration, TimeInterpolator interpolator, int scrollY) {
        ValueAnimator animator = animate(activity, 1, 0, scrollY);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        // finish runs only after the animation ends, so the views are seen returning first; the
        // zero transition then keeps the window from animating over them.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
        animator.start();
    }

    /**
     * 进度 1 时 view 在自己的位置（偏移 scrollY），0 时在起点；目标界面没有的 view 跳过
     */
    private static ValueAnimator animate(Activity activity, float from, float to, final int scrollY) {
        Intent intent = activity.getIntent();
        int[] ids = intent.getIntArrayExtra(EXTRA_IDS);
        final int[] bounds = intent.getIntArrayExtra(EXTRA_BOUNDS);
        final List<View> views = new ArrayList<>();
        final List<Integer> starts = new ArrayList<>();
        // Slots with id 0, which come from null source views, and ids missing from this layout are
        // skipped; starts keeps the original i*4 offset, so bounds stay aligned past skipped
        // entries.
        for (int i = 0; ids != null && i < ids.length; i++) {
            View view = ids[i] == 0 ? null : activity.findViewById(ids[i]);
            if (view != null) {
                views.add(view);
                starts.add(i * 4);
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                int[] location = new int[2];
                for (int k = 0; k < views.size(); k++) {
                    View view = views.get(k);
                    int start = starts.get(k);
                    view.getLocationOnScreen(location);
                    // The screen location includes the current translation, so subtracting it
                    // recovers the laid-out position on every frame.
                    float x = location[0] - view.getTranslationX();
                    float y = location[1] - view.getTranslationY();
                    // A top-left pivot keeps scaling from moving the corner placed at the recorded
                    // x and y.
                    view.setPivotX(0);
                    view.setPivotY(0);
                    // Example: recorded 100,200 at 50x50 and laid out at 0,400 at 200x200. At
                    // progress 0, translation is 100,-200 and scale 0.25; at 0.5 it is 50,-100 and
                    // 0.625; at 1 it is 0,0 and 1.
                    view.setTranslationX((bounds[start] - x) * (1 - progress));
                    // scrollY is added in proportion to progress, so during exit the views start
                    // offset by scrollY and the offset fades out as they reach the recorded
                    // bounds.
                    view.setTranslationY((bounds[start + 1] - y) * (1 - progress) + scrollY * progress);
                    // Views not yet measured keep their scale, which avoids dividing by zero.
                    if (view.getWidth() > 0 && view.getHeight() > 0) {
                        view.setScaleX(bounds[start + 2] / (float) view.getWidth() * (1 - progress) + progress);
                        view.setScaleY(bounds[start + 3] / (float) view.getHeight() * (1 - progress) + progress);
                    }
                }
            }
        });
        return animator;
    }
}
