package com.lorranix.android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorranix.android.module.event.ShowShareEvent;
import com.lorranix.android.module.feed.FeedListAct;
import com.lorranix.android.module.find.AllInstitutionListActivity;
import com.lorranix.android.module.find.InstitutionDetailActivity;
import com.lorranix.android.module.live.LiveDetailActivity;
import com.lorranix.android.module.match.detail.MatchDetailActivity;
import com.lorranix.android.module.match.list.MatchListActivity;
import com.lorranix.android.module.series.SeriesDetailAct;
import com.lorranix.android.module.video.VideoDetailActivity;
import com.lorranix.android.module.webview.WebviewAct;

import org.greenrobot.eventbus.EventBus;

/**
 * 链接跳转：http(s) 和 www. 链接在应用内的网页打开；
 * 应用自己的链接 hippo://类型/id 打开对应的界面，例如 hippo://video/12
 */
public class HippoProtocolParse {

    public static final String SCHEME = "hippo";

    public static void parseIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebviewAct.intent(context, url);
            return;
        }
        if (url.startsWith("www.")) {
            WebviewAct.intent(context, "http://" + url);
            return;
        }
        Uri uri = Uri.parse(url);
        // Other schemes, and hippo links without a host, are ignored without notice.
        if (!SCHEME.equals(uri.getScheme()) || uri.getHost() == null) {
            return;
        }
        String id = uri.getLastPathSegment();
        if (id != null && !TextUtils.isDigitsOnly(id)) {
            return;
        }
        open(context, uri.getHost(), id == null ? 0 : Long.parseLong(id));
    }

    private static void open(Context context, String type, long id) {
        // Unknown types fall to default and do nothing.
        switch (type) {
            case "live":
                LiveDetailActivity.intent(context, id);
                break;
            case "feed":
                FeedListAct.intent(context, id);
                break;
            case "match":
                // Id 0, which comes from a link with no segment, opens the list screen instead of
                // a detail screen.
                if (id == 0) {
                    MatchListActivity.intent(context);
                } else {
                    MatchDetailActivity.intent(context, id);
                }
                break;
            case "org":
                if (id == 0) {
                    AllInstitutionListActivity.intent(context);
                } else {
                    InstitutionDetailActivity.intent(context, id);
                }
                break;
            case "series":
                SeriesDetailAct.intent(context, id);
                break;
            case "video":
                VideoDetailActivity.intent(context, id);
                break;
            case "share":
                // share ignores the id and only posts ShowShareEvent for a subscriber to handle.
                EventBus.getDefault().post(new ShowShareEvent());
                break;
            default:
                break;
        }
    }
}
