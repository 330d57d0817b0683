/*
 * Tests the in-app web screen. It covers loading a page with the login cookie, links and back
 * navigation inside the page, the JavaScript bridge registered as wst, setting the cookie again
 * after login, and the share flow. open builds the intent with WebviewAct.intent and checks
 * FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from the application
 * context. Pages come from the test server's files path, and share results are read back from the
 * server's last recorded event.
 */
package com.lorranix.android.module.webview;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.User;
import com.lorranix.android.module.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewActTest extends HippoTest {

    private WebviewAct open(String url, String id) {
        Application app = RuntimeEnvironment.getApplication();
        // A null id selects the titled form, which shows the given title. Any id selects the
        // article form, which shows the screen's own article title.
        if (id == null) {
            WebviewAct.intent(app, url, "服务协议", true);
        } else {
            WebviewAct.intent(app, url, id);
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return start(WebviewAct.class, intent);
    }

    @Test
    public void readsAPageWithTheLoginCookie() throws Exception {
        User user = loginAs("13820000001", "pw");
        String url = server.baseUrl() + "files/share.html";
        final WebviewAct activity = open(url, null);
        assertEquals("服务协议", text(activity, R.id.tv_title));
        // The 400 ms pass lets the page load start before the WebView's last URL is read.
        pass(400);
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The cookie for the page URL carries only the logged-in user's wt value.
        assertEquals("wt=" + user.wt, CookieManager.getInstance().getCookie(url));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // a web link inside the page opens in the page; back goes through the page history first
        String next = server.baseUrl() + "files/logo.png";
        // Returning true means the screen handled the link itself by loading it in the same
        // WebView, which builds the history that back uses.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        // Back is consumed while the page has history, so the screen stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // the page hands its share data to window.wst
        WebViewJavascriptInterface wst = (WebViewJavascriptInterface) shadowOf(web).getJavascriptInterface("wst");
        wst.startFunction("{\"wxShareTitle\":\"河马体育\",\"shareUrl\":\"" + url + "\"}");
        waitFor(() -> activity.wbShareEntity != null);
        assertEquals("河马体育", activity.wbShareEntity.wxShareTitle);

        // the page gets an uploaded photo's URL as a string
        wst.loadUploadPhotoComplete(next);
        // The URL is quoted inside the JavaScript call so that the page receives it as a string
        // argument.
        assertEquals("javascript:uploadPhotoComplete(\"" + next + "\")", shadowOf(web).getLastLoadedUrl());

        pass(3000);
        // By 3000 ms the loading overlay is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.llLoadingView).getVisibility());
    }

    @Test
    public void setsTheCookieAgainAfterLogin() throws Exception {
        String url = server.baseUrl() + "files/share.html";
        WebviewAct activity = open(url, "7");
        assertEquals("文章详情", text(activity, R.id.tv_title));
        // While logged out, no cookie is set for the page.
        assertNull(CookieManager.getInstance().getCookie(url));

        User user = loginAs("13820000002", "pw");
        // The cookie is written when the screen receives LoginEvent, and after that the new user's
        // wt value is read back.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("wt=" + user.wt, CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void recordsTheShareResult() throws Exception {
        loginAs("13820000003", "pw");
        String url = server.baseUrl() + "files/share.html";
        final WebviewAct activity = open(url, "77");
        WebView web = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the page's share link before the page has given its share data
        assertTrue(client.shouldOverrideUrlLoading(web, "hippo://share"));
        // The share link is caught by the client, but without share data it only shows this toast.
        assertEquals("未能获取分享内容", ShadowToast.getTextOfLatestToast());

        ((WebViewJavascriptInterface) shadowOf(web).getJavascriptInterface("wst"))
                .startFunction("{\"wxShareTitle\":\"河马体育\",\"shareUrl\":\"" + url + "?s=77\"}");
        waitFor(() -> activity.wbShareEntity != null);
        assertTrue(client.shouldOverrideUrlLoading(web, "hippo://share"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView targets = dialog.findViewById(R.id.shareList);
        targets.performItemClick(null, 4, 0); // 链接

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the page's shareUrl exactly as given, including its s=77 query.
        assertEquals(url + "?s=77", clipboard.getText().toString());
        // The share is reported to the server as an event whose p2 is the article id 77 and whose
        // p4 is 4, matching the clicked position. The wait allows for the upload.
        waitFor(() -> server.lastEvent() != null && server.lastEvent().contains("\"p2\":\"77\""));
        assertTrue(server.lastEvent().contains("webview-share-res"));
        assertTrue(server.lastEvent().contains("\"p4\":\"4\""));
    }
}
