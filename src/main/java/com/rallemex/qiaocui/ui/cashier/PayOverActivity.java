/*
 * Shows the total of a completed payment and unwinds the checkout flow afterwards. The "continue"
 * button, the back key and onBackPressed each close the dining, settlement, cash-payment and
 * amount-entry screens by class name and post message 21 on bus channel 1 before leaving. Ticket
 * printing fetches the order again by id and hands it to PrinterUtil, and the print button is
 * hidden when the screen is started with type 10. A bus message of type 201 on channel 2001 opens
 * the print dialog, and confirming a prompt starts Bluetooth detection.
 */
package com.rallemex.qiaocui.ui.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.SetFilterBean;
import com.rallemex.qiaocui.databinding.ActivityOverPayBinding;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayOverActivity extends BaseActivity<ActivityOverPayBinding >{
    /**
     * Order passed in by the caller; its total price is shown and its id is used to fetch the
     * order for printing.
     */
    private OrderBean payCompleteBean;
    private String shopId;
    private int type = 0;  //type 10 快速收银，不显示打印小票
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_pay);
        setMidTitle("支付完成", true, true, true, R.drawable.bg_bar, false);
        shopId=getIntent().getStringExtra("shopId");
        // The order travels as a Serializable extra, so start and onCreate must agree on the key
        // "payCompleteBean".
        payCompleteBean = (OrderBean) getIntent().getSerializableExtra("payCompleteBean");
        type =getIntent().getIntExtra("type",0);
        if (payCompleteBean != null) {
            bindingView.payNumber.setText("￥"+payCompleteBean.getTotalPrice());
        }
        // Closes the listed screens by class-name strings, which the compiler does not check, so
        // they must be edited by hand if any of those classes is renamed or moved.
        bindingView.ContinuePay.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadDiningTableAddOrPayActivity");
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.InputAmountActivity");
                RxBus.getDefault().post(1, new MyRxBusMessage(21));
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");
                ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.CashPayActivity");
                finish();
            }
        });
        bindingView.printPayTicket.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                GetTableOrder(payCompleteBean.getId());
            }
        });
        // INVISIBLE hides the print button but keeps its space in the layout.
        if(type==10){
            bindingView.printPayTicket.setVisibility(View.INVISIBLE);
        }
        // Gives the printer helper this activity as its context before any print request is made.
        PrinterUtil.getInstance().setContext(this);
        initRxBus();
        showContentView();
    }

    @Override
    protected void onClickPromptButton(boolean isSure) {
        super.onClickPromptButton(isSure);
        if (isSure) {
            BluetoothJoinUtils.initialization().detectionBluetooth();
        }
    }

    public static void start(Activity context,String shopId,OrderBean payCompleteBean,int type) {
        Intent intent = new Intent(context, PayOverActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("payCompleteBean", payCompleteBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The back key also unwinds the checkout screens here; super.onKeyDown then keeps the default
     * back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadDiningTableAddOrPayActivity");
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.InputAmountActivity");
            RxBus.getDefault().post(1, new MyRxBusMessage(21));
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");
            ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.CashPayActivity");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity");
        ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadDiningTableAddOrPayActivity");
        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.InputAmountActivity");
        RxBus.getDefault().post(1, new MyRxBusMessage(21));
        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.SettlementActivity");
        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.cashier.CashPayActivity");
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this screen's callback from the Bluetooth helper so it is not called after
        // destruction.
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }
        private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 201) {
                    BluetoothJoinUtils.initialization().showPrintDialog(3, PayOverActivity.this);
                }
            }
        }));
    }
    /**
     * Reloads the order for printing: asks for page 1 filtered by shop and order id and prints
     * only the first result. An openType of "1" prints with mode 0 and any other value with mode
     * 4; an empty or null result prints nothing.
     */
    public void GetTableOrder(String id){
        SetFilterBean bean=new SetFilterBean();
        bean.setShopId(shopId);
        bean.setPage(1);
        bean.setTableOrderId(id);
        RisHttp.createApi(PayApi.class,true).GetTableOrder(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber(){
            @Override
            public void onSuccess(String result) {
                if(result!=null){
                    List<OrderBean> data=new Gson().fromJson(result,new TypeToken<List<OrderBean>>(){}.getType());
                    if(data!=null && data.size()>0){
                        if(data.get(0).getOpenType().equals("1")){
                            PrinterUtil.getInstance().sendDataPrint(0,data.get(0));
                        }else{
                            PrinterUtil.getInstance().sendDataPrint(4,data.get(0));
                        }

                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed lookup only restores the content view and shows a toast.
                showContentView();
                ToastUtils.showShortToast(msg);
            }
        });
    }
}
