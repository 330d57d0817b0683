/*
 * Each test opens one WebviewAct page from the server as host and shows ShareDialog over it with a
 * fixed title, description and link. It then taps one of the five grid targets and checks what
 * that target produced: clipboard text, a WeChat reply, the Weibo hand-off or a QQ request.
 * assertRecorded waits until the last statistics event the server saw carries this host's id and
 * the expected target and result codes.
 */
package com.lorranix.android.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.lorranix.android.HippoTest;
import com.lorranix.android.R;
import com.lorranix.android.module.webview.WebviewAct;
import com.lorranix.android.utils.LBitmap;
import com.lorranix.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shares a page from WebviewAct, which records each share's result through ServerStatistics. */
public class ShareDialogTest extends HippoTest {

    /**
     * Raised each time a host is started, so each test's page id is new (901, 902, ...) and
     * assertRecorded cannot match an event left by an earlier test.
     */
    private static int shares = 900;
    private WebviewAct host;
    private String avatarUrl = server.baseUrl() + "files/logo.png";

    private void choose(int position, boolean landscape) {
        // One host per test: later calls reuse it, so every share within a test reports the same
        // id.
        if (host == null) {
            host = start(WebviewAct.class, new Intent().putExtra("DATA_URL", server.baseUrl() + "files/share.html")
                    .putExtra("id", String.valueOf(++shares)));
        }
        ShareDialog dialog = new ShareDialog();
        dialog.setAvatarUrl(avatarUrl);
        dialog.setWapUrl(server.baseUrl() + "files/share.html");
        ShareDialog.ShareTextBean text = new ShareDialog.ShareTextBean();
        text.title = "河马体育";
        text.desc = "精彩视频";
        text.link = server.baseUrl() + "files/share.html";
        dialog.setShareTextBean(text);
        if (landscape) {
            dialog.showLandscapeShareDialog(host);
        } else {
            dialog.showNormalShareDialog(host);
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        GridView grid = shown.findViewById(R.id.shareList);
        // The tests use position 0 for WeChat, 2 for Weibo, 3 for QQ and 4 for copying the link.
        assertEquals(5, grid.getAdapter().getCount());
        grid.performItemClick(null, position, 0);
        assertTrue(!shown.isShowing());
    }

    private void assertRecorded(int type, int success) throws Exception {
        // Values are matched as JSON strings: with id 901, type 4 and success 0, the event must
        // contain "p2":"901", "p4":"4" and "p3":"0".
        waitFor(() -> server.lastEvent() != null && server.lastEvent().contains("\"p2\":\"" + shares + "\""));
        assertTrue(server.lastEvent().contains("\"p4\":\"" + type + "\""));
        assertTrue(server.lastEvent().contains("webview-share-res"));
        assertTrue(server.lastEvent().contains("\"p3\":\"" + success + "\""));
    }

    @Test
    public void copiesTheLink() throws Exception {
        choose(4, true);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "files/share.html", clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertRecorded(4, 0);
    }

    @Test
    public void sharesToWechatAndMoments() throws Exception {
        // Deleting the cached avatar first makes the wait below prove that choosing position 1
        // fetched it again.
        LBitmap.getCacheAvatar().delete();
        choose(1, false);
        waitFor(() -> LBitmap.getCacheAvatar().exists());
        choose(0, false);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "0";
        // An ERR_OK reply must end in the success toast, a finished entry screen and result 0.
        WXEntryActivity entry = answerFromWechat(resp, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
        assertTrue(entry.isFinishing());
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertRecorded(0, 0);
    }

    @Test
    public void sharesToWeibo() throws Exception {
        choose(2, false);
        // ShareSinaActivity is started only after asynchronous work, so the test polls until the
        // start has been recorded.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareSinaActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds
        // ShareSinaActivity from the captured intent.
        ActivityController<ShareSinaActivity> sina = Robolectric.buildActivity(ShareSinaActivity.class, intent).setup();
        Intent weibo = shadowOf(sina.get()).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("河马体育", weibo.getStringExtra("_weibo_message_title"));
        assertEquals("精彩视频", weibo.getStringExtra("_weibo_message_text"));

        // the Weibo app answers through onNewIntent
        sina.newIntent(new Intent().putExtra("_weibo_resp_errcode", 1));
        // Error code 1 is handled as a cancel: the screen finishes, shows the cancelled toast and
        // records result 1.
        assertTrue(sina.get().isFinishing());
        assertEquals("分享被取消", ShadowToast.getTextOfLatestToast());
        assertRecorded(2, 1);
    }

    @Test
    public void sharesToQQ() throws Exception {
        choose(3, false);
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        // getNext also removes the request from the queue, so a later peek sees only a new one;
        // the same code is handed back to the SDK below.
        assertEquals(10103, shadowOf(host).getNextStartedActivityForResult().requestCode);
        // the QQ app's answer, handed to the SDK as LiveDetailActivity does
        Tencent.onActivityResultData(10103, Activity.RESULT_OK, new Intent(), null);
        assertRecorded(3, 0);
    }

    @Test
    public void sharesWithTheLogoWhenThePictureIsMissing() throws Exception {
        // a page that gives no picture, then a picture that can't be downloaded
        avatarUrl = null;
        // With no picture URL, the QQ share must still start.
        choose(3, false);
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertEquals(10103, shadowOf(host).getNextStartedActivityForResult().requestCode);

        avatarUrl = server.baseUrl() + "files/missing.png";
        // Same host and id as the first share; because that request was consumed above, this wait
        // sees only the second start.
        choose(3, false);
        waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        assertEquals(10103, shadowOf(host).getNextStartedActivityForResult().requestCode);
    }
}
