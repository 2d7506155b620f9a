/*
 * Lists a shop's takeaway bindings and lets the user unbind, stop or start each one. The list
 * reloads from the server on every resume and on refresh, so bindings added elsewhere appear on
 * return. Row actions arrive as bus messages under code 3. The handler stores the chosen ELMBean
 * in data, sets stop and status, and opens a confirm dialog. onClickPromptButton then calls
 * PauseBind or DeleteBind, and both read those fields, so a message must set them before a confirm
 * is handled.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.ShopELMAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.databinding.ActivityRecyclerBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopELMActivity extends BaseActivity<ActivityRecyclerBinding> {

    private ShopELMAdapter adapter;
    private String shopId;
    /**
     * Chooses what a confirmed dialog does: true runs PauseBind, false runs DeleteBind.
     */
    private boolean stop = true;
    /**
     * The binding last chosen from a bus message. DeleteBind and PauseBind send its id, and on
     * success remove it from the adapter or update it there.
     */
    private ELMBean data;
    /**
     * Target bind status that PauseBind sends as text. It is the opposite of the row's current
     * state: a row with bindStatus 0 gets "1", and any other value gets "0".
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        shopId = getIntent().getStringExtra("shopId");
        adapter = new ShopELMAdapter(this, shopId);
        setMidTitle("外卖管理", true, true, true, R.drawable.bg_bar, false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setAdapter(adapter);
        bindingView.tvNext.setVisibility(View.VISIBLE);
        bindingView.tvNext.setText("添加店铺");
        // Opens SelectElmOrMeiTuanActivity for this shop. A binding added there shows up when
        // onResume reloads the list.
        bindingView.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectElmOrMeiTuanActivity.start(ShopELMActivity.this, shopId, "外卖");
            }
        });
        initRxBus();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        MP4Activity.start(this, url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetBindsByShopAndTypeNoType();
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(final MyRxBusMessage message) {
                        // 40: unbind request, 41: start/stop request
                        if (message.getType() == 40) {
                            stop = false;
                            data = (ELMBean) message.getObject();
                            showPromptDialog("您确定要解除绑定吗？", true);
                        } else if (message.getType() == 41) {
                            stop = true;
                            data = (ELMBean) message.getObject();
                            // Worked case: a row with bindStatus 0 gets the stop prompt and status
                            // "1". After PauseBind succeeds the row holds 1, so the next tap on it
                            // offers to start and sends "0".
                            if (data.getBindStatus() == 0) {
                                showPromptDialog("您确定要停止运行吗？", true);
                                status = "1";
                            } else {
                                showPromptDialog("您确定要开启运行吗？", true);
                                status = "0";
                            }

                        }
                    }
                }));
    }

    public void GetBindsByShopAndTypeNoType() {
        RisHttp.createApi(PayApi.class, true).GetBindsByShopAndTypeNoType(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        bindingView.llNoData.setVisibility(View.GONE);
                        showContentView();
                        // This local list shadows the field data. Only the adapter receives it,
                        // and the selected-binding field is left unchanged.
                        List<ELMBean> data = new Gson().fromJson(result, new TypeToken<List<ELMBean>>() {
                        }.getType());
                        // A null from Gson, as for an empty body, and an empty array both show the
                        // no-data panel. That panel is hidden first on every successful load, so a
                        // later non-empty load clears it.
                        if (data != null && data.size() > 0) {
                            adapter.freshData(data);
                        } else {
                            bindingView.llNoData.setVisibility(View.VISIBLE);
                            bindingView.tvNoData.setText("暂无店铺,请添加");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showError(msg, true);
                    }
                });
    }

    @Override
    protected void onRefresh(boolean pullToRefresh) {
        super.onRefresh(pullToRefresh);
        GetBindsByShopAndTypeNoType();
    }

    public void DeleteBind() {
        showLoading();
        // Unbinds by shop id and binding id. The row leaves the list only after the server
        // succeeds; a failure just leaves the loading state, with no message.
        RisHttp.createApi(PayApi.class, true).DeleteBind(shopId, String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        adapter.remove(data);
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                    }
                });
    }

    public void PauseBind() {
        showLoading();
        // status was worked out when the dialog opened, so the server receives the target state,
        // not the current one.
        RisHttp.createApi(PayApi.class, true).PauseBind(shopId, String.valueOf(data.getId()), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // Integer.valueOf turns "0" or "1" into the accepted state on the local
                        // bean. adapter.update then redraws that row without reloading the list.
                        data.setBindStatus(Integer.valueOf(status));
                        adapter.update(data);
                        showContentView();
                    }

                    @Override
                    public void onFail(String msg) {
                        showContentView();
                    }
                });
    }

    @Override
    protected void onClickPromptButton(boolean b) {
        super.onClickPromptButton(b);
        // Cancel does nothing. The stored data and status stay until the next bus message
        // overwrites them.
        if (b) {
            if (stop) {
                PauseBind();
            } else {
                DeleteBind();
            }
        }
    }
}
