// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

/** Page-loading callbacks of a {@link WebView}, handed on from android.webkit.WebViewClient. */
public class WebViewClient {

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** True: the app handled the address itself; false: the web view loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
