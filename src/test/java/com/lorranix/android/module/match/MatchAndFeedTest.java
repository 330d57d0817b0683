/*
 * Covers the match list, match detail and feed list screens, reaching each one through a
 * HippoProtocolParse link. route turns a link into the intent it starts, openMatch601 walks from
 * the list to match 601's detail, and the tests check item clicks, titles, reserving with and
 * without login, and a failed detail request.
 */
package com.lorranix.android.module.match;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.feed.FeedListAct;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.match.detail.MatchDetailActivity;
import com.lorranix.android.module.match.list.MatchListActivity;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.utils.HippoProtocolParse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MatchAndFeedTest extends HippoTest {

    /**
     * Routes the link and returns the activity intent it started, without running that activity,
     * so that start can build the screen from it.
     */
    private static Intent route(String link) {
        Application app = RuntimeEnvironment.getApplication();
        HippoProtocolParse.parseIntent(app, link);
        return shadowOf(app).getNextStartedActivity();
    }

    private MatchDetailActivity openMatch601() throws Exception {
        final MatchListActivity list = start(MatchListActivity.class, route("hippo://match"));
        final GridView grid = list.findViewById(R.id.girdView);
        // The list holds 2 matches, and the first one, at position 0, must carry id 601.
        waitFor(() -> list.getAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        Intent intent = next(list);
        assertEquals(601, intent.getLongExtra("id", 0));
        final MatchDetailActivity detail = start(MatchDetailActivity.class, intent);
        // Match 601's detail is complete once it has 5 items.
        waitFor(() -> detail.getAdapter().getCount() == 5);
        return detail;
    }

    @Test
    public void browsesMatches() throws Exception {
        MatchDetailActivity detail = openMatch601();
        assertEquals("CBA 联赛", text(detail, R.id.tv_title));
        ListView items = detail.findViewById(R.id.listView);
        items.performItemClick(null, 3, 0);
        assertEquals(VideoDetailActivity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(MatchDetailActivity.class.getName(), route("hippo://match/602").getComponent().getClassName());
    }

    @Test
    public void readsAFeedList() throws Exception {
        final FeedListAct feed = start(FeedListAct.class, route("hippo://feed/501"));
        waitFor(() -> feed.getAdapter().getCount() == 5);
        assertEquals("中国足球", text(feed, R.id.tv_title));
    }

    @Test
    public void reservesALiveEventFromTheList() throws Exception {
        MatchDetailActivity detail = openMatch601();
        ListView items = detail.findViewById(R.id.listView);
        layout(items);
        assertEquals(201, ((F1Res.ItemsBean) detail.getAdapter().getItem(0)).itemId);
        // While logged out, the reserve button opens LoginActivity instead of reserving.
        click(items.getChildAt(0).findViewById(R.id.btOrder));
        assertEquals(LoginActivity.class.getName(), next(detail).getComponent().getClassName());

        loginAs("13880000001", "pw");
        // After login the same button reserves item 201, which then comes first in the subscribe
        // list fetched directly from LiveAPI.
        click(items.getChildAt(0).findViewById(R.id.btOrder));
        waitFor(() -> ((F1Res.ItemsBean) detail.getAdapter().getItem(0)).subscribed);
        assertEquals(201, Http.getInstance().create(LiveAPI.class).subscribeList(Http.getParams()).execute().body().items.get(0).itemId);
    }

    @Test
    public void aMatchOutlivesAnErrorPage() throws Exception {
        // an error page with no body leaves the list empty
        server.fail("competition/detail/list", 500);
        // With the detail list failing with 500, answered waits for the reply, and the adapter
        // must still be empty afterwards.
        final MatchDetailActivity detail = start(MatchDetailActivity.class, route("hippo://match/601"));
        answered();
        assertEquals(0, detail.getAdapter().getCount());
    }
}
