// Stand-in for Tencent's X5 WebView SDK (com.tencent.smtt.sdk), which no registry serves.
package com.tencent.smtt.sdk;

import android.net.Uri;

/** Browser-chrome callbacks of a {@link WebView} (progress, file chooser), handed on from android.webkit.WebChromeClient. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /** The file chooser of older web views. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
    }

    /** True: the app answers filePathCallback later; false: the page gets no files. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page's file input asks for. */
    public static class FileChooserParams {
    }
}
