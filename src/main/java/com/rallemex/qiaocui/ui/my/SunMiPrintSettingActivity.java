/*
 * Sets how many copies, from 0 to 3, the SunMi printer makes for buyer, merchant and kitchen
 * receipts, stored in SPUtils under keys ending in "SM". It also runs a test print and turns the
 * SunMi print service on or off through AidlUtil, saving that choice as the "SunMiPrint"
 * preference. All three copy rows share one picker dialog that receives the preference key and the
 * TextView to refresh. The choice is held in tableTypeBean between the picker callback and the
 * commit tap.
 */
package com.rallemex.qiaocui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityWifiPrintBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.AidlUtil;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.view.PickerCardView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SunMiPrintSettingActivity extends BaseActivity<ActivityWifiPrintBinding> {

    /**
     * Holds the dialog's current choice: set to the first item when the dialog opens, replaced by
     * the picker callback, and cleared after a commit.
     */
    private TableTypeBean tableTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_print);
        showContentView();
        initRxBus();

        setMidTitle("商米打印机 ", true, true, true, R.drawable.bg_bar,
                false);

        // Unset keys read as 0 copies, so a fresh install shows "0联" on all three rows.
        int buyerNum = SPUtils.getInt("buyerNumSM", 0);
        int merchantNum = SPUtils.getInt("merchantNumSM", 0);
        int kitchenNum = SPUtils.getInt("kitchenNumSM", 0);

        // The WiFi print layout is reused, so the name field shows a fixed service name and is
        // disabled.
        bindingView.name.setText("商米打印机服务");
        bindingView.name.setEnabled(false);

        bindingView.buyerNum.setText(buyerNum + "联");
        bindingView.merchantNum.setText(merchantNum + "联");
        bindingView.kitchenNum.setText(kitchenNum + "联");

        bindingView.buyer.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("buyerNumSM", bindingView.buyerNum);
            }
        });
        bindingView.merchant.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("merchantNumSM", bindingView.merchantNum);
            }
        });
        bindingView.kitchen.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("kitchenNumSM", bindingView.kitchenNum);
            }
        });

        bindingView.testPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AidlUtil.getInstance().testPrint();
            }
        });

        // The button text doubles as the toggle state: the click handler below compares it with
        // the "on" label to decide whether to connect or disconnect.
        if (AidlUtil.getInstance().isConnect()){
            bindingView.disconnect.setText("关闭打印");
        }else{
            bindingView.disconnect.setText("开启打印");
        }
        bindingView.disconnect.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bindingView.disconnect.getText().toString().equals("开启打印")){
                    // Connecting uses the application context from Utils, and the text and
                    // preference are updated at once, without waiting for the service to report
                    // back.
                    AidlUtil.getInstance().connectPrinterService(Utils.getContext());
                    bindingView.disconnect.setText("关闭打印");
                    SPUtils.putBoolean("SunMiPrint", true);
                }else{
                    AidlUtil.getInstance().disconnectPrinterService(Utils.getContext());
                    bindingView.disconnect.setText("开启打印");
                    SPUtils.putBoolean("SunMiPrint", false);
                }
            }
        });
    }

    private void initRxBus() {
        // Listens on RxBus channel 2001 and only type 9003 acts, showing the content view again.
        Subscription subscription = RxBus.getDefault().toObservable(2001, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage myRxBusMessage) {
                        if (myRxBusMessage.getType() == 9003) {
                            showContentView();
                        }
                    }
                });
        addSubscription(subscription);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SunMiPrintSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared BluetoothJoinUtils instance when this screen is
        // destroyed.
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }


    //选择打印联数
    public void showOpenTableDialog(final String type, final TextView numView) {
        final BaseDialog dialog = new BaseDialog(this, R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView pick = (PickerCardView) dialog.getmView().findViewById(R.id.pick);
        TextView title = dialog.getmView().findViewById(R.id.title);
        title.setText("请选择打印联数");
        List<TableTypeBean> datas = new ArrayList<>();
        // Builds four items whose id and type are both "0" to "3". Example: picking the "2" item
        // and committing stores 2 under the row's key and shows "2联".
        for (int i = 0; i < 4; i++) {
            TableTypeBean bean = new TableTypeBean();
            bean.setId(String.valueOf(i));
            bean.setType(String.valueOf(i));
            datas.add(bean);
        }
        pick.setData(datas, false);
        // Selecting index 0 does not fire onSelect, so the shown preset is taken as the choice
        // here until the user moves the picker.
        pick.setSelected(0);
        tableTypeBean = datas.get(0);
        pick.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean table) {
                tableTypeBean = table;
            }
        });
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog centerDialog, View view) {
                // Both buttons close the dialog, but only a commit with a held choice saves; after
                // saving the choice is cleared, and the next dialog sets it again.
                if (view.getId() == R.id.commit && tableTypeBean != null) {
                    // The stored count is parsed back from the item's type string, which is always
                    // a digit from this list.
                    SPUtils.putInt(type, Integer.valueOf(tableTypeBean.getType()));
                    numView.setText(tableTypeBean.getType() + "联");
                    tableTypeBean = null;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
