package com.lorranix.android.module.series;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.video.CommentActivity;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.sina.sinavideo.sdk.VDVideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SeriesDetailActTest extends HippoTest {

    private SeriesDetailAct open(long id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HippoProtocolParse.parseIntent(app, "hippo://series/" + id);
        final SeriesDetailAct activity = start(SeriesDetailAct.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        return activity;
    }

    @Test
    public void watchesASeries() throws Exception {
        final SeriesDetailAct activity = open(301);
        assertTrue(text(activity, R.id.tvVideoTitle).length() > 0);
        VDVideoView video = activity.findViewById(R.id.vv1);
        // The first child of the player view holds the source address as text, and it must contain
        // the v=101&q=hd query.
        assertTrue(((TextView) video.getChildAt(0)).getText().toString().contains("v=101&q=hd"));

        // one tab per catalogue; the first catalogue lists its episodes, and an episode opens through the router
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        Fragment first = activity.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView episodes = first.getView().findViewById(R.id.listView);
        // The fragment fills its list after the pager appears, so the three episodes are awaited.
        // layout then gives the RecyclerView child rows that can be clicked.
        waitFor(() -> episodes.getAdapter().getItemCount() == 3);
        layout(episodes);
        click(episodes.getChildAt(0).findViewById(R.id.relContainer));
        Intent episode = next(activity);
        assertEquals(VideoDetailActivity.class.getName(), episode.getComponent().getClassName());

        click(activity.findViewById(R.id.ivBottomComment));
        Intent comments = next(activity);
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // Comments on a series are opened with type 4, while the video detail screen opens the
        // same comment screen with type 2.
        assertEquals(4, comments.getIntExtra("type", 0));

        loginAs("13860000001", "pw");
        // The follow check needs a logged-in user, so the login comes first and the shared helper
        // then runs against the like button.
        followsThroughServerErrors(activity.findViewById(R.id.ivBottomLike));
    }

    @Test
    public void aSeriesWithoutVideoSaysSo() throws Exception {
        open(303);
        // For series 303 the screen reports the missing video by a toast instead of playing
        // anything.
        assertEquals("视频解析错误", ShadowToast.getTextOfLatestToast());
    }
}
