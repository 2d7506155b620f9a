/*
 * The constructor adds a progress bar that follows page loading and hides once loading completes,
 * and it turns on JavaScript and DOM storage. When a page asks for files, the chrome client stores
 * the page's callback in uploadFiles and starts a content chooser from the activity. The host
 * activity must forward onActivityResult to onProgressWebVIewResult, which answers the callback
 * and clears it.
 */
package com.rallemex.qiaocui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web view with a thin progress bar on top that loads links in itself and answers a page's file
 * input: it starts the chooser from its activity, which hands the result back through
 * {@link #onProgressWebVIewResult(int, int, Intent)}.
 */
public class ProgressWebView extends WebView {
    public static final int FILE_CHOOSER = 0x5757;
    private final ProgressBar progressBar;
    private ValueCallback<Uri[]> uploadFiles;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Added as a child of the web view, full width and 6 pixels high.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Without an activity there is nothing to start the chooser from, so false leaves
                // the request unanswered here.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                uploadFiles = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, null), FILE_CHOOSER);
                return true;
            }
        });
    }

    /** The activity's onActivityResult: answers the page's pending file input, if this view asked. */
    public void onProgressWebVIewResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER || uploadFiles == null) {
            return;
        }
        // A cancelled chooser or a result without data gives null, which tells the page that no
        // file was chosen. Only the intent's single data Uri is passed on.
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        uploadFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Cleared so that a later result with the same request code cannot answer the page twice.
        uploadFiles = null;
    }
}
