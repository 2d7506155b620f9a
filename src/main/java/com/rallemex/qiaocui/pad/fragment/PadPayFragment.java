/*
 * Runs the checkout screen for one order. It shows the order amount and fills a four-column grid
 * with the shop's enabled payment types. When the pay button is pressed it either posts a cash
 * payment at once or opens a code-scanning screen. Scan results come back over RxBus on channel
 * 900: type 3 carries an auth code that is sent through OrderPay, and type 2 means the payment
 * already finished. A successful payment opens PayOverActivity and posts a type 100 message on
 * channel 2001. The listeners rely on bean, shopId and payTypeAdapter, which onActivityCreated
 * sets before any of them can fire.
 */
package com.rallemex.qiaocui.pad.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.rallemex.bottlelib.base.BaseFragment;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.databinding.PadFragmentPayBinding;
import com.rallemex.qiaocui.pad.adapter.PadPayTypeAdapter;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.ui.cashier.ScanCodeActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PadPayFragment extends BaseFragment<PadFragmentPayBinding> {

    /**
     * Holds the payment types shown in the grid and which one is selected; the click handler
     * treats an index of -1 as no selection.
     */
    PadPayTypeAdapter payTypeAdapter;
    /**
     * The order being paid, read from the arguments; the click handler writes its total price
     * before payment completes.
     */
    OrderBean bean;
    /**
     * Becomes true only when an OrderPay response reports success.
     */
    private boolean payOver = false;  //是否支付完成
    /**
     * Shop id read from preferences, with "0" used when none is stored; it goes into every request
     * and every Intent built here.
     */
    private String shopId;

    /**
     * Stores the order as a Serializable under "orderBean", which is the key onActivityCreated
     * reads back.
     */
    public static PadPayFragment newInstance(OrderBean orderBean) {
        PadPayFragment fragment = new PadPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContent() {
        return R.layout.pad_fragment_pay;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before GetShopConfig runs at the end of this method, because that request
        // is built from shopId.
        shopId = SPUtils.getString("shopId", "0");
        bean = (OrderBean) getArguments().getSerializable("orderBean");
        payTypeAdapter = new PadPayTypeAdapter(getActivity());
        bindingView.payType.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // A null order leaves the amount field unchanged.
        if (bean != null) {
            bindingView.money.setText(bean.getOriginalPrice());
        }
        bindingView.payType.setAdapter(payTypeAdapter);
        bindingView.pay.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Amount charged is the order's original price minus the rounding-off field, for
                // example 58.5 - 0.5 gives 58.0. Both strings go through Float.valueOf, so a blank
                // or non-numeric value shows a message and stops before any check runs.
                float inputMoney;
                try {
                    inputMoney = Float.valueOf(bean.getOriginalPrice()) - Float.valueOf(bindingView.discount.getText().toString().trim());//实际付款的数目
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast("请核查您的收款金额以及抹零");
                    return;
                }
                if (inputMoney < 0) {
                    ToastUtils.showShortToast("请核查您的收款金额以及抹零");
                    return;
                }
                // With nothing selected, only the prompt to choose a payment method appears.
                if (payTypeAdapter.getIndex() != -1) {
                    if (bean == null) {
                        return;
                    }
                    //进行支付请求
                    if (payTypeAdapter.getItem(payTypeAdapter.getIndex()).getCode() != 1) {
                        //判断是否为商米设备
                        String Brand = Build.BRAND;//设备品牌
                        DebugUtil.debug(Brand + "=====================");
                        Intent intent = null;
                        // The device counts as a Sunmi pad only when isPad() is true and the brand
                        // equals "SUNMI" exactly, since equals is case-sensitive; every other
                        // device uses CaptureCodeActivity.
                        if (CommonUtils.isPad() && Brand.equals("SUNMI")) {
                            //商米Pad
                            intent = new Intent(getContext(), ScanCodeActivity.class);
                        } else {
                            //第三方Pad
                            intent = new Intent(getContext(), CaptureCodeActivity.class);
                        }
                        // The scanning screen is given the original price, not the amount after
                        // rounding off.
                        intent.putExtra("money", String.valueOf(bean.getOriginalPrice()));
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("offlineOrderId", String.valueOf(bean.getId()));
                        // A selected code of 29 is sent as 11, and every other code is passed on
                        // unchanged.
                        intent.putExtra("paytype", payTypeAdapter.getItem(payTypeAdapter.getIndex()).getCode() == 29 ? 11 : payTypeAdapter.getItem(payTypeAdapter.getIndex()).getCode());
                        getContext().startActivity(intent);
                        // On the scan path the recorded total is the full original price, matching
                        // the amount handed to the scanner.
                        bean.setTotalPrice(bean.getOriginalPrice());
                    } else {
                        String offlineId = String.valueOf(bean.getId());
                        if (TextUtils.isEmpty(offlineId)) {
                            return;
                        }
                        // Cash payment: payType is fixed at 1 and cashTotal is inputMoney
                        // formatted by changeMoney.
                        OrderPayBean orderPayBean = new OrderPayBean();
                        orderPayBean.setOfflineOrderId(offlineId);
                        orderPayBean.setShopId(shopId);
                        orderPayBean.setPayType(1);
                        orderPayBean.setCashTotal(CommonUtils.changeMoney(inputMoney));
                        OrderPay(orderPayBean);
                        // This line runs after OrderPay is called but before its response arrives,
                        // because the response is delivered on the main thread after this handler
                        // returns. PayOverActivity therefore receives the updated total, for
                        // example "58.0".
                        bean.setTotalPrice(String.valueOf(inputMoney));
                    }
                } else {
                    ToastUtils.showShortToast("请选择收款方式");
                }
            }
        });
        // Only afterTextChanged does anything; the other two callbacks are left empty.
        bindingView.inputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies whatever is typed into the discount field. Clearing the input writes
                // "0.0", so the pay handler subtracts 0 instead of failing to parse a blank field.
                if (s.length() > 0) {
                    bindingView.discount.setText(s);
                } else {
                    bindingView.discount.setText("0.0");
                }
            }
        });
        // Subscribes to scan results before the payment types are loaded, then switches from
        // loading to content.
        initRxBus();
        GetShopConfig();
        showContentView();
    }


    /**
     * Shows loading, runs the request on an io thread and delivers the result on the main thread.
     * Both callbacks call showContentView, so loading is cleared whether the request succeeds or
     * fails.
     */
    private void OrderPay(OrderPayBean payBean) {
        showLoading();
        RisHttp.createApi(PayApi.class, true).OrderPay(payBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            OrderPayBean payBean = new Gson().fromJson(response, OrderPayBean.class);
                            // If the response parses but isIsSuccess() is false, payOver stays
                            // false and the server's message is shown, as on the phone.
                            if (payBean.isIsSuccess()) {
                                payOver = true;
                                // Passes bean, whose total price was already set by the caller
                                // that started this payment.
                                PayOverActivity.start(getActivity(), shopId, bean, 0);
                                MyRxBusMessage message = new MyRxBusMessage(100);
                                // Notifies other subscribers to refresh with a type 100 message on
                                // channel 2001.
                                RxBus.getDefault().post(2001, message);
                            } else {
                                ToastUtils.showLongToast(payBean.getErrorMessage());
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String error) {
                        showContentView();
                        // The content view is restored first, then the error is shown in a prompt
                        // dialog.
                        showPromptDialog(error, true);
                    }
                });
    }

    /**
     * The subscription is registered through addSubscription and listens only on channel 900.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(
                900, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage myRxBusMessage) {
                        // Type 2 repeats the success steps of OrderPay without sending a request.
                        // Type 3 builds a payment from the scanned code. Any other type is
                        // ignored.
                        if (myRxBusMessage.getType() == 2) {
                            PayOverActivity.start(getActivity(), shopId, bean, 0);
                            //通知刷新
                            MyRxBusMessage m = new MyRxBusMessage(100);
                            RxBus.getDefault().post(2001, m);
                        } else if (myRxBusMessage.getType() == 3) {
                            DebugUtil.debug("code ", myRxBusMessage.getData()[0]);
                            OrderPayBean beans = new OrderPayBean();
                            // The auth code is the first element of the message data, and the
                            // payment type comes from the message index.
                            beans.setAuthCode(myRxBusMessage.getData()[0]);
                            beans.setOfflineOrderId(String.valueOf(bean.getId()));
                            // Scanned payments charge the original price, the same amount handed
                            // to the scanning screen.
                            beans.setCashTotal(bean.getOriginalPrice());
                            beans.setPayType(myRxBusMessage.getIndex());
                            beans.setShopId(shopId);
                            OrderPay(beans);
                        }
                    }
                }));
    }

    /**
     * Fetches the shop's payment settings, shows only the enabled types and caches the filtered
     * result. A failed request does nothing, so the grid keeps its previous contents.
     */
    public void GetShopConfig() {
        RisHttp.createApi(PayApi.class, true)
                .GetShopConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {


                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            CollectingSilverBean collectingSilverBean = new Gson().fromJson(response, CollectingSilverBean.class);
                            CollectingSilverBean enabledConfig = new CollectingSilverBean();
                            enabledConfig.setPayTypeConfigs(new ArrayList<CollectingSilverBean.PayTypeConfigsBean>());
                            for (int i = 0; i < collectingSilverBean.getPayTypeConfigs().size(); i++) {
                                // Only entries with state 0 are kept; for example, five configs of
                                // which two have state 0 produce a two-item grid.
                                if (collectingSilverBean.getPayTypeConfigs().get(i).getState() == 0) {
                                    enabledConfig.getPayTypeConfigs().add(collectingSilverBean.getPayTypeConfigs().get(i));
                                }
                            }
                            // The device and registration fields are copied across unfiltered so
                            // that the cached object stays complete.
                            enabledConfig.setMaDeviceId(collectingSilverBean.getMaDeviceId());
                            enabledConfig.setMaRegistInfo(collectingSilverBean.getMaRegistInfo());
                            enabledConfig.setMaState(collectingSilverBean.getMaState());
                            payTypeAdapter.freshData(enabledConfig.getPayTypeConfigs());

                            // The JSON stored under "payListType" contains only the filtered list,
                            // not the full server response.
                            String s = new Gson().toJson(enabledConfig);
                            SPUtils.putString("payListType", s);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }
}
