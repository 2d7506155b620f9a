/*
 * Lists the shop's group-buying bindings from GetBindsByShopAndType with type "6" and reloads them
 * on every resume. The title extra picks the mode once in onCreate. In management mode an add
 * button opens SelectElmOrMeiTuanActivity, and an unbind request from the adapter arrives over
 * RxBus, is stored in data and waits for the prompt's answer. A confirmed prompt sends DeleteBind
 * and then reloads the list.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.plugins.GroupBuyingAdapter;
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

/**
 * The shop's group-buying (platform type 6) bindings. Started with the title "核销" it is the
 * write-off picker: a tapped binding opens WriteOffActivity with the code passed in. Otherwise
 * (the plugin's own entry) it manages the bindings: unbind (RxBus code 3 type 50 from the
 * adapter) and add a new one.
 */
public class GroupBuyingActivity extends BaseActivity<ActivityRecyclerBinding> {
    private GroupBuyingAdapter adapter;
    /**
     * Shop whose bindings are listed; from the intent, or the current shop when the intent has
     * none.
     */
    private String shopId;
    /**
     * Binding the user asked to unbind; set from the RxBus message and read when the prompt is
     * answered.
     */
    private ELMBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        String title = getIntent().getStringExtra("title");
        shopId = getIntent().getStringExtra("shopId");
        // start() never puts a shopId, so screens opened through it always use the current shop
        // from Utils.
        if (TextUtils.isEmpty(shopId)) {
            shopId = Utils.getShopId();
        }
        // The mode depends only on the title being exactly "核销"; any other title, or none, gives
        // management mode.
        boolean writeOff = "核销".equals(title);
        setMidTitle(writeOff ? "选择核销店铺" : "团购管理", true, true, true, R.drawable.bg_bar, false);
        adapter = new GroupBuyingAdapter(this);
        adapter.setGroupBuying(!writeOff);
        // The code is passed through as given and may be null or empty.
        adapter.setCodeM(getIntent().getStringExtra("code"));
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setAdapter(adapter);
        // The add button and unbind handling exist only in management mode.
        if (!writeOff) {
            bindingView.tvNext.setVisibility(View.VISIBLE);
            bindingView.tvNext.setText("添加团购店铺");
            bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SelectElmOrMeiTuanActivity.start(GroupBuyingActivity.this, shopId, "团购");
                }
            });
            addSubscription(RxBus.getDefault().toObservable(3, MyRxBusMessage.class)
                    .subscribe(new Action1<MyRxBusMessage>() {
                        @Override
                        public void call(MyRxBusMessage message) {
                            // Type 50 carries the ELMBean to unbind; the user's answer comes back
                            // in onClickPromptButton.
                            if (message.getType() == 50) {
                                data = (ELMBean) message.getObject();
                                showPromptDialog("您确定要解除绑定吗？", true);
                            }
                        }
                    }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a binding added in SelectElmOrMeiTuanActivity show on
        // return.
        GetBindsByShopAndType();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        MP4Activity.start(this, url);
    }

    public void GetBindsByShopAndType() {
        // Type "6" selects the group-buying bindings among the shop's platform bindings.
        addSubscription(RisHttp.createApi(PayApi.class, true).GetBindsByShopAndType(shopId, "6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        showContentView();
                        // The body is parsed as a JSON array of ELMBean; a null or empty list
                        // clears old rows and shows the empty view, so unbinding the last row
                        // leaves nothing behind.
                        List<ELMBean> list = new Gson().fromJson(result, new TypeToken<List<ELMBean>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            bindingView.llNoData.setVisibility(View.GONE);
                            adapter.freshData(list);
                        } else {
                            adapter.clear();
                            bindingView.llNoData.setVisibility(View.VISIBLE);
                            bindingView.tvNoData.setText("暂无团购店铺,请添加");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        showError(msg, true);
                    }
                }));
    }

    @Override
    protected void onRefresh(boolean canRetry) {
        super.onRefresh(canRetry);
        GetBindsByShopAndType();
    }

    @Override
    protected void onClickPromptButton(boolean confirmed) {
        super.onClickPromptButton(confirmed);
        // Only a confirmed prompt with a chosen binding sends DeleteBind; a cancel does nothing.
        if (confirmed && data != null) {
            showLoading();
            addSubscription(RisHttp.createApi(PayApi.class, true).DeleteBind(shopId, String.valueOf(data.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RisSubscriber() {
                        @Override
                        public void onSuccess(String result) {
                            // On success the list reloads, and its success handler replaces the
                            // loading view.
                            GetBindsByShopAndType();
                        }

                        @Override
                        public void onFail(String msg) {
                            // On failure the content comes back with the server's message as a
                            // toast, and the list is left as it was.
                            showContentView();
                            ToastUtils.showShortToast(msg);
                        }
                    }));
        }
    }

    /** code: the voucher code to write off (may be empty); title "核销" picks the write-off mode. */
    public static void start(Context context, String code, String title) {
        Intent intent = new Intent(context, GroupBuyingActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
