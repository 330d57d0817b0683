package com.lorranix.android.module.video;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.event.CommentEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.sina.sinavideo.sdk.VDVideoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailActivityTest extends HippoTest {

    /** Opens video 101 from its link, as the lists do, and waits for its details. */
    private VideoDetailActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HippoProtocolParse.parseIntent(app, "hippo://video/101");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // With a default of 0, an id the router failed to pass shows up here, before the screen
        // loads anything.
        assertEquals(101, intent.getLongExtra("id", 0));
        final VideoDetailActivity activity = start(VideoDetailActivity.class, intent);
        waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    @Test
    public void watchesAVideo() throws Exception {
        VideoDetailActivity activity = open();
        assertEquals("CBA 第十轮：广东险胜辽宁全场集锦", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tvChannel).contains("央视体育"));
        assertTrue(text(activity, R.id.tvVideoTitle).startsWith("CBA 第十轮"));
        // The server holds three comments for video 101, and the count test expects four after one
        // CommentEvent.
        assertEquals("3", text(activity, R.id.tvCommentCount));

        VDVideoView video = activity.findViewById(R.id.vv1);
        String playing = ((TextView) video.getChildAt(0)).getText().toString();
        // The first child of the player carries the requested source as text; on failure the
        // assertion message shows that text.
        assertTrue(playing, playing.contains("v=101&q=hd"));

        // rotation switches full screen; back then leaves full screen first
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        // After the switch to landscape, the player consumes the back key and returns true, which
        // leaves full screen instead of closing the screen.
        assertTrue(video.onVDKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // a related video opens through the link router (the list has a header row)
        ListView related = activity.findViewById(R.id.lvRecomand);
        // The five adapter rows include the header row, so position 1 is the first related video,
        // and its id differs from 101.
        assertEquals(5, related.getAdapter().getCount());
        related.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getLongExtra("id", 0) != 101);
    }

    @Test
    public void favouritesAVideoOnceLoggedIn() throws Exception {
        final VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.ivLike));
        // While logged out, the like press only opens the login screen and adds no favourite.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        loginAs("13830000001", "pw");
        final LottieAnimationView like = activity.findViewById(R.id.ivLike);
        click(like);
        // The Lottie progress reaches 1 when the video is favourited and returns to 0 when it is
        // removed, and each state is confirmed against the server count.
        waitFor(() -> like.getProgress() == 1f);
        assertEquals(1, favourites());
        click(like);
        waitFor(() -> like.getProgress() == 0f);
        assertEquals(0, favourites());
    }

    /**
     * Reads only page 1 of the logged-in user's favourites, which is enough for the single video
     * this test adds and removes.
     */
    private static int favourites() throws Exception {
        HashMap<String, Object> params = Http.getParams();
        params.put("page", 1);
        return Http.getInstance().create(AttentionAPI.class).list(params).execute().body().items.size();
    }

    @Test
    public void countsANewCommentAndShares() throws Exception {
        VideoDetailActivity activity = open();
        click(activity.findViewById(R.id.iv_comment));
        Intent comment = next(activity);
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(2, comment.getIntExtra("type", 0));
        assertEquals(101, comment.getLongExtra("parentId", 0));
        // The screen raises its count on the event alone, without reloading, so 3 becomes 4
        // straight away.
        EventBus.getDefault().post(new CommentEvent());
        assertEquals("4", text(activity, R.id.tvCommentCount));

        loginAs("13830000002", "pw");
        click(activity.findViewById(R.id.iv_share_big));
        GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.shareList);
        // Position 4 of the share targets is the copy-link entry, and the copied text must carry
        // video=101.
        targets.performItemClick(null, 4, 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains("video=101"));
    }
}
