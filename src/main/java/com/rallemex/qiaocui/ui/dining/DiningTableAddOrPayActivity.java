/*
 * Shows one dining table's open order and lets staff add dishes, return dishes, cancel the order
 * or take payment. The order is fetched by table id into data, orderId and orderMoney, then shown
 * as total, remark and dish list. Commit and cancel read those fields, so they need a load to have
 * succeeded first. Returning dishes, reloading and closing the pay dialog are driven by RxBus
 * messages on channel 4, while payment results come back through onActivityResult and end in
 * OrderPay or PayOverActivity. Cancelling and returning both go through minDishTable and differ
 * only in the tableType they send.
 */
package com.rallemex.qiaocui.ui.dining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.bottlelib.xrecyclerview.XRecyclerView;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.cashier.PayTypeAdapter;
import com.rallemex.qiaocui.adapter.dining.DiningTableAddOrPayFoodAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.databinding.ActivityTableAddorpayBinding;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Must be launched with an OrderBean extra under "orderBean", as start does.
 */
public class DiningTableAddOrPayActivity extends BaseActivity<ActivityTableAddorpayBinding> {

    /**
     * Id of the order as last loaded from the server; it stays null until the first load succeeds,
     * and until then the commit button does nothing.
     */
    private String orderId;
    /**
     * Latest loaded order; OrderPay and the 2002 payment result write the paid total into it
     * before handing it to PayOverActivity.
     */
    private OrderBean data;
    private String shopId;
    private String tableId;
    private String tableName;
    private DiningTableAddOrPayFoodAdapter addOrPayFoodAdapter;
    /**
     * Amount to charge, taken from the loaded order's original price; the commit handler turns an
     * empty value into "0" so the pay dialog can parse it.
     */
    private String orderMoney;
    /**
     * Pay-type dialog; each load sets it back to null so the next commit builds it again with the
     * current total.
     */
    BaseDialog payType;
    PayTypeAdapter payTypeAdapter;
    /**
     * Enabled pay types, read from the "payListType" preference at start and replaced by
     * GetShopConfig; null means nothing is cached yet.
     */
    CollectingSilverBean collectingSilverBean;
    /**
     * Table order id from the launching OrderBean, used when adding and returning dishes, unlike
     * orderId, which comes from the server.
     */
    private String tableOrderId;
    /**
     * Set after a successful return so that the reload it triggers prints the updated order once.
     */
    boolean returnFood = false;
    /**
     * Upper bound for the quantity in the open return dialog: the dish's current count.
     */
    private int num;
    /**
     * Pay type read from the payment result and sent with the auth code by OrderPay; 0 means the
     * result carried none.
     */
    private int wxOrali;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_addorpay);
        showContentView();
        // Without the order bean there is no table to show, so the screen closes before any field
        // is set.
        OrderBean orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        if (orderBean == null) {
            ToastUtils.showShortToast("订单信息出错");
            finish();
            return;
        }

        shopId = orderBean.getShopId();
        tableId = orderBean.getTableId();
        tableName = orderBean.getQcShopTable().getTableNo();
        tableOrderId = orderBean.getId();
        setMidTitle(tableName, true, true, true, R.drawable.bg_bar, false);
        addOrPayFoodAdapter = new DiningTableAddOrPayFoodAdapter(this);
        bindingView.content.setPullRefreshEnabled(true);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.setAdapter(addOrPayFoodAdapter);
        // Gson returns null for a null string, so with nothing stored collectingSilverBean stays
        // null and the pay dialog fetches the config from the server.
        collectingSilverBean = new Gson().fromJson(SPUtils.getString("payListType", null),
                CollectingSilverBean.class);
        setOnClick();
        initRxBus();
        getTableOrder();
    }

    private void setOnClick() {
        bindingView.content.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getTableOrder();
            }

            @Override
            public void onLoadMore() {

            }
        });
        getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.cancelOrder:
                        // The user's answer arrives in onClickPromptButton.
                        showPromptDialog("您确定要取消订单吗", true);
                        break;
                    case R.id.retreatFood:
                        // Return mode is switched off again by every reload and by cancelling the
                        // return dialog.
                        addOrPayFoodAdapter.setRetreat(true);
                        break;
                }
                return true;
            }
        });
        bindingView.addFood.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the cashier with mode 2, this table and the table order id; a type 2
                // message on channel 4 reloads this screen.
                if (!TextUtils.isEmpty(tableOrderId))
                    CashierActivity.start(DiningTableAddOrPayActivity.this, shopId, 2,
                            tableId, tableOrderId);
            }
        });
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An empty orderId means no order has loaded yet, so there is nothing to pay.
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                if (TextUtils.isEmpty(orderMoney)) {
                    orderMoney = "0";
                }
                // Passes the latest loaded order, so the dialog works with the most recent load.
                showPayDialog(data);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dining_table_addorpay, menu);
        return true;
    }

    private void initRxBus() {
        // Channel 4 messages: type 1 carries a dish to return, type 2 asks for a reload, type 3
        // closes the pay dialog; other types are ignored.
        addSubscription(RxBus.getDefault().toObservable(4, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 1) {
                    // The payload is cast without a check, so type 1 messages must carry a
                    // CashierInfoBean.
                    CashierBean.CashierInfoBean cashierInfoBean = (CashierBean.CashierInfoBean) myRxBusMessage.getObject(); //退菜
                    showRetreatDialog(cashierInfoBean);
                } else if (myRxBusMessage.getType() == 2) { //增加菜品
                    getTableOrder();
                } else if (myRxBusMessage.getType() == 3) {
                    if (payType.isShowing()) payType.dismiss();
                }
            }
        }));
    }

    public void getTableOrder() {
        // Each load starts with return mode off.
        addOrPayFoodAdapter.setRetreat(false);
        RisHttp.createApi(PayApi.class, true).GetTableOrderByTableId(tableId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String data1) {
                // An empty body leaves the previous order and all derived fields unchanged.
                if (TextUtils.isEmpty(data1)) {
                    return;
                }
                data = new Gson().fromJson(data1, OrderBean.class);
                orderId = String.valueOf(data.getId());
                orderMoney = data.getOriginalPrice();
                // Dropping the dialog makes the next showPayDialog build a new adapter with this
                // load's orderMoney.
                payType = null;
                bindingView.money.setText("￥" + String.valueOf(data.getOriginalPrice()));
                String remark = data.getRemark();
                String s;
                if (TextUtils.isEmpty(remark)) {
                    s = "无备注";
                } else {
                    s = remark;
                }
                bindingView.remarks.setText(s);
                addOrPayFoodAdapter.freshData(data.getQcShopOrderOfflineDetails());
                bindingView.content.refreshComplete();
                // Prints with mode 2 only on the load that follows a successful return, then
                // clears the flag so later refreshes don't print again.
                if (returnFood) {
                    returnFood = false;
                    PrinterUtil.getInstance().sendDataPrint(2, data);
                }
            }

            @Override
            public void onFail(String msg) {
                showError(msg, true);
            }
        });
    }

    /**
     * Quantity picked in the return dialog; it starts at the dish's count, and the plus and minus
     * buttons keep it between 1 and num.
     */
    private int newNum = 0; //实时退菜数量

    /**
     * Sends an AddTableOrder request used both to cancel the order (tableType "5") and to return
     * dishes (tableType "4").
     */
    public void minDishTable(final AddOrderBean bean) {
        showLoading();
        RisHttp.createApi(PayApi.class, true).AddTableOrder(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String data) {
                showContentView();
                // Announces the change with message type 21 on channel 1 before either branch
                // runs.
                RxBus.getDefault().post(1, new MyRxBusMessage(21));
                // A cancelled order leaves nothing to show, so the screen closes; a return instead
                // flags the reload to print and then reloads.
                if (bean.getTableType().equals("5")) {
                    finish();
                } else {
                    if (data != null) {
                        returnFood = true;
                        ToastUtils.showLongToast("退菜成功");
                        getTableOrder();
                    } else {
                        ToastUtils.showLongToast("数据出错");
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
                showContentView();
            }
        });
    }

    /**
     * The dialog and adapter are built once per loaded order, with the orderMoney of that load.
     */
    public void showPayDialog(OrderBean orderBean) {
        if (payType == null) {
            payType = new BaseDialog(this, R.layout.dialog_pay_type, new int[]{R.id.cancel, R.id.commit}, true, true);
            RecyclerView recyclerView = (RecyclerView) payType.getmView().findViewById(R.id.dialogContent);
            // Pay types are laid out four per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // Float.valueOf needs a numeric string: "12.50" gives 12.5f, and the commit handler
            // has already turned an empty total into "0".
            payTypeAdapter = new PayTypeAdapter(this, shopId, Float.valueOf(orderMoney));
            recyclerView.setAdapter(payTypeAdapter);
            // With no cached config, the dialog stays hidden until GetShopConfig finishes and
            // fills the adapter and calls this method again. On that call payType already exists,
            // so only the bean is updated before the dialog is shown.
            if (collectingSilverBean == null) {
                GetShopConfig(orderBean);
            } else {
                payTypeAdapter.freshData(collectingSilverBean.getPayTypeConfigs());
            }
        }
        // Type and bean are set on every call, including when the dialog is reused.
        payTypeAdapter.setType(1);
        payTypeAdapter.setBean(orderBean);
        // Held back while the config is still loading; GetShopConfig shows the dialog when it
        // succeeds.
        if (collectingSilverBean != null) payType.show();
    }

    public void GetShopConfig(final OrderBean orderBean) {
        RisHttp.createApi(PayApi.class, true).GetShopConfig(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    CollectingSilverBean collectingSilverBean = new Gson().fromJson(data, CollectingSilverBean.class);
                    CollectingSilverBean enabledConfig = new CollectingSilverBean();
                    enabledConfig.setPayTypeConfigs(new ArrayList<CollectingSilverBean.PayTypeConfigsBean>());
                    // Keeps only pay types with state 0: three configs with states 0, 1, 0 leave
                    // the first and third, in that order.
                    for (int i = 0; i < collectingSilverBean.getPayTypeConfigs().size(); i++) {
                        if (collectingSilverBean.getPayTypeConfigs().get(i).getState() == 0) {
                            enabledConfig.getPayTypeConfigs().add(collectingSilverBean.getPayTypeConfigs().get(i));
                        }
                    }
                    // The device fields are copied unchanged; only the pay type list is filtered.
                    enabledConfig.setMaDeviceId(collectingSilverBean.getMaDeviceId());
                    enabledConfig.setMaRegistInfo(collectingSilverBean.getMaRegistInfo());
                    enabledConfig.setMaState(collectingSilverBean.getMaState());
                    // The field has to be set before showPayDialog is called, because that call
                    // shows the dialog only when the config is non-null.
                    DiningTableAddOrPayActivity.this.collectingSilverBean = enabledConfig;
                    payTypeAdapter.freshData(enabledConfig.getPayTypeConfigs());
                    showPayDialog(orderBean);
                    // Stored under the key that onCreate reads, so later openings of this screen
                    // skip the request.
                    SPUtils.putString("payListType", new Gson().toJson(enabledConfig));
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
                // Dropping the dialog lets the next commit build it again and repeat the request.
                payType = null;
            }
        });
    }

    /**
     * Puts the order under the "orderBean" key that onCreate reads, as a Serializable extra.
     */
    public static void start(Context context, OrderBean orderBean) {
        Intent starter = new Intent(context, DiningTableAddOrPayActivity.class);
        starter.putExtra("orderBean", orderBean);
        context.startActivity(starter);
    }

    /**
     * Charges orderMoney against the loaded orderId with the scanned code and the pay type in
     * wxOrali, so all three must be set before this runs.
     */
    private void OrderPay(String code) {
        DebugUtil.debug("pay", code + " " + orderId);
        OrderPayBean orderPayBean = new OrderPayBean();
        orderPayBean.setAuthCode(code);
        orderPayBean.setCashTotal(orderMoney);
        orderPayBean.setOfflineOrderId(orderId);
        orderPayBean.setPayType(wxOrali);
        orderPayBean.setShopId(shopId);
        showLoading();
        RisHttp.createApi(PayApi.class, true).OrderPay(orderPayBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    OrderPayBean orderPayBean1 = new Gson().fromJson(data, OrderPayBean.class);
                    // The request can succeed while the payment fails. isIsSuccess decides, and on
                    // failure the server's error message is shown in a toast.
                    if (orderPayBean1.isIsSuccess()) {
                        // The loaded order takes the charged total before PayOverActivity shows
                        // it.
                        DiningTableAddOrPayActivity.this.data.setTotalPrice(orderMoney);
                        PayOverActivity.start(DiningTableAddOrPayActivity.this, shopId, DiningTableAddOrPayActivity.this.data, 1);
                    } else {
                        ToastUtils.showLongToast(orderPayBean1.getErrorMessage());
                    }
                }
                // Runs after every success response, including a null body, so the loading view
                // always goes away.
                showContentView();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShortToast(msg);
                showContentView();
            }
        });
    }

    @Override
    protected void onClickPromptButton(boolean result) {
        super.onClickPromptButton(result);
        // Only a confirmation cancels; the request uses the server's orderId with tableType "5",
        // so minDishTable then closes the screen.
        if (result) {
            AddOrderBean addOrderBean = new AddOrderBean();
            addOrderBean.setTableOrderId(orderId);
            addOrderBean.setTableId(tableId);
            addOrderBean.setTableType("5");
            addOrderBean.setShopId(shopId);
            addOrderBean.setType("0");
            minDishTable(addOrderBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2001 carries a payment code and a pay type, which are charged through the server.
        if (requestCode == 2000 && resultCode == 2001) {
            if (payType != null && payType.isShowing()) payType.dismiss();
            String code = data.getStringExtra("code");
            wxOrali = data.getIntExtra("payType", 0);
            // A missing payType extra reads as 0; in that case nothing is charged and the event is
            // only logged.
            if (wxOrali != 0) {
                OrderPay(code);
            } else {
                DebugUtil.debug("payType", "payType\n  出现错误，请注意 payType\n 出现错误，请注意\n  payType \n 出现错误，请注意");
            }
        } else if (requestCode == 2000 && resultCode == 2002) {
            String price = data.getStringExtra("totalPrice");
            String type = data.getStringExtra("type");
            this.data.setTotalPrice(price);
            this.data.setPayType(type);
            PayOverActivity.start(this, shopId, this.data, 1);
        }
    }

    @Override
    protected void onRefresh(boolean isRefresh) {
        super.onRefresh(isRefresh);
        if (isRefresh) {
            getTableOrder();
        }
    }

    /**
     * Builds a new dialog for each dish to return, letting the user choose how many of its units
     * to take back.
     */
    public void showRetreatDialog(final CashierBean.CashierInfoBean cashierInfoBean) {
        BaseDialog retreatFood = new BaseDialog(this, R.layout.dialog_retreat_food, new int[]{R.id.commit, R.id.cancel, R.id.numAdd, R.id.numDelete}, true, false);
        TextView tvName = (TextView) retreatFood.getmView().findViewById(R.id.tvName);
        TextView tvMoney = (TextView) retreatFood.getmView().findViewById(R.id.tvMoney);
        tvName.setText(cashierInfoBean.getName());
        tvMoney.setText("￥" + cashierInfoBean.getPrice());
        final TextView number = (TextView) retreatFood.getmView().findViewById(R.id.number);
        number.setText(cashierInfoBean.getCount());

        // Example: a count of "3" sets newNum and num to 3; plus then stays at 3, and minus goes
        // to 2, then 1, and stops at 1.
        newNum = TextUtils.isEmpty(cashierInfoBean.getCount()) ? 0 : Integer.valueOf(cashierInfoBean.getCount());
        num = Integer.valueOf(String.valueOf(newNum));
        retreatFood.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    AddOrderBean addOrderBean = new AddOrderBean();
                    if (!TextUtils.isEmpty(tableOrderId))
                        addOrderBean.setTableOrderId(tableOrderId);
                    else {
                        ToastUtils.showShortToast("餐台订单ID出错");
                        return;
                    }
                    addOrderBean.setShopId(shopId);
                    addOrderBean.setTableId(tableId);
                    addOrderBean.setType("0");
                    // Writes the chosen quantity into the dish object from the message, which
                    // becomes the only item in the return request.
                    cashierInfoBean.setCount(String.valueOf(newNum));
                    // tableType "4" marks the request as a dish return, so minDishTable reloads
                    // instead of finishing.
                    addOrderBean.setTableType("4");
                    List<CashierBean.CashierInfoBean> list = new ArrayList<>();
                    list.add(cashierInfoBean);
                    addOrderBean.setGoods(list);
                    minDishTable(addOrderBean);
                    dialog.dismiss();
                } else if (view.getId() == R.id.numAdd) {
                    newNum++;
                    if (newNum >= num) {
                        newNum = num;
                    }
                    number.setText(String.valueOf(newNum));
                } else if (view.getId() == R.id.numDelete) {
                    newNum--;
                    if (newNum <= 1) {
                        newNum = 1;
                    }
                    number.setText(String.valueOf(newNum));
                } else if (view.getId() == R.id.cancel) {
                    // Cancelling also switches return mode off in the list.
                    addOrPayFoodAdapter.setRetreat(false);
                    dialog.dismiss();
                }
            }
        });
        retreatFood.show();
    }
}
