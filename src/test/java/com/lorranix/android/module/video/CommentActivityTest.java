/*
 * Exercises the comment screen against the test server: reading, posting, liking and paging
 * comments on a parent given by type and id. open starts the screen from the intent that
 * CommentActivity.intent builds. It then waits until the swipe layout stops refreshing, which
 * marks the first page as loaded. A post is checked both on screen and through a CommentEvent
 * counted by Counter on the default EventBus. Paging is driven by calling onScroll and onRefresh
 * directly. Each test logs in as a different user and uses its own parent id, so one test's
 * comments do not shift another's counts.
 */
package com.lorranix.android.module.video;

import android.app.Application;
import android.widget.ListView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.ReviewAPI;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.event.CommentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentActivityTest extends HippoTest {

    /**
     * EventBus subscriber that counts CommentEvent posts; its handler is public and annotated, as
     * EventBus needs in order to find it.
     */
    public static class Counter {
        int comments;

        @Subscribe
        public void onEvent(CommentEvent event) {
            comments++;
        }
    }

    private CommentActivity open(int type, long parentId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommentActivity.intent(app, type, parentId);
        final CommentActivity activity = start(CommentActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.swipe)).isRefreshing());
        return activity;
    }

    private static ListView list(CommentActivity activity) {
        return activity.findViewById(R.id.listView);
    }

    @Test
    public void readsWritesAndLikesComments() throws Exception {
        loginAs("13840000001", "pw");
        final CommentActivity activity = open(2, 102);
        // The count is taken after the first load, so the post can be checked as exactly one more
        // row whatever the server already holds.
        final int before = list(activity).getAdapter().getCount();

        Counter counter = new Counter();
        EventBus.getDefault().register(counter);
        type(activity, R.id.etInput, "好球！");
        click(activity.findViewById(R.id.btComment));
        waitFor(() -> list(activity).getAdapter().getCount() == before + 1);
        // The counter is unregistered as soon as the new row appears, so later posts in this test
        // are not counted and exactly one event is expected.
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.comments);
        assertEquals("", text(activity, R.id.etInput));
        // The posted comment lands at position 0, newest first.
        ReviewRes.ReviewsBean mine = (ReviewRes.ReviewsBean) list(activity).getAdapter().getItem(0);
        assertEquals("好球！", mine.content);

        // like it: the count goes up when its animation ends
        ListView listView = list(activity);
        layout(listView);
        // tvReplyCount on the first row is the like control. The 1000 ms pass covers its
        // animation, and only afterwards do the bean's count and flag change.
        click(listView.getChildAt(0).findViewById(R.id.tvReplyCount));
        pass(1000);
        waitFor(() -> mine.prosCount == 1 && mine.isPros);

        // a newer comment takes the row: liking it counts only that like
        type(activity, R.id.etInput, "再来一个！");
        click(activity.findViewById(R.id.btComment));
        waitFor(() -> list(activity).getAdapter().getCount() == before + 2);
        layout(listView);
        final ReviewRes.ReviewsBean newer = (ReviewRes.ReviewsBean) listView.getAdapter().getItem(0);
        click(listView.getChildAt(0).findViewById(R.id.tvReplyCount));
        waitFor(() -> newer.isPros);
        // The older comment, now at position 1, keeps its single like, so the reused row view
        // acted on the newer comment only.
        assertEquals(1, ((ReviewRes.ReviewsBean) listView.getAdapter().getItem(1)).prosCount);
    }

    @Test
    public void refusesAnEmptyComment() throws Exception {
        loginAs("13840000002", "pw");
        CommentActivity activity = open(2, 103);
        click(activity.findViewById(R.id.btComment));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesThroughComments() throws Exception {
        loginAs("13840000003", "pw");
        // Twelve comments are posted straight through the API, each checked for code 0. They make
        // one full page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            HashMap<String, Object> params = Http.getParams();
            params.put("type", 2);
            params.put("parentId", 104);
            params.put("content", "评论" + i);
            params.put("replyId", 0);
            assertEquals(0, Http.getInstance().create(ReviewAPI.class).add(params).execute().body().code);
        }
        final CommentActivity activity = open(2, 104);
        assertEquals(10, list(activity).getAdapter().getCount());
        assertEquals(1, activity.getPage().currentPage());
        assertTrue(activity.getPage().hasNextPage());

        // The arguments are first visible 5, visible count 5 and total 10, so the last row is on
        // screen and the next page is requested.
        activity.onScroll(list(activity), 5, 5, 10);
        waitFor(() -> list(activity).getAdapter().getCount() == 12);
        assertFalse(activity.getPage().hasNextPage());
        // Position 11 holds the first comment posted, so the list runs newest first across both
        // pages.
        assertEquals("评论1", ((ReviewRes.ReviewsBean) list(activity).getAdapter().getItem(11)).content);

        // refresh starts again from page 1
        activity.onRefresh();
        waitFor(() -> activity.getPage().currentPage() == 1);
        assertEquals(10, list(activity).getAdapter().getCount());
    }
}
