/*
 * Runs the checkout screen for one order: it lists the dishes passed in the launch bundle, lets
 * the cashier set the dining type, headcount and remark, submits the order, and then takes
 * payment. In shopping-cart mode a commit tap builds an AddOrderBean and sends it through
 * AddTableOrder. Table orders (types 0 and 2) are then printed and the screen closes; a takeout
 * order (type 1) switches the screen into pay mode. When opened for an existing order, the screen
 * goes straight to pay mode. In pay mode, showPayDialog shows the pay-type grid, fetching and
 * caching the shop's pay config through GetShopConfig when none is stored. Results under request
 * code 2000 return to onActivityResult, which either calls OrderPay with an auth code or goes
 * straight to PayOverActivity. The orderIsCommit flag, the cached payType dialog and
 * payCompleteBean are shared by all of these steps.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.SettlementAdapter;
import com.rallemex.qiaocui.adapter.cashier.PayTypeAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivitySettlementBinding;
import com.rallemex.qiaocui.ui.RemarksActivity;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.rallemex.qiaocui.view.PickerCardView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettlementActivity extends BaseActivity<ActivitySettlementBinding> {
    /**
     * Pay-type config read from the SPUtils key "payListType" in onCreate and replaced by
     * GetShopConfig; it stays null when nothing is cached, because Gson returns null for a null
     * string, and showPayDialog then fetches it.
     */
    CollectingSilverBean collectingSilverBean;
    private List<CashierBean.CashierInfoBean> cashierInfoBeanList;//菜品列表
    private boolean shoppingCart; //类型 true 为购物车提交订单
    private String remarks = "无备注"; //备注
    private TableTypeBean tableTypeBean;
    /**
     * Besides 1, the code handles 0 (title "餐台点餐", tableType "2") and 2 (title "餐台加菜", tableType
     * "3"); any other non-1 value also gets the "餐台加菜" title.
     */
    private int orderType; // 1 为外卖订单
    /**
     * Replaced by the id picked in showDialog(true), whose ids "1" to "4" follow these same codes;
     * it is sent only for orderType 1.
     */
    private String openType = "1"; //开台类型 （1：堂食，2：外带，3：外送，4：自取）
    /**
     * Holds the picked label from the headcount picker, "1" to "15", and is sent as actualNum only
     * for orderType 1.
     */
    private String number = "1"; //就餐人数
    private String tableId;  //非外卖订单需要传入的 桌台id
    private String tableOrderId;  //非外卖订单需要传入的 桌台订单id
    /**
     * Order id that OrderPay charges. For takeout it comes from the "tableOrderId" extra, or from
     * the id of the order returned by AddTableOrder.
     */
    private String offlineOrderId;
    /**
     * Starts as the "datas" order from the bundle and is replaced by the server's order after a
     * commit; pay type and total price are written onto it before it is handed to PayOverActivity.
     */
    private OrderBean payCompleteBean;
    private String shopId;
    /**
     * Parsed from the "money" extra; it is sent as the cash total, passed to PayTypeAdapter and
     * written back as the order's total price.
     */
    private float money;
    /**
     * Once true, the remark, dining type and headcount stop responding, and the commit button only
     * reopens the pay dialog.
     */
    private boolean orderIsCommit = false;
    private boolean payOver = false;
    /**
     * Pay-type code from the result of request 2000; 0 means none was supplied, and payment is not
     * sent.
     */
    private int wxOrali;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        setTitle(null, false);
        Bundle arguments = getIntent().getExtras();
        // Loaded before the extras so that showPayDialog, which may run later in this method, can
        // use a cached config without a network call.
        collectingSilverBean = new Gson().fromJson(SPUtils.getString("payListType", null), CollectingSilverBean.class);
        String tableName="开单";
        if (arguments != null) {
            shoppingCart = arguments.getBoolean("shoppingCart");
            payCompleteBean = (OrderBean) arguments.getSerializable("datas");
            // The order's detail list becomes the dish list; the commit handler later changes
            // these same objects in place.
            cashierInfoBeanList = payCompleteBean.getQcShopOrderOfflineDetails();
            // The piece count is only shown in the "共计 … 份" label and is not recomputed from the
            // list.
            String pieces = arguments.getString("number");
            orderType = arguments.getInt("orderType");
            // Only table orders keep the table id and table order id; for takeout, the same
            // "tableOrderId" extra is read as the offline order id instead.
            if(orderType!= 1){
                tableName = orderType== 0?"餐台点餐":"餐台加菜";
                tableId = arguments.getString("tableId");
                tableOrderId = arguments.getString("tableOrderId");
            }else{
                offlineOrderId = arguments.getString("tableOrderId");
            }

            String money = arguments.getString("money");
            shopId = arguments.getString("shopId");

            bindingView.title.setText(tableName);

            bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            bindingView.content.setNestedScrollingEnabled(false);
            // The string is parsed for payment, for example "12.50" becomes 12.5f, while the
            // original string is what gets displayed.
            this.money = Float.valueOf(money);
            // The adapter and the count label are set only when there are dishes; an empty list
            // leaves the list area blank.
            if (cashierInfoBeanList != null && cashierInfoBeanList.size() > 0) {
                SettlementAdapter adapter = new SettlementAdapter();
                bindingView.content.setAdapter(adapter);
                adapter.freshData(cashierInfoBeanList);
                bindingView.number.setText("共计 " + pieces + " 份");
            }
              // 购物车提交需要
            if (shoppingCart) {
                // In cart mode for table orders, ll1, ll2 and their divider lines are hidden; the
                // commit only sends open type and headcount when orderType is 1.
                if(orderType != 1){
                    bindingView.ll1.setVisibility(View.GONE);
                    bindingView.ll2.setVisibility(View.GONE);
                    bindingView.line1.setVisibility(View.GONE);
                    bindingView.line2.setVisibility(View.GONE);
                }
            } else {
                // Not in cart mode, the order already exists: its type, remark and headcount are
                // shown read-only, and payment starts at once.
                bindingView.commit.setText("去支付");
                String type = "";
                // Open types outside 1 to 4 leave the label empty; a value that is not numeric
                // would make Integer.valueOf throw.
                switch (Integer.valueOf(payCompleteBean.getOpenType())) {
                    case 1:
                        type = "堂食";
                        break;
                    case 2:
                        type = "外带";
                        break;
                    case 3:
                        type = "外送";
                        break;
                    case 4:
                        type = "自取";
                        break;
                }
                bindingView.typeIv.setVisibility(View.GONE);
                bindingView.remarksIv.setVisibility(View.GONE);
                bindingView.actualNumIv.setVisibility(View.GONE);

                bindingView.type.setText(type);
                bindingView.remarks.setText(payCompleteBean.getRemark());
                bindingView.actualNum.setText(payCompleteBean.getActualNum() + " 人");
                // Set before showPayDialog so that a later commit tap reopens the cached dialog
                // instead of submitting the order again.
                orderIsCommit = true;
                showPayDialog(payCompleteBean);
            }
            bindingView.money.setText(money);

        }
        // The shared PrinterUtil instance is pointed at this activity before any print or
        // printer-state call from this screen.
        PrinterUtil.getInstance().setContext(this);
        setOnClick();
        showContentView();
    }

    private void setOnClick() {


        bindingView.tvBack.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        bindingView.remarks.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (orderIsCommit) {
                    return;
                }
                // Request code 1000 is paired with result code 1001 in onActivityResult, which
                // reads the remark from the "result" extra.
                Intent intent = new Intent(SettlementActivity.this, RemarksActivity.class);
                intent.putExtra("orderType",orderType);
                startActivityForResult(intent,1000);
            }
        });

        bindingView.actualNum.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // showDialog itself does nothing once the order is committed, so these two
                // listeners need no guard of their own.
                showDialog(false);
            }
        });

        bindingView.type.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDialog(true);
            }
        });

        // 提交或者 调起支付dialog
        bindingView.commit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // After a commit the dialog already exists, so the tap just shows it again;
                // otherwise the tap builds and submits a new order.
                if (orderIsCommit && payType != null) {
                    payType.show();
                    return;
                }

                AddOrderBean bean = new AddOrderBean();
                showLoading();
                // Without a shop id nothing is sent.
                if(TextUtils.isEmpty(shopId)){
                    return ;
                }
                // With no dishes nothing is sent either, so an empty cart cannot create an order.
                if (cashierInfoBeanList != null && cashierInfoBeanList.size() > 0) {
                    for (int i = 0; i < cashierInfoBeanList.size(); i++) {
                        // Each dish's own id is copied into goodId, and dishes added to an
                        // existing table (orderType 2) are marked type 1; the list is changed in
                        // place, and case 2 of AddTableOrder reuses it.
                        cashierInfoBeanList.get(i).setGoodId(cashierInfoBeanList.get(i).getId());
                        if(orderType==2){
                            cashierInfoBeanList.get(i).setType(1);
                        }
                    }
                    bean.setGoods(cashierInfoBeanList);
                    // The default placeholder "无备注" is sent as an empty remark, and the field
                    // keeps "" afterwards.
                    if(TextUtils.isEmpty(remarks)||remarks.equals("无备注")){
                            remarks = "" ;
                    }
                    if(TextUtils.isEmpty(openType)){
                        openType = "1";
                    }
                    bean.setRemark(remarks);
                    bean.setShopId(shopId);
                    // Maps the screen's order type to request fields: table orders send type "0"
                    // with table ids and tableType "2" or "3", while takeout sends type "1", open
                    // type and headcount; any other value sends only goods, remark and shop.
                    if(orderType==0){
                        bean.setType("0");
                        bean.setTableType("2");//餐台点餐
                        bean.setTableId(tableId);
                        bean.setTableOrderId(tableOrderId);
                    }else if(orderType==1){
                        bean.setOpenType(openType);
                        bean.setType("1");
                        bean.setActualNum(number);
                    }else if(orderType==2){
                        bean.setType("0");
                        bean.setTableType("3");//餐台加菜
                        bean.setTableId(tableId);
                        bean.setTableOrderId(tableOrderId);
                    }
                    AddTableOrder(bean);
                }
            }
        });
    }

    /**
     * Called from onResume only when print permission is granted. It wires the settings button,
     * which checks permission again, and shows the tvPrint notice with a red icon unless
     * getPrinterState returns true, in which case the icon is green.
     */
    private void printSetting() {
        bindingView.setting.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (PrinterUtil.getInstance().getPrintPermission())
                    PrintSettingActivity.start(SettlementActivity.this);
                else {
                    ToastUtils.showShortToast("您暂无打印权限");
                }
            }
        });
        if (PrinterUtil.getInstance().getPrinterState()) {
            bindingView.tvPrint.setVisibility(View.GONE);
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_greer_24dp);
        } else {
            bindingView.tvPrint.setVisibility(View.VISIBLE);
            bindingView.settingPrintIv.setImageResource(R.drawable.ic_print_red_24dp);
        }
    }

    /**
     * Callers must put the keys onCreate reads into the bundle; when extras exist, "datas" must
     * hold an OrderBean, and "money" must parse as a float.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Posts the order on an IO thread and handles the reply on the main thread. What follows
     * depends on orderType: table orders print, close the cashier screens, post refresh events and
     * finish, while takeout moves this screen into pay mode.
     */
    public void AddTableOrder(AddOrderBean orderBean) {
        RisHttp.createApi(PayApi.class, true)
                .AddTableOrder(orderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String jsonData) {
                        if (jsonData != null) {
                            payCompleteBean = new Gson().fromJson(jsonData,OrderBean.class);
                            if (payCompleteBean != null) {
                                switch (orderType){
                                    case 0:
                                        // Print template 0 is used for a new table order and 1 for
                                        // added dishes.
                                        PrinterUtil.getInstance().sendDataPrint(0, payCompleteBean);
                                        // 关闭上一界面
                                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.CashierActivity");
                                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadCashierActivity");
                                        RxBus.getDefault().post(1, new MyRxBusMessage(21));//刷新  餐台页
                                        finish();
                                        break;
                                    case 1:
                                        orderIsCommit = true;
                                        bindingView.commit.setText("去支付");
                                        RxBus.getDefault().post(2, new MyRxBusMessage(10));
                                        // The new order's numeric id becomes the offline order id
                                        // that OrderPay will charge.
                                        offlineOrderId = String.valueOf(payCompleteBean.getId());
                                        showPayDialog(payCompleteBean);
                                        break;
                                    case 2:
                                        // The dishes just submitted are attached to the returned
                                        // order before printing, so the added-dishes printout
                                        // lists them.
                                        payCompleteBean.setQcShopOrderOfflineDetails(cashierInfoBeanList);
                                        PrinterUtil.getInstance().sendDataPrint(1, payCompleteBean);
                                        // 关闭上一界面
                                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.CashierActivity");
                                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadCashierActivity");
                                        RxBus.getDefault().post(4, new MyRxBusMessage(2));//刷新加菜
                                        RxBus.getDefault().post(1, new MyRxBusMessage(21));//刷新  餐台页
                                        finish();
                                        break;
                                }
                            }
                        }
                        // Clears the loading state on every successful reply, including replies
                        // that were null or did not parse.
                        showContentView();
                    }

                    @Override
                    public void onFail(String error) {
                        showContentView();
                        ToastUtils.showShortToast(error);
                    }
                });
    }

    /**
     * Sends an auth code payment for offlineOrderId. On success it records the paid total, for
     * example 12.5f becomes "12.5", and opens PayOverActivity in mode 0. A reply flagged
     * unsuccessful, or a network failure, shows its message in a prompt dialog.
     */
    private void OrderPay(String authCode) {
        DebugUtil.debug("pay",authCode+" "+offlineOrderId);
        OrderPayBean bean = new OrderPayBean();
        bean.setAuthCode(authCode);
        // The float amount is converted by CommonUtils.changeMoney before sending; the raw float
        // is only used for the displayed total.
        bean.setCashTotal(CommonUtils.changeMoney(money));
        bean.setOfflineOrderId(offlineOrderId);
        bean.setPayType(wxOrali);
        bean.setShopId(shopId);
        showLoading();
        RisHttp.createApi(PayApi.class, true)
                .OrderPay(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String jsonData) {
                        if (jsonData != null) {
                            OrderPayBean bean = new Gson().fromJson(jsonData, OrderPayBean.class);
                            if (bean.isIsSuccess()) {
                                payOver = true;
                                payCompleteBean.setTotalPrice(String.valueOf(money));
                                PayOverActivity.start(SettlementActivity.this, shopId, payCompleteBean, 0);
                            } else {
                                showPromptDialog(bean.getErrorMessage(), true);
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String error) {
                        showContentView();
                        showPromptDialog(error,true);
                    }
                });

    }

    /**
     * Opens one picker dialog for either the dining type or the headcount. The tableTypeBean field
     * holds the current pick: it is cleared on open and set only by onSelect, so the commit button
     * applies a choice only if the picker delivered one. Cancel and commit both dismiss the
     * dialog.
     */
    public void showDialog(final boolean isType) {
        if (orderIsCommit) {
            return;
        }
        tableTypeBean = null;
        final BaseDialog selectedType = new BaseDialog(this, R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView pick = (PickerCardView) selectedType.getmView().findViewById(R.id.pick);
        TextView title = (TextView) selectedType.getmView().findViewById(R.id.title);
        List<TableTypeBean> data = new ArrayList<>();
        if (isType) {
            title.setText("请选择用餐类型");
            // Builds ids "1" to "4" that match the openType codes, so the picked id can be stored
            // directly.
            for (int i = 1; i < 5; i++) {
                TableTypeBean tableTypeBean = new TableTypeBean();
                tableTypeBean.setId(String.valueOf(i));
                if (i == 1)
                    tableTypeBean.setType("堂食");
                if (i == 2)
                    tableTypeBean.setType("外带");
                if (i == 3)
                    tableTypeBean.setType("外送");
                if (i == 4)
                    tableTypeBean.setType("自取");
                data.add(tableTypeBean);
            }
            selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    if (view.getId() == R.id.commit && tableTypeBean != null) {
                        openType = tableTypeBean.getId();
                        bindingView.type.setText(tableTypeBean.getType());
                        tableTypeBean = null;
                    }
                    selectedType.dismiss();
                }
            });
        } else {
            title.setText("请选择用餐人数");
            // Ids run from "0" to "14" and labels from "1" to "15"; the label is what gets stored,
            // so the third row gives number "3".
            for (int i = 0; i < 15; i++) {
                TableTypeBean tableTypeBean = new TableTypeBean();
                tableTypeBean.setId(String.valueOf(i));
                tableTypeBean.setType(String.valueOf(i+1));
                data.add(tableTypeBean);
            }
            selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(BaseDialog dialog, View view) {
                    if (view.getId() == R.id.commit && tableTypeBean != null) {
                        bindingView.actualNum.setText(tableTypeBean.getType()+" 人");
                        number = tableTypeBean.getType();
                        tableTypeBean = null;
                    }
                    selectedType.dismiss();
                }
            });
        }
        pick.setData(data,false);
        // The first row is pre-selected in the picker; the stored choice still depends on onSelect
        // having fired.
        pick.setSelected(0);

        pick.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean bean) {
                tableTypeBean = bean;
            }
        });
        selectedType.show();
    }

    BaseDialog payType;

    /**
     * Builds the dialog once and reuses it. Without a cached config it first fetches one and shows
     * nothing; GetShopConfig drops that empty dialog and calls back here with the config.
     */
    public void showPayDialog(final OrderBean orderBean) {
        if (payType == null) {
            payType = new BaseDialog(this, R.layout.dialog_pay_type, new int[]{R.id.commit}, true, true);
            RecyclerView dialogContent = (RecyclerView) payType.getmView().findViewById(R.id.dialogContent);
            dialogContent.setLayoutManager(new GridLayoutManager(this, 4));
            // The adapter gets the shop id, the amount and the order at build time; a rebuild
            // happens only when payType is set to null.
            PayTypeAdapter payTypeAdapter = new PayTypeAdapter(this,shopId,money);
            payTypeAdapter.setBean(orderBean);
            payTypeAdapter.setType(0);
            dialogContent.setAdapter(payTypeAdapter);
            // Without a cached config the adapter stays empty until GetShopConfig builds the
            // dialog again. The adapter made here keeps the first orderBean and money given to it.
            if (collectingSilverBean == null) {
                GetShopConfig(orderBean);
            } else {
                payTypeAdapter.freshData(collectingSilverBean.getPayTypeConfigs());
            }

        }
        // When the config is still missing, the dialog built above stays hidden until
        // GetShopConfig replaces it.
        if (collectingSilverBean != null) {
            payType.show();
        }
    }



    /**
     * Keeps only pay types whose state is 0, stores that filtered config in memory and in SPUtils,
     * then shows the pay dialog. A failure shows the error, and the dialog does not appear.
     */
    public void GetShopConfig(final OrderBean orderBean) {
        RisHttp.createApi(PayApi.class, true)
                .GetShopConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String jsonData) {
                        if (jsonData != null) {
                            CollectingSilverBean collectingSilverBean = new Gson().fromJson(jsonData, CollectingSilverBean.class);
                            CollectingSilverBean listBean = new CollectingSilverBean();
                            List<CollectingSilverBean.PayTypeConfigsBean> payTypeConfigs = new ArrayList<>();
                            // For example, configs with states 0, 1 and 0 keep the first and
                            // third; every config with a nonzero state is dropped.
                            for (int i = 0; i < collectingSilverBean.getPayTypeConfigs().size(); i++) {
                                if (collectingSilverBean.getPayTypeConfigs().get(i).getState() == 0) {
                                    payTypeConfigs.add(collectingSilverBean.getPayTypeConfigs().get(i));
                                }
                            }
                            listBean.setPayTypeConfigs(payTypeConfigs);
                            // The device and registration fields are copied unchanged; only the
                            // pay type list is filtered.
                            listBean.setMaDeviceId(collectingSilverBean.getMaDeviceId());
                            listBean.setMaRegistInfo(collectingSilverBean.getMaRegistInfo());
                            listBean.setMaState(collectingSilverBean.getMaState());

                            SettlementActivity.this.collectingSilverBean = listBean;
                            // Dropping the cached dialog makes showPayDialog build a new one,
                            // since the old adapter was left without data.
                            payType = null;
                            showPayDialog(orderBean);
                            // Saved after the dialog is shown, so onCreate on later visits finds
                            // the filtered config and skips this request.
                            SPUtils.putString("payListType", new Gson().toJson(listBean));
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showShortToast(error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed, so it does not outlive the activity's window.
        if (payType != null && payType.isShowing())
            payType.dismiss();

        // Clears the Bluetooth callback listener on the shared utility when the screen is
        // destroyed.
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the printer icon and notice update after returning from
        // PrintSettingActivity; without permission the button is made invisible but still takes up
        // its space.
        if (PrinterUtil.getInstance().getPrintPermission())
            printSetting();
        else
            bindingView.setting.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onClickPromptButton(boolean isConfirm) {
        super.onClickPromptButton(isConfirm);
        // The prompts raised in this class come from OrderPay failures; confirming one starts
        // Bluetooth detection.
        if (isConfirm) {
            BluetoothJoinUtils.initialization().detectionBluetooth();
        }
    }

    // 接收 备注
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result keeps the previous remark and label.
        if(requestCode == 1000 && resultCode==1001){
            String result = data.getStringExtra("result");
            if(!TextUtils.isEmpty(result)){
                remarks = result;
                DebugUtil.debug("返回的备注",result);
                bindingView.remarks.setText(result);
            }
        }else if(requestCode == 2000 && resultCode == 2001){
            String code = data.getStringExtra("code");
            wxOrali = data.getIntExtra("payType",0);
            payCompleteBean.setPayType(String.valueOf(wxOrali));
            if(wxOrali!=0){
                OrderPay(code);
            }else
                DebugUtil.debug("payType","payType\n" +
                        "  出现错误，请注意 payType\n" +
                        " 出现错误，请注意\n" +
                        "  payType \n" +
                        " 出现错误，请注意");
        }else if(requestCode == 2000 && resultCode == 2002){
            String topay = data.getStringExtra("totalPrice");
            String type = data.getStringExtra("type");
            payCompleteBean.setTotalPrice(topay);
            payCompleteBean.setPayType(type);
            PayOverActivity.start(SettlementActivity.this, shopId, payCompleteBean, 0);
        }
    }
}
