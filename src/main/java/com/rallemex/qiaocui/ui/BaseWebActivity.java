/*
 * Shows a web page in a full-screen WebView, with the title bar, status bar colour and an optional
 * tutorial video button all driven by intent extras set through start. onCreate sets up the bars
 * and the menu listener, initView configures the WebView and its clients, and then the url is
 * loaded. Links for other apps leave the WebView as ACTION_VIEW intents. File inputs on the page
 * open the system chooser, whose answer comes back through onActivityResult into the callback the
 * page is waiting on. Back walks the page history before closing, and onDestroy tears the WebView
 * down.
 */
package com.rallemex.qiaocui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.statusbar.StatusBarUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityBeasWebBinding;
import com.rallemex.qiaocui.util.KeyBoardManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 需要显示url地址的加载
 */
public class BaseWebActivity extends BaseActivity<ActivityBeasWebBinding> {
    /**
     * Pending callback from onShowFileChooser; answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Pending callback from the single-file openFileChooser path; answered and cleared the same
     * way.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Must be a form Color.parseColor accepts, such as #RRGGBB, because a malformed value throws
     * while the bars are set up.
     */
    private String headerColor;
    /**
     * Tutorial video url; when it is empty the menu item is hidden, and a click shows a toast
     * instead of opening MP4Activity.
     */
    private String mp4Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beas_web);

        String title = getIntent().getStringExtra("title");
        headerColor = getIntent().getStringExtra("headerColor");
        mp4Url = getIntent().getStringExtra("MP4Url");
        // With no title, the title is hidden and only the status bar is coloured, using the theme
        // colour unless headerColor is given. With a title, setMidTitle gets either the bar
        // drawable or the parsed colour, and the parsed colour also goes to the status bar.
        if (TextUtils.isEmpty(title)) {
            setTitle(null, false);
            if (TextUtils.isEmpty(headerColor)) {
                StatusBarUtils.setColor(this, CommonUtils.getColor(R.color.colorTheme), 0);
            } else {
                StatusBarUtils.setColor(this, Color.parseColor(headerColor), 0);
            }
        } else {
            if (TextUtils.isEmpty(headerColor)) {
                setMidTitle(title, true, true, true, R.drawable.bg_bar, false);
            } else {
                int color = Color.parseColor(headerColor);
                StatusBarUtils.setColor(this, color, 0);
                setMidTitle(title, true, true, false, color, false);
            }
        }

        // Every menu click is reported as handled, but only addShop, relabelled 教程 in
        // onCreateOptionsMenu, does anything.
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i = item.getItemId();
                if (i == R.id.addShop) {
                    if (TextUtils.isEmpty(mp4Url)) {
                        ToastUtils.showLongToast("暂无教程");
                    } else {
                        MP4Activity.start(BaseWebActivity.this, mp4Url);
                    }
                }
                return true;
            }
        });

        // initView runs before loadUrl so the settings and clients are in place for the first
        // page.
        initView();

        // A null url shows the error view instead of the page.
        String url = getIntent().getStringExtra("url");
        showContentView();
        if (url != null) {
            bindingView.baseWebView.loadUrl(url);
            DebugUtil.debug("url==============" + url);
        } else {
            showError("加载出错了，请返回重新进入本页面", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        // The shared menu resource is reused: its first item becomes the tutorial button and is
        // hidden when there is no video url.
        menu.getItem(0).setTitle("教程");
        if (TextUtils.isEmpty(mp4Url)) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    private void initView() {
        // The WebView reports progress from 0 to 100, matching this maximum.
        bindingView.progressBar.setMax(100);
        WebSettings webSettings = bindingView.baseWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // Pages are fetched from the network each time rather than from the HTTP cache, while the
        // DOM storage, database and app cache enabled below still keep page data on the device.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        //添加本地缓存的功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getFilesDir().getAbsolutePath() + "qiaochuiweb";
        webSettings.setAppCachePath(appCachePath);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setUseWideViewPort(true);

        bindingView.baseWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                DebugUtil.debug("webError", "errorCode:" + errorCode + "description:" + description + " failingUrl:" + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // These schemes belong to other apps, so they go to the system as ACTION_VIEW
                    // intents. If no app takes one, startActivity throws, the exception is caught
                    // and the current page stays.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("dianping://")) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // Any other url loads in this same WebView; returning true stops the WebView from
                // also loading it on its own, since loadUrl already did.
                view.loadUrl(url);
                return true;
            }
        });

        bindingView.baseWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar hides, and any lower value shows it again, so a new page load
                // brings the bar back.
                if (progress == 100) {
                    bindingView.progressBar.setVisibility(View.GONE);
                } else {
                    if (bindingView.progressBar.getVisibility() == View.GONE) {
                        bindingView.progressBar.setVisibility(View.VISIBLE);
                    }
                    bindingView.progressBar.setProgress(progress);
                }
                DebugUtil.error("progress", progress + "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
                DebugUtil.error("test", "openFileChooser 3");
                // Only the callback is kept; acceptType is not passed on, so the chooser offers
                // any file type.
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                DebugUtil.error("test", "openFileChooser 4:" + filePathCallback.toString());
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                // Returning true tells the WebView the callback will be answered, which
                // onActivityResult does.
                return true;
            }
        });
    }

    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        // Request code 0 is the one onActivityResult checks for a picked file.
        startActivityForResult(Intent.createChooser(i, "test"), 0);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // A picked file goes to whichever callback is pending, as a single Uri or as a one-element
        // array such as [uri]. On cancel each pending callback gets null. Each callback is nulled
        // after its answer, since a chooser callback takes one value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (uploadFile != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    /**
     * Stores the extras under the keys onCreate reads. A null title or headerColor selects the
     * default bars, a null mp4Url hides the tutorial item, and a null url shows the error view.
     */
    public static void start(Context context, String url, String title, String mp4Url, String headerColor) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("MP4Url", mp4Url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //返回键时关闭软键盘
        KeyBoardManager.closeKeyboard(bindingView.baseWebView, this);
        // Back steps through the page history first and closes the activity only when no history
        // is left.
        if (bindingView.baseWebView.canGoBack()) {
            bindingView.baseWebView.goBack();
        } else
            super.onBackPressed();
    }

    /**
     * The back key goes back in the page history first, as onBackPressed does, and returns true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (bindingView.baseWebView != null) {
            // Blanking the page and clearing history stop the content. The view is then removed
            // from its parent before destroy, since a WebView must be detached before it is
            // destroyed.
            bindingView.baseWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            bindingView.baseWebView.clearHistory();
            ((ViewGroup) bindingView.baseWebView.getParent()).removeView(bindingView.baseWebView);
            bindingView.baseWebView.destroy();
        }
        super.onDestroy();
    }
}
