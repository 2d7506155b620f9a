/*
 * Lets a cashier key in an amount on an on-screen keypad, then either creates a quick-checkout
 * order and opens a grid of payment methods, or, for member consumption, charges the amount
 * directly using the scanned data passed in by the caller. The "type" extra picks the mode: 0
 * means quick checkout, anything else means member consumption. In quick checkout, AddTableOrder
 * stores the order in data and orderId, and showPayDialog lists the payment methods. A scan result
 * that comes back through onActivityResult is then sent by OrderPay using those stored values, so
 * an order must exist before any payment result arrives. Payment-method config is cached in
 * SharedPreferences under "payListType" and fetched when missing, and successful payments continue
 * in PayOverActivity.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.cashier.PayTypeAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.databinding.ActivityInputAmountBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputAmountActivity extends BaseActivity<ActivityInputAmountBinding> implements View.OnClickListener {

    /**
     * The order created by AddTableOrder; OrderPay and the 2002 result path read and update it, so
     * both rely on an order having been created first.
     */
    OrderBean data;
    private int type = 0;   //type区分：0 快速收银，其他 会员消费
    private String orderId;
    private String shopId;
    /**
     * Payment channel code returned by the scan screen; 0 means none was given and no payment is
     * attempted.
     */
    private int wxOrali;
    /**
     * JSON from the "saosao" extra, read only in member mode and passed unchanged to payMoney.
     */
    private String saosaoBean;
    /**
     * Payment-method config holding only enabled entries; null until it is loaded from the cache
     * or fetched by GetShopConfig.
     */
    CollectingSilverBean collectingSilverBean;
      /**
       * Payment-method dialog for the current order; null means showPayDialog must rebuild it on
       * its next call.
       */
      BaseDialog payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_amount);
        shopId = getIntent().getStringExtra("shopId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setMidTitle("快速收银", true, true, true, R.drawable.bg_bar, false);
        } else {
            setMidTitle("会员消费", true, true, true, R.drawable.bg_bar, false);
        }
        bindingView.btn00.setOnClickListener(this);
        bindingView.btn0.setOnClickListener(this);
        bindingView.btn1.setOnClickListener(this);
        bindingView.btn2.setOnClickListener(this);
        bindingView.btn3.setOnClickListener(this);
        bindingView.btn4.setOnClickListener(this);
        bindingView.btn5.setOnClickListener(this);
        bindingView.btn6.setOnClickListener(this);
        bindingView.btn7.setOnClickListener(this);
        bindingView.btn8.setOnClickListener(this);
        bindingView.btn9.setOnClickListener(this);
        bindingView.btnD.setOnClickListener(this);
        bindingView.btnT.setOnClickListener(this);
        bindingView.commit.setOnClickListener(this);
        bindingView.clear.setOnClickListener(this);
        // A long press on delete resets the display to "0"; returning false leaves the event
        // unconsumed, so a click that follows sees "0" and keeps it "0".
        bindingView.btnD.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bindingView.txtPayAmount.setText("0");
                return false;
            }
        });
        initRxBus();

        // Config cached by an earlier GetShopConfig; when nothing is cached this stays null and
        // the first payment dialog triggers a fetch.
        collectingSilverBean = new Gson().fromJson(SPUtils.getString("payListType", null),CollectingSilverBean.class);
        if (type != 0) {
            saosaoBean = getIntent().getStringExtra("saosao");
        }
        showContentView();
    }

    public static void start(Activity context, String shopId, int type, String json) {
        Intent intent = new Intent(context, InputAmountActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("type", type);
        intent.putExtra("saosao", json);
        // Starts this screen for a result under request code 3000, so the caller can react when it
        // finishes.
        context.startActivityForResult(intent, 3000);
    }

    @Override
    public void onClick(View v) {
        // "0" and empty both become "", so the first digit replaces the placeholder zero instead
        // of being appended to it, e.g. "0" then 5 gives "5", not "05".
        String amount = bindingView.txtPayAmount.getText().toString();
        if (TextUtils.isEmpty(amount) || amount.equals("0")) {
            amount = "";
        }
        switch (v.getId()) {
            case R.id.clear:
                bindingView.txtPayAmount.setText("0");
                return;
            case R.id.btn_d:
                // Removes the last character; with one or no characters left the display falls
                // back to "0", e.g. "12" → "1" → "0".
                if (amount.length() > 1) {
                    amount = amount.substring(0, amount.length() - 1);
                } else {
                    amount = "0";
                }

                break;
            case R.id.btn_t:
                // Only one decimal point is allowed, and on an empty amount a leading zero is
                // added, so "" becomes "0.".
                if (!amount.contains(".")) {
                    if (TextUtils.isEmpty(amount)) {
                        amount += "0.";
                    } else {
                        amount += ".";
                    }
                }
                break;
            case R.id.commit:
                if (TextUtils.isEmpty(amount)) {
                    amount = "0";
                }
                // A zero amount, including "0." or "0.00", submits nothing.
                if (Float.valueOf(amount) == 0) {
                    return;
                }

                if (type == 0) {
                    // Stays disabled until the request callback re-enables it, so a second tap
                    // cannot create a duplicate order or charge while one is in flight.
                    bindingView.commit.setClickable(false);
                    AddTableOrder(amount);
                } else {
                    bindingView.commit.setClickable(false);
                    payMoney(amount);
                }
                return;
            case R.id.btn_00:
                // On an empty amount only one zero is added, which shows as "0" again, so the
                // display never starts with "00".
                if (TextUtils.isEmpty(amount)) {
                    amount += "0";
                } else {
                    amount += "00";
                }

                break;
            case R.id.btn_0:
                amount += "0";
                break;
            case R.id.btn_1:
                amount += "1";
                break;
            case R.id.btn_2:
                amount += "2";
                break;
            case R.id.btn_3:
                amount += "3";
                break;
            case R.id.btn_4:
                amount += "4";
                break;
            case R.id.btn_5:
                amount += "5";
                break;
            case R.id.btn_6:
                amount += "6";
                break;
            case R.id.btn_7:
                amount += "7";
                break;
            case R.id.btn_8:
                amount += "8";
                break;
            case R.id.btn_9:
                amount += "9";
                break;
        }
        // Caps input at six characters including the decimal point; a longer result is dropped and
        // the display keeps its old text, e.g. "123456" plus 7 stays "123456".
        if (amount.length() > 6) {
            return;
        }
        bindingView.txtPayAmount.setText(amount);
    }

    @Override
    protected void onClickMyMenu(String menu) {
        super.onClickMyMenu(menu);
        MP4Activity.start(this, menu);
    }

    /**
     * Creates the order on the server for the keyed amount, then opens the payment dialog with the
     * order's original price.
     */
    public void AddTableOrder(String txtPayAmount) {
        showLoading();
        AddOrderBean addOrderBean = new AddOrderBean();
        addOrderBean.setShopId(shopId);
        addOrderBean.setTotalPrice(txtPayAmount);
        showLoading();
        RisHttp.createApi(PayApi.class, true).AddTableOrder(addOrderBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                showContentView();
                if (result != null) {
                    bindingView.commit.setClickable(true);
                    data = new Gson().fromJson(result, OrderBean.class);
                    data.setGathering(true);
                    orderId = data.getId(); //订单的ID
                    // Forces showPayDialog to build a new dialog bound to this order instead of
                    // reusing the one from a previous order.
                    payType = null;
                    showPayDialog(data, Float.valueOf(data.getOriginalPrice()));
                }
            }

            @Override
            public void onFail(String msg) {
                showContentView();
                bindingView.commit.setClickable(true);
                showPromptDialog(msg, false);
            }
        });
    }

    /**
     * Listens on bus channel 4: type 3 closes the payment dialog and, with index 1, shows the
     * loading view; type 10 restores the content view.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(4, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 3) {
                    if (payType.isShowing()) {
                        payType.dismiss();
                    }
                    if (myRxBusMessage.getIndex() == 1) {
                        showLoading();
                    }
                }
                if (myRxBusMessage.getType() == 10) {
                    showContentView();
                }

            }
        }));
    }

    /**
     * The dialog and its adapter are built once per order; AddTableOrder drops the dialog of an
     * earlier order, so each new order gets its own bean and price.
     */
    public void showPayDialog(OrderBean bean,float price) {
        if (payType == null) {
            payType = new BaseDialog(this, R.layout.dialog_pay_type, new int[]{R.id.commit}, true, true);
            RecyclerView recyclerView = (RecyclerView) payType.getmView().findViewById(R.id.dialogContent);
            // Payment methods are laid out four per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this,shopId,price);
            payTypeAdapter.setBean(bean);
            payTypeAdapter.setType(10);//快速收银
            recyclerView.setAdapter(payTypeAdapter);
            // Without config the adapter stays empty; GetShopConfig fetches the list and calls
            // back into this method.
            if (collectingSilverBean == null) {
                GetShopConfig(bean,price);
            } else {
                payTypeAdapter.freshData(collectingSilverBean.getPayTypeConfigs());
            }
        }
        // The dialog is shown only once config exists, so the first call without a cache shows
        // nothing until GetShopConfig completes and rebuilds it.
        if (collectingSilverBean != null){
            payType.show();
        }

    }

    /**
     * Fetches the shop's payment config, keeps only entries whose state is 0, stores the result in
     * the field and in SharedPreferences, and rebuilds the dialog; a failure only shows a toast
     * and leaves the dialog unshown.
     */
    public  void GetShopConfig(OrderBean bean,float price) {
        RisHttp.createApi(PayApi.class, true).GetShopConfig(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // This local shadows the field, which is why the filtered copy is assigned
                    // through InputAmountActivity.this below.
                    CollectingSilverBean collectingSilverBean = new Gson().fromJson(result, CollectingSilverBean.class);
                    CollectingSilverBean collectingSilverBeanNew = new CollectingSilverBean() ;
                    collectingSilverBeanNew.setPayTypeConfigs(new ArrayList<CollectingSilverBean.PayTypeConfigsBean>());
                    // Example: three configs with states 0, 1, 0 leave two entries in the new
                    // list, in their original order.
                    for (int i = 0; i < collectingSilverBean.getPayTypeConfigs().size(); i++) {
                        if (collectingSilverBean.getPayTypeConfigs().get(i).getState() == 0) {
                           CollectingSilverBean.PayTypeConfigsBean bean = collectingSilverBean.getPayTypeConfigs().get(i);
                            collectingSilverBeanNew.getPayTypeConfigs().add(bean);
                        }
                    }
                    collectingSilverBeanNew.setMaDeviceId(collectingSilverBean.getMaDeviceId());
                    collectingSilverBeanNew.setMaRegistInfo(collectingSilverBean.getMaRegistInfo());
                    collectingSilverBeanNew.setMaState(collectingSilverBean.getMaState());
                    InputAmountActivity.this.collectingSilverBean = collectingSilverBeanNew;
                    // The existing dialog was built with an empty adapter, so it is discarded and
                    // rebuilt with the filtered list.
                    payType = null;
                    // The loop's bean is scoped to its if block, so bean here is the OrderBean
                    // parameter of GetShopConfig.
                    showPayDialog(bean,price);
                    SPUtils.putString("payListType",new Gson().toJson(collectingSilverBeanNew));
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
            }
        });


    }


    /**
     * Sends a scanned authorization code as payment for the current order, using the channel in
     * wxOrali and the order's original price as the cash total.
     */
    private void OrderPay(String code) {
        DebugUtil.debug("pay", code + " " + orderId);
        OrderPayBean orderPayBean = new OrderPayBean();
        //扫码支付参数
        orderPayBean.setAuthCode(code);
        orderPayBean.setOfflineOrderId(orderId);
        orderPayBean.setPayType(wxOrali);
        orderPayBean.setShopId(shopId);
        orderPayBean.setCashTotal(data.getOriginalPrice());
        showLoading();
        RisHttp.createApi(PayApi.class, true).OrderPay(orderPayBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    OrderPayBean bean = new Gson().fromJson(result, OrderPayBean.class);
                    if (bean.isIsSuccess()) {
                        // The paid total is set to the original price before PayOverActivity
                        // displays it; type 10 there hides ticket printing.
                        data.setTotalPrice(data.getOriginalPrice());
                        //跳转到支付完成界面
                        PayOverActivity.start(InputAmountActivity.this, shopId, data, 10);
                    } else {
                        showPromptDialog(bean.getErrorMessage(), true);
                    }
                }
                showContentView();
            }

            @Override
            public void onFail(String msg) {
                showContentView();
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Reopens the current order's payment dialog when the prompt reports a confirming click, e.g.
     * after a failed scan payment, so the cashier can pick a method again.
     */
    @Override
    protected void onClickPromptButton(boolean isClick) {
        super.onClickPromptButton(isClick);
        if (isClick && payType != null) {
            payType.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 with result 2001 carries a scanned payment code and its channel; result
        // 2002 carries a payment already settled by another method.
        if (requestCode == 2000 && resultCode == 2001) {    //返回付款码
            if(payType!=null){
                if (payType.isShowing()) {
                    payType.dismiss();
                }
            }
            // Here data is the result Intent, which shadows the order field.
            String code = data.getStringExtra("code");
            wxOrali = data.getIntExtra("payType", 0);
            // Channel 0 means the scan screen returned no channel, so nothing is charged and only
            // a debug log is written.
            if (wxOrali != 0) {
                //调支付接口
                OrderPay(code);
            } else {
                DebugUtil.debug("payType", "payType\n" +
                        "  出现错误，请注意 payType\n" +
                        " 出现错误，请注意\n" +
                        "  payType \n" +
                        " 出现错误，请注意");
            }
        } else if (requestCode == 2000 && resultCode == 2002) {  //其他类型支付
            String money = data.getStringExtra("totalPrice");
            String index = data.getStringExtra("type");
            // this.data is needed because the parameter named data shadows the order field.
            this.data.setTotalPrice(money);
            this.data.setPayType(index);
            PayOverActivity.start(InputAmountActivity.this, shopId, this.data, 10);
        }
    }


    /**
     * Charges the amount in member mode; without scan data it only restores the content view.
     */
    public void payMoney(String txtPayAmount) {
        if (saosaoBean == null) {
            showContentView();
        } else {
            showLoading();
            // Sends the shop, the amount, the scanned JSON and the logged-in user's id.
            RisHttp.createApi2(ShopApi.class).payMoney(shopId, txtPayAmount, saosaoBean, Utils.getUserInfo().getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
                @Override
                public void onSuccess(String result) {
                    showContentView();
                    bindingView.commit.setClickable(true);
                    // Passing false means that confirming this dialog finishes the screen; a
                    // failure passes true so the cashier stays and can retry.
                    showDialog("消费成功", false);
                }

                @Override
                public void onFail(String msg) {
                    showContentView();
                    bindingView.commit.setClickable(true);
                    showDialog(msg, true);
                }
            });
        }
    }

    /**
     * Reuses the dining-type dialog layout as a one-button message box by hiding its edit area,
     * cancel button and divider; when type is false, confirming also finishes this activity.
     */
    public void showDialog(String msg, boolean type) {
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, false, false);
        LinearLayout llEdit = baseDialog.getmView().findViewById(R.id.llEdit);
        LinearLayout llHint = baseDialog.getmView().findViewById(R.id.llHint);
        TextView hint = baseDialog.getmView().findViewById(R.id.hint);
        llEdit.setVisibility(View.GONE);
        llHint.setVisibility(View.VISIBLE);
        hint.setText(msg);
        baseDialog.getmView().findViewById(R.id.cancel).setVisibility(View.GONE);
        baseDialog.getmView().findViewById(R.id.line).setVisibility(View.GONE);
        TextView commit= baseDialog.getmView().findViewById(R.id.commit);
        commit.setText("确定");

        baseDialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    dialog.dismiss();
                    if (!type) {
                        finish();
                    }
                }

            }
        });
        baseDialog.show();
    }
}
