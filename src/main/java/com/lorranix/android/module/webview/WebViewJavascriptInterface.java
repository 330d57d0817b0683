/*
 * Bridges a WebView page and native code in both directions. The load methods run named JavaScript
 * functions on the page by loading javascript: URLs. The @JavascriptInterface methods, once this
 * object is registered on the WebView, let page scripts call into Java, which forwards to a
 * JSListener. Share data arrives through needShowShare and startFunction, and share and
 * photo-upload results go back through the remaining load methods.
 */
package com.lorranix.android.module.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.droid.base.utils.log.L;
import com.google.gson.Gson;

public class WebViewJavascriptInterface {
    /**
     * The log tag is the class's full name.
     */
    private static final String tag = WebViewJavascriptInterface.class.getName();
    WebView mWebView;

    public interface JSListener {
        void shareMsg(String ShareString);

        void needShowShareBtn(boolean needShow);
    }

    /**
     * Either argument may be null: each load method and each callback checks its own reference and
     * does nothing when that reference is missing.
     */
    protected WebViewJavascriptInterface(WebView wb, JSListener jsListener){
        mWebView = wb;
        mJsListener = jsListener;
    }


    /**
     * This field is public and non-final, so the listener can be replaced after construction; page
     * calls use whichever value is set when they arrive.
     */
    public JSListener mJsListener;

    protected void loadCanShareButton() {
        if (mWebView != null) {
            // The catch covers only exceptions thrown while starting the load; errors inside the
            // page's script are not reported back here.
            try {
                mWebView.loadUrl("javascript:getShareMessage()");
                L.i(tag, "成功调用getShareMessage方法");
            } catch (Exception e) {
                L.i(tag, "失败调用getShareMessage方法");
            }
        }
    }

    /**
     * 告诉安卓是否需要显示分享按钮
     */
    @JavascriptInterface
    public void needShowShare(boolean needShowShareBtn) {
        // Methods called from page script run on a WebView background thread, not the main thread,
        // so the listener must switch threads before touching views.
        if (mJsListener != null) {
            mJsListener.needShowShareBtn(needShowShareBtn);

            L.i(tag, "成功回调needShowShare方法");
        }
    }

    /**
     * 调用js方法，请求分享的内容
     */
    protected void loadGetShareMessage() {
        if (mWebView != null) {
            try {
                L.i(tag, "成功调用getShareMessage方法");
                mWebView.loadUrl("javascript:getShareMessage()");
            } catch (Exception e) {
                L.i(tag, "失败调用getShareMessage方法");
            }
        }
    }

    /**
     * The page's string is passed to shareMsg unchanged; it is not parsed here.
     */
    @JavascriptInterface
    public void startFunction(String str) {
        if (mJsListener != null) {
            mJsListener.shareMsg(str);
        }
    }

    protected void loadShareComplete(int result) {
        if (mWebView != null) {
            try {
                // result is spliced in as a number, so 1 gives javascript:onShareComplete(1).
                mWebView.loadUrl("javascript:onShareComplete(" + result + ")");
                L.i(tag, "成功调用onShareComplete(" + result + ")方法");
            } catch (Exception e) {
                L.i(tag, "失败调用onShareComplete(" + result + ")方法");
            }
        }
    }

    protected void loadUploadPhotoComplete(String url) {
        if (mWebView != null) {
            try {
                // Gson turns the string into a quoted, escaped JavaScript literal, so photo.jpg
                // becomes uploadPhotoComplete("photo.jpg") and quotes inside url cannot end the
                // argument. A null url becomes uploadPhotoComplete(null).
                mWebView.loadUrl("javascript:uploadPhotoComplete(" + new Gson().toJson(url) + ")");
                L.e("loadJS javascript:uploadPhotoComplete(" + url + ")");
                L.i(tag, "成功调用uploadComplete方法");
            } catch (Exception e) {
                L.i(tag, "失败调用uploadComplete方法");
            }
        }
    }

    protected void loadUploadPhotoCancel() {
        if (mWebView != null) {
            try {
                mWebView.loadUrl("javascript:uploadPhotoCancel()");
                L.i(tag, "成功调用uploadPhotoCancel方法");
            } catch (Exception e) {
                L.i(tag, "失败调用uploadPhotoCancel方法");
            }
        }
    }
}
