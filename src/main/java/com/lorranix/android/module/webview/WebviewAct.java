/*
 * Shows a web page in a WebView behind a loading overlay that fades in and later fades out.
 * initActivity configures the settings and user agent, exposes a JavaScript interface, writes the
 * login token as a cookie for the page's host, and starts loading only when the overlay's 300 ms
 * fade-in ends. The overlay is dismissed by playStartAnimation, called from the second
 * onPageFinished or from a 3-second fallback; both check isInit, which that method clears.
 * EventBus handlers reload after login, open a share dialog from JSON the page sent, and report
 * share results, and onDestroy removes all cookies.
 */
package com.lorranix.android.module.webview;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.google.gson.Gson;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.ShareEvent;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.module.event.ShowShareEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.LText;
import com.lorranix.android.utils.MobileUtil;
import com.lorranix.android.utils.ServerStatistics;
import com.lorranix.android.views.STextView;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewAct extends BaseActivity {
    public static final String TAG = "WebviewAct";
    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.loadView)
    LottieAnimationView loadView;
    @BindView(R.id.tvLoadingText)
    STextView tvLoadingText;
    @BindView(R.id.llLoadingView)
    View llLoadingView;
    /**
     * Stays true while the loading overlay is shown; playStartAnimation clears it, which also lets
     * setProgressBar start updating the bar.
     */
    private boolean isInit = true;
    String mUrl;
    /**
     * Starts at 1 and is incremented after each onPageFinished, so the check there matches on the
     * second call: first call sees 1, second sees 2 and starts the fade.
     */
    private int finishCount = 1;

    private WebViewJavascriptInterface javascriptInterface;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    /**
     * 刷新Progressbar
     *
     * @param progress
     */
    private void setProgressBar(int progress) {
        // Progress is ignored while the overlay covers the page; a value of 100 hides the bar
        // rather than showing it full.
        if (mProgressBar == null || isInit) return;
        if (progress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    protected void initActivity(Bundle bundle) {
        EventBus.getDefault().register(this);

        // Only the four-argument intent helper puts this extra, so launches from the other helpers
        // show the default title.
        boolean isShowTitle = getIntent().getBooleanExtra("isShowTitle", false);
        if (isShowTitle) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        } else {
            tvTitle.setText("文章详情");
        }

        // jsListener is an instance field initialised during construction, so it is already set
        // when this lifecycle method runs.
        javascriptInterface = new WebViewJavascriptInterface(webview, jsListener);

        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        //web albumPage js interact data with native with these options
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // The app marker and version are appended to the default agent string; if there is no
        // default, the marker alone becomes the agent.
        String uastring = settings.getUserAgentString();
        if (uastring != null) {
            uastring += "/Hippo/" + MobileUtil.getVersion(this);
        } else {
            uastring = "/Hippo/" + MobileUtil.getVersion(this);
        }
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不允许https页面加载http资源
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setUserAgentString(uastring);
        // Page scripts reach javascriptInterface under the name "wst"; its callbacks arrive
        // through jsListener.
        webview.addJavascriptInterface(javascriptInterface, "wst");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://") || url.startsWith("http://") || url.startsWith("www.")) {
                    view.loadUrl(url);
                    L.i("webiview shouldOverrideUrlLoading url ->" + url);
                } else{
                    HippoProtocolParse.parseIntent(WebviewAct.this, url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Starts the overlay fade only if the 3-second fallback has not already done so.
                if (isInit && finishCount == 2) {
                    playStartAnimation();
                }
                finishCount++;
            }
        });
        // Only progress changes are acted on here; they drive the progress bar through
        // setProgressBar.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tvTitle != null) {
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgressBar(newProgress);
            }
        });
        // Read from the bundle the base activity passes in; the intent helpers store the URL under
        // this same key.
        mUrl = bundle.getString("DATA_URL");

        // 同步cookie
        syncCookie(mUrl);
        // The overlay starts transparent and fades in; the page load is deferred to the end of
        // that fade.
        llLoadingView.setAlpha(0f);
        llLoadingView.animate().alpha(1f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skipped if the field has been cleared by the time the fade ends.
                if (webview != null) {
                    webview.setVisibility(View.VISIBLE);
                    webview.loadUrl(mUrl);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

        // Fallback on the application handler: if no second onPageFinished has dismissed the
        // overlay within 3000 ms, it is dismissed anyway.
        HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
            public void run() {
                if (isInit) {
                    playStartAnimation();
                }
            }
        }, 3000);
    }

    private void playStartAnimation() {
        if (llLoadingView != null) {

            // Cleared before the fade starts so that neither trigger runs it again and progress
            // updates start showing.
            isInit = false;
            llLoadingView.animate().alpha(0f).setDuration(550).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (webview != null) {
                        // The page is made transparent while the overlay fades out over 550 ms,
                        // then fades in over 700 ms once the overlay is gone.
                        webview.setAlpha(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (llLoadingView != null && webview != null) {
                        llLoadingView.setVisibility(View.GONE);
                        webview.animate().alpha(1f).setDuration(700).start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    /**
     * Replaces WebView's private mZoomButtonsController field by reflection with a controller
     * whose zoom buttons are hidden; any failure, such as the field not existing, is only printed.
     */
    private void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController =
                    new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将登录凭证wt写入url所在域名的cookie
     *
     * @param url
     */
    protected void syncCookie(String url) {
        String cookie = UserManager.getUser().wt;
        // With no token, or with a URL that cannot be parsed, nothing is written.
        if (LText.empty(cookie)) return;
        cookie = "wt="+cookie;
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            u = null;
            L.i(TAG, "转换URL失败", e);
        }
        if (u == null) return;
        // createInstance must run before CookieSyncManager.getInstance below, which otherwise
        // throws.
        CookieSyncManager cookieSyncManager =
                CookieSyncManager.createInstance(this);   //创建一个cookie同步实例
        cookieSyncManager.sync();                         //同步数据
        CookieManager cookieManager = CookieManager.getInstance(); //获取cookie对象
        cookieManager.setCookie(u.getProtocol() + "://" + u.getHost() + "/",
                cookie);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void requestData() {
        //如果有在activity中请求网络数据
    }

    @Override
    protected void requestDone() {
        //可以在此回调中更新ui
    }

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so each
     * helper adds it in that case.
     */
    public static void intent(Context context, String url) {
        Intent intent = new Intent(context, WebviewAct.class);
        intent.putExtra("DATA_URL", url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void intent(Context context, String url, String pageTitle, boolean isShowTitle) {
        Intent intent = new Intent(context, WebviewAct.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("title", pageTitle);
        intent.putExtra("isShowTitle", isShowTitle);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The id extra is read back by onShare(ShareEvent) and sent with the share statistics.
     */
    public static void intent(Context context, String url, String id) {
        Intent intent = new Intent(context, WebviewAct.class);
        intent.putExtra("DATA_URL", url);
        intent.putExtra("id", id);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // The slide transition is set right after finish so it applies to this close; the WebView
        // is then destroyed.
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        if (webview != null) {
            webview.removeAllViews();
            webview.destroyDrawingCache();
            webview.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Again created first so getInstance below works; all cookies are removed, not only the wt
        // cookie.
        CookieSyncManager.createInstance(getApplicationContext());
        // 清除cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // After a login the new token is written as a cookie and the page reloaded so it is sent.
        if (UserManager.getUser().isLogin()) {
            syncCookie(mUrl);
            webview.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShowShareEvent event) {
        // A user who is not logged in is sent to login; otherwise sharing needs the content the
        // page sent through shareMsg.
        if (!UserManager.getUser().isLogin()) {
            LoginActivity.intent(this);
        } else {
            if (wbShareEntity == null) {
                t("未能获取分享内容");
                return;
            }
            ShareDialog shareDialog = new ShareDialog();
            ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();
            shareDialog.setAvatarUrl(wbShareEntity.imgUrl);
            shareDialog.setWapUrl(wbShareEntity.shareUrl);
            shareTextBean.title = wbShareEntity.wxShareTitle;
            shareTextBean.desc = wbShareEntity.wxShareDesc;
            shareTextBean.link = wbShareEntity.shareUrl;
            shareTextBean.img = wbShareEntity.imgUrl;
            shareDialog.setShareTextBean(shareTextBean);
            shareDialog.showNormalShareDialog(this);
        }
    }

    public boolean onKeyDown(
            int keyCode, KeyEvent event
    ) { // 是否处理事件
        boolean is;
        // Back first walks the WebView's history; only when there is none does the default key
        // handling run.
        if (keyCode == event.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            is = true;
        } else { // 关闭activity
            is = super.onKeyDown(keyCode, event);
        }
        return is;
    }

    /**
     * shareMsg parses on the UI thread, the same thread onShare reads wbShareEntity on; an empty
     * message keeps the previous content.
     */
    WebViewJavascriptInterface.JSListener jsListener = new WebViewJavascriptInterface.JSListener() {
        @Override
        public void needShowShareBtn(boolean b) {
            System.out.println("展示分享：" + b);
        }

        @Override
        public void shareMsg(final String message) {
            System.out.println(message);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(message)) {
                        wbShareEntity = new Gson().fromJson(message, WBShareEntity.class);
                    }
                }
            });
        }
    };

    /**
     * Stays null until the page sends a non-empty share message.
     */
    WBShareEntity wbShareEntity;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(ShareEvent event) {
        // Null when the page was opened by a helper that does not put an id.
        String id = getIntent().getStringExtra("id");
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "webview-share-res");
        params.put("p", 1);
        params.put("p2", id);
        params.put("p3", event.success);
        params.put("p4", event.type);

        ServerStatistics.statis(params);
    }

    /**
     * Gson fills these fields by matching JSON keys to the field names.
     */
    class WBShareEntity {
        public String wxShareTitle;
        public String wxShareDesc;
        public String wbShareTitle;
        public String imgUrl;
        public String shareUrl;
    }
}
