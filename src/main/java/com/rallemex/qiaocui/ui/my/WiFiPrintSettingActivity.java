/*
 * Lets the user set up one network receipt printer, chosen by the "index" extra: its IP address
 * and port, and how many copies of the buyer, merchant and kitchen slips to print. onCreate loads
 * saved values from SPUtils, fills the form and wires the buttons. Each copy-count row opens a
 * shared picker dialog that writes the chosen number straight back to SPUtils. Connecting and
 * disconnecting go through WiFiPrinterUtils by index, and the page learns the outcome only by
 * reading its connect-state array two seconds later. The connect button's own label records which
 * action the next tap will take.
 */
package com.rallemex.qiaocui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityWifiPrintBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;
import com.rallemex.qiaocui.view.PickerCardView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Description: WiFi打印设置
 */

public class WiFiPrintSettingActivity extends BaseActivity<ActivityWifiPrintBinding> {
    /**
     * Printer slot passed in through start(). It is the position in WiFiPrinterUtils'
     * connect-state array and the suffix of every SPUtils key used here, so 0 gives "wifiAddr0",
     * "buyerNum0" and so on.
     */
    private int index;

    /**
     * Address shown on the page; loaded from preferences, then replaced by the text field's
     * contents on each connect attempt.
     */
    private String addr;

    /**
     * Row currently chosen in the copy-count picker, shared between the picker listener and the
     * dialog's commit handler.
     */
    private TableTypeBean tableTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_print);
        showContentView();
        initRxBus();

        index = getIntent().getIntExtra("index", 0);

        // The address key combines the shop id with the slot index, so each shop keeps its own
        // addresses; a slot never saved shows the default address.
        addr = SPUtils.getString(Utils.getShopId() + "wifiAddr" +
                index, "192.168.123.100");

        setMidTitle("网口打印机 — " + (index + 1), true, true, true,
                R.drawable.bg_bar, false);

        bindingView.name.setText(addr);
        // The port field always starts at 9100 rather than a saved value.
        bindingView.hint.setText("9100");

        // Copy-count keys use only the slot index, without the shop id; a missing value reads as
        // 0.
        int buyerNum = SPUtils.getInt("buyerNum" + index, 0);
        int merchantNum = SPUtils.getInt("merchantNum" + index, 0);
        int kitchenNum = SPUtils.getInt("kitchenNum" + index, 0);

        bindingView.buyerNum.setText(buyerNum + "联");
        bindingView.merchantNum.setText(merchantNum + "联");
        bindingView.kitchenNum.setText(kitchenNum + "联");

        bindingView.buyer.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("buyerNum" + index, bindingView.buyerNum);
            }
        });

        bindingView.merchant.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("merchantNum" + index, bindingView.merchantNum);
            }
        });

        bindingView.kitchen.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("kitchenNum" + index, bindingView.kitchenNum);
            }
        });

        bindingView.testPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                WiFiPrinterUtils.init().printTest(index);
            }
        });

        // The label set here is what disconnectClick later reads to decide between connecting and
        // disconnecting.
        if (WiFiPrinterUtils.init().getConnectState()[index]) {
            bindingView.disconnect.setText("断开连接");
        } else {
            bindingView.disconnect.setText("连接");
        }

        bindingView.disconnect.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                disconnectClick();
            }
        });

    }

    /**
     * Picks disconnect or connect from the button's label, not from the printer state, so the
     * label must match the real connection. A connect first requires non-empty address and port
     * fields; a port that is not a number makes Integer.valueOf throw NumberFormatException. Both
     * branches then show the loading view and re-read the state after a fixed delay.
     */
    private void disconnectClick() {
        // 断开连接
        if (bindingView.disconnect.getText().toString().equals("断开连接")) {
            WiFiPrinterUtils.init().disConnectToPrinter(index);
        } else {
            // The typed address is used for this connect only; this method does not write it to
            // SPUtils.
            addr = bindingView.name.getText().toString();
            String port = bindingView.hint.getText().toString();

            if (TextUtils.isEmpty(addr)) {
                ToastUtils.showShortToast("打印机IP地址为空");
                return;
            }

            if (TextUtils.isEmpty(port)) {
                ToastUtils.showShortToast("打印机端口号为空");
                return;
            }

            WiFiPrinterUtils.init().connectToPrinter(index, addr, Integer.valueOf(port));
        }

        // 2秒后刷新连接状态
        showLoading();
        // No result is reported back to this page, so after 2000 ms the state array is read once
        // and the label and toast follow whatever it holds at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WiFiPrinterUtils.init().getConnectState()[index]) {
                    bindingView.disconnect.setText("断开连接");
                    ToastUtils.showShortToast("连接成功");
                } else {
                    bindingView.disconnect.setText("连接");
                    ToastUtils.showShortToast("未连接到打印机，请检查您的打印设备以及端口配置");
                }

                // Leaves the loading view shown by showLoading above.
                showContentView();
            }
        }, 2000);
    }

    /**
     * Listens for RxBus messages with code 2001 and returns to the content view when one has type
     * 9003; every other type is ignored. addSubscription hands the subscription to the base class.
     */
    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2001,
                MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage message) {
                        switch (message.getType()) {
                            case 9003:
                                showContentView();
                                break;

                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Launches the page for one slot; without the extra, onCreate falls back to slot 0.
     */
    public static void start(Context context, int index) {
        Intent intent = new Intent(context, WiFiPrintSettingActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback listener on BluetoothJoinUtils so it no longer holds one once this
        // page is gone.
        BluetoothJoinUtils.initialization()
                .setCallbackListener(null);
    }

    /**
     * 打印联数选择弹窗
     */
    public void showOpenTableDialog(final String type, final TextView numView) {
        // Builds a picker of copy counts for one slip type: type is the SPUtils key to write and
        // numView the label to refresh. Commit stores the number and shows it as, for example,
        // "2联"; both buttons close the dialog.
        BaseDialog selectedType = new BaseDialog(this,
                R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true,
                true);
        PickerCardView pickerView = (PickerCardView) selectedType.getmView().findViewById(R.id.pick);
        TextView title = (TextView) selectedType.getmView().findViewById(R.id.title);

        title.setText("请选择打印联数");

        List<TableTypeBean> list = new ArrayList<>();

        // Four rows, 0 through 3, with id and type both set to the number as text.
        for (int i = 0; i <= 3; i++) {
            TableTypeBean typeBean = new TableTypeBean();
            typeBean.setId(String.valueOf(i));
            typeBean.setType(String.valueOf(i));
            list.add(typeBean);
        }

        pickerView.setData(list, false);
        // The preset selection does not fire onSelect, so it is taken as the current choice here.
        pickerView.setSelected(0);
        tableTypeBean = list.get(0);
        pickerView.setOnSelectListener(new PickerCardView.onSelectListener() {
            @Override
            public void onSelect(TableTypeBean card) {
                tableTypeBean = card;
            }
        });

        selectedType.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.commit:
                        // The chosen row's text is parsed back to an int; picking "2" for the
                        // kitchen row of slot 0 stores 2 under "kitchenNum0".
                        if (null != tableTypeBean) {
                            // 保存打印设置联数
                            SPUtils.putInt(type, Integer.valueOf(tableTypeBean.getType()));

                            numView.setText(tableTypeBean.getType() + "联");
                            // Cleared after saving; each opening of the dialog presets it again
                            // from row 0.
                            tableTypeBean = null;
                        }
                        break;

                }

                // Runs for cancel as well as commit, so cancel closes without saving.
                selectedType.dismiss();
            }
        });
        selectedType.show();
    }
}
