/*
 * Shows one Bluetooth printer passed in by the intent and lets the user connect or disconnect it,
 * choose how many copies each receipt type prints, and print a test page. Connection state is
 * never stored here. isThisConnected asks the shared BluetoothJoinUtils instance whether its last
 * device is connected and has this printer's address, and the button label then carries that state
 * between taps. Connect results come through the listener built in onCreate, which is registered
 * on the shared instance in onResume and cleared in onDestroy. Copy counts go straight to SPUtils
 * under the key each row passes to showOpenTableDialog.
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
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.BluetoothBean;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ActivityBluetoothPrintBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.view.PickerCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * One Bluetooth printer: connect or disconnect it, its copy counts ("buyerNumB", "merchantNumB",
 * "kitchenNumB", read by PrinterUtil) and a test print.
 */
public class BluetoothPrintSettingActivity extends BaseActivity<ActivityBluetoothPrintBinding> {
    /**
     * The printer this screen is about, taken from the intent in onCreate; a missing extra
     * finishes the screen, so the handlers below always see a non-null bean.
     */
    private BluetoothBean bluetoothBean;
    /**
     * The row currently selected in an open copy-count picker; set to row 0 when a picker opens
     * and back to null after a confirm.
     */
    private TableTypeBean tableTypeBean;
    /**
     * Callback handed to the shared BluetoothJoinUtils on every resume; only its connect and
     * connect-error methods do anything here.
     */
    private BluetoothJoinUtils.BluetoothCallbackListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_print);
        setMidTitle("蓝牙打印机", true, true, true, R.drawable.bg_bar, false);
        showContentView();
        bluetoothBean = getIntent().getParcelableExtra("bluetoothBean");
        // Returning right after finish keeps the rest of onCreate from wiring views to a null
        // printer.
        if (bluetoothBean == null) {
            finish();
            return;
        }
        // Type 9003 on RxBus channel 2001 brings back the content view, for example after the
        // loading view shown while connecting; other types are ignored.
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(message -> {
            if (message.getType() == 9003) {
                showContentView();
            }
        }));

        bindingView.name.setText(bluetoothBean.getBluetoothName());
        bindingView.hint.setText(bluetoothBean.getBluetoothAddress());
        // A count never chosen reads as 0, so the row shows "0联" until the user picks one.
        bindingView.buyerNum.setText(SPUtils.getInt("buyerNumB", 0) + "联");
        bindingView.merchantNum.setText(SPUtils.getInt("merchantNumB", 0) + "联");
        bindingView.kitchenNum.setText(SPUtils.getInt("kitchenNumB", 0) + "联");
        bindingView.buyer.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("buyerNumB", bindingView.buyerNum);
            }
        });
        bindingView.merchant.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("merchantNumB", bindingView.merchantNum);
            }
        });
        bindingView.kitchen.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showOpenTableDialog("kitchenNumB", bindingView.kitchenNum);
            }
        });
        bindingView.testPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The test page goes out only when the shared connection is to this very printer,
                // not to some other device.
                if (isThisConnected()) {
                    BluetoothJoinUtils.initialization().printTest();
                } else {
                    ToastUtils.showShortToast("请先连接打印机");
                }
            }
        });
        // The button text doubles as connection state: the click handler below reads it back to
        // choose between disconnect and connect.
        bindingView.disconnect.setText(isThisConnected() ? "断开连接" : "连接");
        bindingView.disconnect.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bindingView.disconnect.getText().toString().equals("断开连接")) {
                    BluetoothJoinUtils.initialization().disconnect();
                    bindingView.disconnect.setText("连接");
                } else {
                    // The loading view stays up until a callback arrives; onConnect then switches
                    // the label to "断开连接".
                    showLoading();
                    BluetoothJoinUtils.initialization().connect(bluetoothBean);
                }
            }
        });
        listener = new BluetoothJoinUtils.BluetoothCallbackListener() {
            @Override
            public void onConnect() {
                bindingView.disconnect.setText("断开连接");
                ToastUtils.showShortToast("连接成功");
            }

            @Override
            public void onConnectError() {
                // A failed connect is reported through BluetoothJoinUtils' own dialog, called with
                // 5 and this screen as host.
                BluetoothJoinUtils.initialization().showPrintDialog(5, BluetoothPrintSettingActivity.this);
            }

            // Search results, missing Bluetooth support and onNotConnect are not used on this
            // screen.
            @Override
            public void onSearch(List<BluetoothBean> list, boolean isSearch) {
            }

            @Override
            public void onNotSupport() {
            }

            @Override
            public void onNotConnect(int priorityPrint) {
            }
        };
    }

    private boolean isThisConnected() {
        // Example: the last device is connected with address A and this screen shows A, giving
        // true; the same state while this screen shows B gives false.
        BluetoothBean last = BluetoothJoinUtils.initialization().getLastBluetooth();
        return last != null && last.isConnected() && last.getBluetoothAddress().equals(bluetoothBean.getBluetoothAddress());
    }

    /**
     * @param bundle         holds the printer under "bluetoothBean"
     * @param fromConnected  true when opened from the connected printer's row
     */
    public static void start(Context context, Bundle bundle, boolean fromConnected) {
        Intent intent = new Intent(context, BluetoothPrintSettingActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("fromConnected", fromConnected);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so this screen takes the shared callback back after another screen
        // has set its own.
        BluetoothJoinUtils.initialization().setCallbackListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }

    /** A picker of 0 to 3 copies; the count shown on confirm is kept under key and shown in numView. */
    public void showOpenTableDialog(final String key, final TextView numView) {
        final BaseDialog dialog = new BaseDialog(this, R.layout.dialog_selected_type, new int[]{R.id.cancel, R.id.commit}, true, true);
        PickerCardView pick = (PickerCardView) dialog.getmView().findViewById(R.id.pick);
        ((TextView) dialog.getmView().findViewById(R.id.title)).setText("请选择打印联数");
        // Builds rows 0 to 3 whose id and type are the same digit; the type string is what gets
        // parsed and stored on confirm.
        List<TableTypeBean> data = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TableTypeBean bean = new TableTypeBean();
            bean.setId(String.valueOf(i));
            bean.setType(String.valueOf(i));
            data.add(bean);
        }
        pick.setData(data, false);
        pick.setSelected(0);
        // Row 0 is preselected, so confirming without moving the picker stores 0.
        tableTypeBean = data.get(0);
        pick.setOnSelectListener(table -> tableTypeBean = table);
        dialog.setOnCenterItemClickListener((centerDialog, view) -> {
            // Cancel, or a confirm after tableTypeBean was cleared, only closes the dialog.
            if (view.getId() == R.id.commit && tableTypeBean != null) {
                // Stored as an int so the print code can read the count; for example, picking row
                // 2 stores 2 under key and shows "2联".
                SPUtils.putInt(key, Integer.valueOf(tableTypeBean.getType()));
                numView.setText(tableTypeBean.getType() + "联");
                tableTypeBean = null;
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
