/*
 * Drives the discovery screens under Robolectric against the test server from HippoTest: the
 * channel grid, the news feed of followed institutions, the full institution list, an
 * institution's own page, and the user's list of followed institutions. The follow and liked
 * helpers call AttentionAPI directly, so a test can set up or check the server's follow and like
 * state without going through the screens. Tests that tap follow controls first register a Follows
 * subscriber on the default EventBus, then wait on the AttentionEvent it records rather than on
 * the views, and unregister it afterwards. Each test that needs a user logs in with a different
 * phone number.
 */
package com.lorranix.android.module.find;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.OrganizationRes;
import com.lorranix.android.module.event.AttentionEvent;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.module.live.LiveDetailActivity;
import com.lorranix.android.module.my.MyFocusActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.views.HeaderGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindTest extends HippoTest {

    /**
     * EventBus subscriber that keeps only the latest AttentionEvent; last stays null until the
     * first event arrives, so every wait checks it for null before reading isAttention.
     */
    public static class Follows {
        AttentionEvent last;

        @Subscribe
        public void onEvent(AttentionEvent event) {
            last = event;
        }
    }

    /**
     * Follows orgId for the logged-in user by running AttentionAPI.add on the calling thread with
     * the shared request params, and fails the test unless the response code is 0.
     */
    private static void follow(int orgId) throws Exception {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", orgId);
        assertEquals(0, Http.getInstance().create(AttentionAPI.class).add(params).execute().body().code);
    }

    /**
     * Asks AttentionAPI.get for orgId and returns the organization's isLike flag, so a test can
     * poll the server's record of a like instead of the screen.
     */
    private static boolean liked(int orgId) throws Exception {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", orgId);
        return Http.getInstance().create(AttentionAPI.class).get(params).execute().body().organization.isLike;
    }

    @Test
    public void browsesChannels() throws Exception {
        AllFindFragment fragment = show(new AllFindFragment());
        final HeaderGridView grid = fragment.getView().findViewById(R.id.gridView);
        // The grid is ready only once the adapter exists and holds eight items, and the first two
        // of those items are null.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
        assertNull(grid.getAdapter().getItem(0));
        assertNull(grid.getAdapter().getItem(1));

        // Tapping position 3 must start AllInstitutionListActivity; next reports the intent that
        // the fragment's activity started.
        grid.performItemClick(null, 3, 0);
        Intent intent = next(fragment.getActivity());
        assertEquals(AllInstitutionListActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void channelsThatCannotLoadSaySo() throws Exception {
        // The failure is set up before the fragment is shown, so the very first channel load
        // fails; the network-error toast must appear and the loading view must end up GONE.
        server.fail("channel/list", 0);
        AllFindFragment fragment = show(new AllFindFragment());
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void readsTheNewsOfFollowedInstitutionsPageByPage() throws Exception {
        final MyFindFragment fragment = show(new MyFindFragment());
        final ListView news = fragment.getView().findViewById(R.id.listView);
        // With nobody logged in, half a second passes and the news list is still empty.
        pass(500);
        assertEquals(0, fragment.getAdapter().getCount());

        // logging in reloads it
        loginAs("13870000001", "pw");
        // Follows the four institutions 401 to 404, which is why the wait below expects four
        // entries in myFocusAdapter.
        for (int org = 401; org <= 404; org++) {
            follow(org);
        }
        // Posting LoginEvent triggers the reload; the first page holds 10 news items, and
        // hasNextPage must report that more pages exist.
        EventBus.getDefault().post(new LoginEvent());
        waitFor(() -> fragment.getAdapter().getCount() == 10 && fragment.myFocusAdapter.getItemCount() == 4);
        assertTrue(fragment.getPage().hasNextPage());
        F1Res.ItemsBean first = (F1Res.ItemsBean) fragment.getAdapter().getItem(0);

        fragment.onLoadmore(fragment.swipe);
        // Loading more appends after the first 10 items, so index 10 is the first item of page two
        // and must differ from the first item of page one.
        waitFor(() -> fragment.getAdapter().getCount() > 10);
        assertFalse(((F1Res.ItemsBean) fragment.getAdapter().getItem(10)).itemId == first.itemId);

        // a refresh starts again from the first page
        fragment.onRefresh(fragment.swipe);
        // After the refresh the list is back to exactly 10 items, led by the same item as before.
        waitFor(() -> fragment.getAdapter().getCount() == 10);
        assertEquals(first.itemId, ((F1Res.ItemsBean) fragment.getAdapter().getItem(0)).itemId);

        click(fragment.getView().findViewById(R.id.allInstitution));
        assertEquals(AllInstitutionListActivity.class.getName(), next(fragment.getActivity()).getComponent().getClassName());
        // Only checks that tapping a news item does not throw; nothing asserts what it opens.
        news.performItemClick(null, 1, 0);
    }

    @Test
    public void followsAndUnfollowsInTheFullList() throws Exception {
        loginAs("13870000002", "pw");
        Application app = RuntimeEnvironment.getApplication();
        HippoProtocolParse.parseIntent(app, "hippo://org");
        final AllInstitutionListActivity activity = start(AllInstitutionListActivity.class, shadowOf(app).getNextStartedActivity());
        final GridView grid = activity.findViewById(R.id.girdView);
        waitFor(() -> activity.getAdapter().getCount() == 4);
        // Lays the grid out so getChildAt returns row views that can be tapped.
        layout(grid);

        Follows follows = new Follows();
        EventBus.getDefault().register(follows);
        // The ivSelected view of the first cell toggles following; the test waits for a following
        // event and then checks that the adapter's item was updated to match.
        click(grid.getChildAt(0).findViewById(R.id.ivSelected));
        waitFor(() -> follows.last != null && follows.last.isAttention);
        assertTrue(((OrganizationRes.ItemsBean) activity.getAdapter().getItem(0)).isAttention);
        // Lays out again before the second tap so getChildAt(0) reflects the grid after the first
        // change.
        layout(grid);
        click(grid.getChildAt(0).findViewById(R.id.ivSelected));
        // last is already non-null here, so the wait only needs it to flip to not following.
        waitFor(() -> !follows.last.isAttention);
        EventBus.getDefault().unregister(follows);
        assertFalse(((OrganizationRes.ItemsBean) activity.getAdapter().getItem(0)).isAttention);

        // an institution opens with the shared logo moving into place
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent intent = next(activity);
        // The detail intent must carry isTransition=true, and once the detail page has loaded the
        // logo must sit at translationY 0, within 0.01.
        assertTrue(intent.getBooleanExtra("isTransition", false));
        final InstitutionDetailActivity detail = start(InstitutionDetailActivity.class, intent);
        waitFor(() -> detail.getAdapter().getCount() > 0);
        assertEquals(0f, detail.findViewById(R.id.ivLogo).getTranslationY(), 0.01f);
    }

    @Test
    public void showsAnInstitutionsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HippoProtocolParse.parseIntent(app, "hippo://org/401");
        final InstitutionDetailActivity activity = start(InstitutionDetailActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> activity.getAdapter().getCount() > 0);
        assertEquals("央视体育", text(activity, R.id.tvInstitutionName));
        String counts = text(activity, R.id.tvLikeCount);
        assertTrue(counts, counts.contains("人气") && counts.contains("个视频"));

        // a recommendation opens through the link router (hippo://live/201)
        click(activity.findViewById(R.id.rlRecomand1));
        // The router starts LiveDetailActivity only after its own lookup, so the test waits for
        // the start before asserting it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LiveDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The user logs in while the page is already open; the follow tap must still produce an
        // event for institution 401.
        loginAs("13870000003", "pw");
        Follows follows = new Follows();
        EventBus.getDefault().register(follows);
        click(activity.findViewById(R.id.llFocus));
        waitFor(() -> follows.last != null && follows.last.isAttention && follows.last.orgId == 401);
        EventBus.getDefault().unregister(follows);
        // like once: a second tap sends nothing
        click(activity.findViewById(R.id.llPraise));
        // Polls the server until it records the like, then taps again; assertNull requires that no
        // toast appeared at any point in this test, the first like included.
        waitFor(() -> liked(401));
        click(activity.findViewById(R.id.llPraise));
        pass(500);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfollowingRemovesAnInstitutionFromMine() throws Exception {
        loginAs("13870000004", "pw");
        // Follows two institutions on the server before MyFocusActivity opens, so the screen
        // starts with two entries, and one unfollow tap brings it down to one.
        follow(401);
        follow(402);
        final MyFocusActivity activity = start(MyFocusActivity.class, null);
        waitFor(() -> activity.getAdapter().getCount() == 2);
        GridView grid = activity.findViewById(R.id.girdView);
        layout(grid);
        click(grid.getChildAt(0).findViewById(R.id.ivSelected));
        waitFor(() -> activity.getAdapter().getCount() == 1);
    }
}
