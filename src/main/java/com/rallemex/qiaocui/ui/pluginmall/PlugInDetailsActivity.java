/*
 * Shows one plugin's details for a shop and lets the user buy one of its specs through a WeChat
 * Pay request. The details reload on every onResume and on refresh. initView fills the header and
 * two web tabs, and stores the spec list, the main url and the name. tvNext opens a spec dialog.
 * An RxBus message of type 1066 on channel 1 carries the chosen spec, which triggers OrderPlugin.
 * OrderPlugin sends a PayReq and sets isBuy. On the next resume the detail reload sees the plugin
 * as owned and, because isBuy is set, offers to open it.
 */
package com.rallemex.qiaocui.ui.pluginmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.App;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyFragmentPagerAdapter;
import com.rallemex.qiaocui.adapter.plug_in_mall.DialogPluginTypeAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.PlugInBean;
import com.rallemex.qiaocui.bean.WxPayBean;
import com.rallemex.qiaocui.databinding.ActivityPlugInDetailsBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 插件详情
 */

public class PlugInDetailsActivity extends BaseActivity<ActivityPlugInDetailsBinding> {

    private String shopId;
    private String pluginId;
    private String url;
    private String name;
    private String headerColor;
    private String mp4Url;
    /**
     * These are the specs from the latest detail response. showDialog does nothing while this is
     * null or empty, which is the case before the first load finishes.
     */
    List<PlugInBean.QcPluginSpecsBean> qcPluginSpecs;
    /**
     * A new dialog is assigned on each showDialog call. The bus handler dismisses it once a spec
     * arrives.
     */
    BaseDialog selectedType;
    private String specId;
    /**
     * Set after a payment request is sent. A later detail load that reports the plugin as owned
     * then shows the open-now prompt.
     */
    private boolean isBuy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_in_details);
        // The extra keys match the ones written by start(). Note that the video url uses the key
        // "MP4Url".
        shopId = getIntent().getStringExtra("shopId");
        pluginId = getIntent().getStringExtra("pluginId");
        headerColor = getIntent().getStringExtra("headerColor");
        mp4Url = getIntent().getStringExtra("MP4Url");
        setMidTitle("应用详情", true, true, true, R.drawable.bg_bar, false);
        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog();
            }
        });
        initRxBus();
    }


    @Override
    protected void onClickMyMenu(String s) {
        super.onClickMyMenu(s);
        // The menu string is passed straight to MP4Activity.
        MP4Activity.start(this, s);
    }

    /**
     * Called from onResume, so it runs on first display and again whenever the activity comes back
     * to the front, for example after returning from payment. It is also called from onRefresh.
     */
    public void GetPluginDetail() {
        RisHttp.createApi(PayApi.class, true).GetPluginDetail(shopId, pluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data)) {
                            PlugInBean plugInBean = new Gson().fromJson(data, PlugInBean.class);
                            initView(plugInBean);
                        } else {
                            showError("暂无数据", false);
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        showError(err, true);
                    }
                });
    }

    /**
     * Runs on every detail load and builds a new pager adapter each time from the response's
     * detail and tutorial content.
     */
    private void initView(PlugInBean plugInBean) {
        Glide.with(this).load(plugInBean.getIcon()).into(bindingView.iv);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> fragmentTitleList = new ArrayList<>();
        fragmentList.add(PlugInsWebFragment.newInstance(shopId, plugInBean.getDetail(), false));
        fragmentList.add(PlugInsWebFragment.newInstance(shopId, plugInBean.getTutorail(), false));
        fragmentTitleList.add("服务详情");
        fragmentTitleList.add("使用教程");
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitleList);
        // A limit of 2 keeps both tab fragments in memory, because the pager has only two pages.
        bindingView.vpContent.setOffscreenPageLimit(2);
        bindingView.vpContent.setAdapter(viewPagerAdapter);

        bindingView.tabTitle.setTabMode(TabLayout.MODE_FIXED);
        bindingView.tabTitle.setupWithViewPager(bindingView.vpContent);

        bindingView.tvName.setText(plugInBean.getName());
        bindingView.byuNumber.setText(plugInBean.getSalesValume() + "人正在使用");
        bindingView.tvInfo.setText(plugInBean.getDescription());
        url = plugInBean.getUrlMain();
        name = plugInBean.getName();
        if (plugInBean.getIsOfficial()==1){
            bindingView.official.setVisibility(View.VISIBLE);
        }
        qcPluginSpecs = plugInBean.getQcPluginSpecs();
        bindingView.price.setText(plugInBean.getPriceRange());
        // Default plugins get a disabled, selected button. Otherwise, if getIsShopOwn is non-zero
        // and a purchase was started in this activity, the user is asked whether to open the
        // plugin now.
        if (plugInBean.getIsDefault() == 1) {
            bindingView.tvNext.setText("默认应用");
            bindingView.tvNext.setEnabled(false);
            bindingView.tvNext.setSelected(true);
        } else if (plugInBean.getIsShopOwn() != 0) {
            if (isBuy) {
                showPromptDialog("已购买成功 是否现在打开应用插件？", false);
            }
        }
        showContentView();
    }

    @Override
    protected void onClickPromptButton(boolean button) {
        super.onClickPromptButton(button);
        if (button) {
            // Either answer closes this screen. Confirming first opens the plugin's main url with
            // token, user, platform=2 and shopId appended as query parameters.
            BaseWebActivity.start(this, url + "?token=" + Utils.getUserInfo().getToken() + "&user=" + Utils.getUserInfo().getUserId() + "&platform=2&shopId=" + shopId, name, mp4Url, headerColor);
            finish();
        } else {
            finish();
        }
    }


    private void initRxBus() {
        // Only type 1066 on channel 1 is handled. Its payload object is cast to the spec type.
        addSubscription(RxBus.getDefault().toObservable(1, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage rxBusMessage) {
                if (rxBusMessage.getType() == 1066) {
                    selectedType.dismiss();
                    PlugInBean.QcPluginSpecsBean qcPluginSpecsBean = (PlugInBean.QcPluginSpecsBean) rxBusMessage.getObject();
                    // The spec id is stored as a string for the OrderPlugin request.
                    specId = String.valueOf(qcPluginSpecsBean.getId());
                    // The order is placed only if the "com.tencent.mm" package is installed.
                    // Otherwise a toast is shown and no request is made.
                    if (CommonUtils.checkPackage("com.tencent.mm")) {
                        // The loading state set here is cleared by showContentView in both
                        // OrderPlugin callbacks.
                        showLoading();
                        OrderPlugin();
                    } else {
                        ToastUtils.showShortToast("您尚未安装微信");
                    }
                }
            }
        }));
    }

    /**
     * Places an order for the chosen spec and turns the response into a PayReq sent through
     * App.iwxapi. An empty response clears the loading state without sending a request or setting
     * isBuy.
     */
    public void OrderPlugin() {
        RisHttp.createApi(PayApi.class, true).OrderPlugin(shopId, pluginId, specId, Utils.getUserInfo().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String data) {
                        showContentView();
                        if (!TextUtils.isEmpty(data)) {
                            WxPayBean wxPayBean = new Gson().fromJson(data, WxPayBean.class);
                            PayReq request = new PayReq();
                            request.appId = wxPayBean.getAppid();
                            request.partnerId = wxPayBean.getPartnerid();
                            request.prepayId = wxPayBean.getPrepayid();
                            request.packageValue = wxPayBean.getPackageX();
                            request.nonceStr = wxPayBean.getNoncestr();
                            request.timeStamp = wxPayBean.getTimestamp();
                            request.sign = wxPayBean.getPaySign();
                            App.iwxapi.sendReq(request);
                            // isBuy is set as soon as the request is handed to the SDK, before any
                            // payment result is known.
                            isBuy = true;
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        ToastUtils.showShortToast(err);
                        showContentView();
                    }
                });
    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        GetPluginDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GetPluginDetail();
    }

    /**
     * Only shopId, pluginId, the video url and the header color are passed in. Everything else
     * comes from the detail request.
     */
    public static void start(Context context, String shopId, String pluginId, String mp4Url, String headerColor) {
        Intent intent = new Intent(context, PlugInDetailsActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("pluginId", pluginId);
        intent.putExtra("MP4Url", mp4Url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }


    public void showDialog() {
        if (qcPluginSpecs == null || qcPluginSpecs.size() < 1) {
            return;
        }
        // The cancel view id is the one click target registered with the dialog. Its listener only
        // dismisses the dialog, so a purchase goes ahead only through the bus message.
        selectedType = new BaseDialog(this, R.layout.dialog_plugin_type,
                new int[]{R.id.cancel}, true, true);
        RecyclerView rvContent = (RecyclerView) selectedType.getmView().findViewById(R.id.rvContent);
        DialogPluginTypeAdapter typeAdapter = new DialogPluginTypeAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(typeAdapter);
        typeAdapter.freshData(qcPluginSpecs);
        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        selectedType.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        selectedType.show();
    }
}
