/*
 * Shows web content in a JavaScript-enabled WebView. The isUrl argument decides whether webUrl is
 * loaded as an address or rendered as an HTML string. Arguments are read in onCreateView, and the
 * page is loaded once in onActivityCreated.
 */
package com.rallemex.qiaocui.ui.pluginmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.databinding.ActivityBeasWebBinding;

public class PlugInsWebFragment extends BaseFragment<ActivityBeasWebBinding> {

    /**
     * isURL picks the loading mode. With false, webUrl must carry HTML markup rather than an
     * address.
     */
    public static PlugInsWebFragment newInstance(String shopId,String webUrl,boolean isURL){
        PlugInsWebFragment webFragment = new PlugInsWebFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("webUrl", webUrl);
        args.putBoolean("isUrl", isURL);
        webFragment.setArguments(args);
        return webFragment;
    }

    private String shopId, webUrl;
    private boolean isUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shopId = getArguments().getString("shopId");
        webUrl = getArguments().getString("webUrl");
        isUrl = getArguments().getBoolean("isUrl");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindingView.baseWebView.getSettings().setJavaScriptEnabled(true);
        // The progress bar is hidden from the start, so no loading progress is shown while the
        // page loads.
        bindingView.progressBar.setVisibility(View.GONE);
        if (isUrl) {
            // In address mode, a null or empty webUrl falls back to a fixed default page.
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = "http://plugins.example/index_wap.html#/";
            }
            bindingView.baseWebView.loadUrl(webUrl);
        } else {
            // loadDataWithBaseURL treats the string as the page itself; in this mode a null webUrl is passed
            // on unchanged.
            bindingView.baseWebView.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
        }
        // This runs right after the load call starts, not when the page finishes.
        showContentView();
    }

    @Override
    public int setContent() {
        return R.layout.activity_beas_web;
    }
}
