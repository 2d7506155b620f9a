/*
 * Shows a web page whose header styling comes from launch extras, with an optional tutorial video
 * reached from the toolbar menu. start packs the url, title, video URL and header color into the
 * intent, and onCreate reads them back. onCreate then styles the status bar and title, and loads
 * the page or shows an error if the url extra is absent. The click handler and onCreateOptionsMenu
 * share mp4Url; the menu hides its item when it is empty. Back navigation walks web history first,
 * and onDestroy blanks and detaches the web view before destroying it.
 */
package com.rallemex.qiaocui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.statusbar.StatusBarUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityWebBinding;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    private String mp4Url;
    private String headerColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String title = getIntent().getStringExtra("title");
        headerColor = getIntent().getStringExtra("headerColor");
        mp4Url = getIntent().getStringExtra("MP4Url");
        // There are three header cases. With no title, only the status bar is colored, using the
        // theme color or the given one. With a title but no color, the bar uses the bg_bar
        // drawable. With both, the parsed color styles the status bar and the title bar.
        // Color.parseColor throws IllegalArgumentException for an unparseable string such as
        // "#12".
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
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.addShop) {
                    if (TextUtils.isEmpty(mp4Url)) {
                        ToastUtils.showLongToast("暂无视频");
                    } else {
                        MP4Activity.start(WebActivity.this, mp4Url);
                    }
                }
                // Returns true for any item, so clicks on items other than addShop are also
                // reported as handled.
                return true;
            }
        });
        showContentView();
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            bindingView.baseWebView.loadUrl(url);
        } else {
            showError("加载出错了，请返回重新进入本页面", true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shop_elm, menu);
        // Only the first inflated item is retitled and hidden, so it must be the video entry.
        menu.getItem(0).setTitle("教程");
        if (TextUtils.isEmpty(mp4Url)) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards every result to the web view without calling super.
        bindingView.baseWebView.onProgressWebVIewResult(requestCode, resultCode, intent);
    }

    public static void start(Context context, String url, String title, String mp4Url, String headerColor) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("MP4Url", mp4Url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (bindingView.baseWebView.canGoBack()) {
            bindingView.baseWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackPressed and returns true, so the web history is used
        // before the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        if (bindingView.baseWebView != null) {
            // Loading an empty page clears the shown content before the view is removed from its
            // parent and destroyed; destroy comes last because the view must not be used
            // afterwards.
            bindingView.baseWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            bindingView.baseWebView.clearHistory();
            ((ViewGroup) bindingView.baseWebView.getParent()).removeView(bindingView.baseWebView);
            bindingView.baseWebView.destroy();
        }
        super.onDestroy();
    }

}
