/*
 * Pay-type settings screen for the shop given in the intent. The config is fetched again on every
 * onResume, so coming back from the account screen shows the current state. The result sets a
 * status line and hands the pay-type list to CollectingSilverAdapter, which already has the shopId
 * so it can send its own updates. A tap on the account row opens PayCompetenceOwnerInfoActivity
 * for the same shop, and the menu action opens its URL in MP4Activity.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.CollectingSilverAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.databinding.ActivityCollectingSilverBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.my.PayCompetenceOwnerInfoActivity;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pay-type settings ("收银台"): one switch per pay type of GetShopConfig (CollectingSilverAdapter
 * sends each change), and the payment account's state, which opens the account screen.
 */
public class CollectingSilverActivity extends BaseActivity<ActivityCollectingSilverBinding> {
    private String shopId;
    private CollectingSilverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collecting_silver);
        setMidTitle("收银台设置", true, true, true, R.drawable.bg_bar, false);
        shopId = getIntent().getStringExtra("shopId");
        adapter = new CollectingSilverAdapter(this);
        // The adapter needs the shop id before any row shows, because its switches send changes
        // themselves.
        adapter.setShopId(shopId);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off, so this list does not run its own nested scroll inside its
        // parent.
        bindingView.content.setNestedScrollingEnabled(false);
        bindingView.content.setAdapter(adapter);
        bindingView.item.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PayCompetenceOwnerInfoActivity.start(CollectingSilverActivity.this, shopId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate makes every return to the screen refresh the
        // switches and the account state.
        GetShopConfig();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        // The menu supplies a URL, which is opened in MP4Activity.
        MP4Activity.start(this, url);
    }

    public void GetShopConfig() {
        addSubscription(RisHttp.createApi(PayApi.class, true).GetShopConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body or the text "null" shows a non-retryable "no data" error,
                        // leaving the list untouched.
                        if (TextUtils.isEmpty(result) || result.equals("null")) {
                            showError("暂无数据", false);
                            return;
                        }
                        CollectingSilverBean bean = new Gson().fromJson(result, CollectingSilverBean.class);
                        // An empty device id is the test account, which only takes payments up to 1 yuan.
                        bindingView.status.setText(TextUtils.isEmpty(bean.getMaDeviceId()) ? "测试账户" : "已开通");
                        // Each load replaces the rows with the server's current pay types.
                        adapter.freshData(bean.getPayTypeConfigs());
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        // Retryable error; its retry goes through onRefresh.
                        showError(msg, true);
                    }
                }));
    }

    @Override
    protected void onRefresh(boolean canRetry) {
        super.onRefresh(canRetry);
        GetShopConfig();
    }
}
