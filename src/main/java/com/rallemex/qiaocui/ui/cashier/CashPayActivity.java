/*
 * Cash payment screen with an on-screen keypad. onCreate reads the amount due, shop id, order and
 * entry type from the intent. onClick builds the tendered amount as a string one key at a time and
 * shows tendered minus due as change. On confirm, OrderPay posts the cash payment and opens
 * PayOverActivity on success, or shows the server's message. On network failure, a dialog closes
 * the calling screen, chosen by type, and then this one. onClickPromptButton calls OrderPay again
 * whenever the base prompt reports yes, which is how a zero-amount confirmation goes through.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.databinding.ActivityCashPayBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.ActivityManager;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 现金支付界面
 */
public class CashPayActivity extends BaseActivity<ActivityCashPayBinding> implements View.OnClickListener {
    /**
     * Amount due, from the "money" extra (default 0). It is subtracted from the tendered amount to
     * get change, and it is the charged total when change is positive.
     */
    private float money;
    private String shopId;
    /**
     * Order passed in by the caller. Its id becomes orderId, and OrderPay writes the charged total
     * and pay type into it before handing it to PayOverActivity.
     */
    private OrderBean payCompleteBean;
    private String orderId;
    /**
     * Forwarded to PayOverActivity, and also decides which caller screen the failure dialog
     * closes.
     */
    private int type;//1加菜收银进来 0结算进来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_pay);
        setMidTitle("现金支付", true, true, true, R.drawable.bg_bar, false);
        money = getIntent().getFloatExtra("money", 0);
        type = getIntent().getIntExtra("type", 0);
        shopId = getIntent().getStringExtra("shopId");
        payCompleteBean = (OrderBean) getIntent().getSerializableExtra("payCompleteBean");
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
        // Long-pressing delete resets both fields. Returning false leaves the event unconsumed, so
        // the ordinary click handler can also run on release.
        bindingView.btnD.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bindingView.actualMoney.setText("0");
                bindingView.edChange.setText("0.00");
                return false;
            }
        });
        // With no order, orderId stays null and OrderPay returns without sending anything.
        if (payCompleteBean != null)
            orderId = String.valueOf(payCompleteBean.getId());
        bindingView.money.setText(CommonUtils.changeMoney(money));


        showContentView();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        MP4Activity.start(this, url);
    }

    /**
     * 订单支付
     */
    public void OrderPay() {
        // No order id means no request is made and no loading state is shown.
        if (TextUtils.isEmpty(orderId))
            return;
        String actualMoney = bindingView.actualMoney.getText().toString();
        // Empty input is mapped to "0" so Float.valueOf below does not throw on an empty string.
        if (TextUtils.isEmpty(actualMoney) || actualMoney.equals("0")) {
            actualMoney = "0";
        }
        float finalMoney;
        // Change at or below zero charges the tendered amount; otherwise it charges the amount
        // due. Example: due 30, tendered 50 gives change 20 and cashTotal 30; tendered 20 gives
        // change -10 and cashTotal 20.
        if (Float.valueOf(bindingView.edChange.getText().toString()) <= 0)
            finalMoney = Float.valueOf(actualMoney);
        else
            finalMoney = money;
        showLoading();
        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setOfflineOrderId(orderId);
        orderPayBean.setShopId(shopId);
        orderPayBean.setPayType(1);
        orderPayBean.setCashTotal(CommonUtils.changeMoney(finalMoney));
        // Mutates the shared order so the next screen sees what was actually charged.
        payCompleteBean.setTotalPrice(CommonUtils.changeMoney(finalMoney));
        payCompleteBean.setPayType("1");
        showLoading();
        RisHttp.createApi(PayApi.class, true).OrderPay(orderPayBean)
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())//指定 Subscriber 的回调发生在主线程]
                .subscribe(new RisSubscriber() {//订阅
                    @Override
                    public void onSuccess(String t) {
                        if (t != null) {
                            // The response body is parsed as the same OrderPayBean type, and its
                            // success flag chooses the path.
                            OrderPayBean bean = new Gson().fromJson(t, OrderPayBean.class);
                            if (bean.isIsSuccess()) {
                                PayOverActivity.start(CashPayActivity.this, shopId, payCompleteBean, type);
                            } else
                                showPromptDialog(bean.getErrorMessage(), true);
                        }
                        // Runs in every case; with a null body nothing else happens.
                        showContentView();
                    }

                    @Override
                    public void onFail(String message) {
                        showContentView();
                        // Network failures get the closing dialog, while server-side rejections
                        // above only get a prompt.
                        showPayInfoDialog(message);

                    }
                });
    }

    public static void start(Activity context, String shopId, float money, OrderBean payCompleteBean, int type) {
        Intent intent = new Intent(context, CashPayActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("money", money);
        intent.putExtra("payCompleteBean", payCompleteBean);
        intent.putExtra("type", type);
        // Launched for result with request code 2000, so the caller can react when this screen
        // finishes.
        context.startActivityForResult(intent, 2000);
    }

    public void showPayInfoDialog(String content) {
        // Reuses the dining-type dialog layout. The edit area, cancel button and divider are
        // hidden, leaving only the hint text and a single confirm button.
        final BaseDialog payInfoDialog = new BaseDialog(this, R.layout.dialog_dining_type, new int[]{R.id.commit}, true, false);
        ((LinearLayout) payInfoDialog.getmView().findViewById(R.id.llEdit)).setVisibility(View.GONE);
        ((LinearLayout) payInfoDialog.getmView().findViewById(R.id.llHint)).setVisibility(View.VISIBLE);
        payInfoDialog.getmView().findViewById(R.id.cancel).setVisibility(View.GONE);
        payInfoDialog.getmView().findViewById(R.id.line).setVisibility(View.GONE);
        ((TextView) payInfoDialog.getmView().findViewById(R.id.hint)).setText(content);
        ((TextView) payInfoDialog.getmView().findViewById(R.id.commit)).setText("确定");
        payInfoDialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View v) {
                if (v.getId() == R.id.commit) {
                    dialog.dismiss();
                    // Closes the screen this flow came from by class name, then finishes this one,
                    // returning the user past both.
                    if (type == 1)
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
                    else
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");
                    finish();
                }
            }
        });
        payInfoDialog.show();
    }

    @Override
    public void onClick(View view) {
        // A display of "0" is treated as empty, so the first digit replaces it instead of giving
        // "05".
        String actualMoney = bindingView.actualMoney.getText().toString();
        if (TextUtils.isEmpty(actualMoney) || actualMoney.equals("0")) {
            actualMoney = "";
        }
        int id = view.getId();
        // 输入前限制长度（删除、清空、确认除外）
        if (id != R.id.btn_d && id != R.id.clear && id != R.id.commit && actualMoney.length() > 12)
            return;
        switch (id) {
            case R.id.btn_00:
                // On empty input, "00" adds a single 0 to avoid a leading "00".
                if (TextUtils.isEmpty(actualMoney)) {
                    actualMoney += "0";
                } else {
                    actualMoney += "00";
                }
                break;
            case R.id.btn_0:
                actualMoney += "0";
                break;
            case R.id.btn_1:
                actualMoney += "1";
                break;
            case R.id.btn_2:
                actualMoney += "2";
                break;
            case R.id.btn_3:
                actualMoney += "3";
                break;
            case R.id.btn_4:
                actualMoney += "4";
                break;
            case R.id.btn_5:
                actualMoney += "5";
                break;
            case R.id.btn_6:
                actualMoney += "6";
                break;
            case R.id.btn_7:
                actualMoney += "7";
                break;
            case R.id.btn_8:
                actualMoney += "8";
                break;
            case R.id.btn_9:
                actualMoney += "9";
                break;
            case R.id.btn_d:
                // Drops the last character. With one character or none left, it resets to "0".
                // Example: "12.5" becomes "12.", and "7" becomes "0".
                if (actualMoney.length() > 1)
                    actualMoney = actualMoney.substring(0, actualMoney.length() - 1);
                else
                    actualMoney = "0";
                break;
            case R.id.btn_t:
                // Only one decimal point is allowed, and a point typed first gives "0.".
                if (!actualMoney.contains(".")) {
                    if (TextUtils.isEmpty(actualMoney))
                        actualMoney += "0.";
                    else
                        actualMoney += ".";
                }
                break;
            case R.id.clear:
                // Returns before the change recalculation below, so the change field keeps "0.0".
                bindingView.actualMoney.setText("0");
                bindingView.edChange.setText("0.0");
                return;
            case R.id.commit:
                // Empty input means nothing tendered, so the user must confirm. A yes leads to
                // OrderPay through onClickPromptButton.
                if (TextUtils.isEmpty(actualMoney)) {
                    showPromptDialog("确定实际收款为 0 元吗？", false);
                } else {
                    OrderPay();
                }
                return;
        }

        // Reached only by digit, point and delete keys. Float.valueOf accepts a trailing point, so
        // "12." parses to 12.0.
        float actualMon = Float.valueOf(actualMoney);

        float diff = actualMon - money;

        // Example: due 30 and typed "50" give a difference of 20, shown through changeMoney. The
        // tendered field keeps the raw typed string.
        bindingView.edChange.setText(CommonUtils.changeMoney(diff));
        bindingView.actualMoney.setText(actualMoney);
    }

    @Override
    protected void onClickPromptButton(boolean yesOrNo) {
        super.onClickPromptButton(yesOrNo);
        // Yes on a prompt, such as the zero-amount confirmation, sends the payment.
        if (yesOrNo) {
            OrderPay();
        }
    }

}
