/*
 * Shows which printers are connected (three WiFi slots, a Bluetooth printer, a SunMi printer on
 * pads and a server-side list of network printers) and sends each tap to that printer's settings
 * screen. onResume rebuilds the visible entries from the WiFi connect flags and the bluetoothJoin
 * flag. That flag is set by the callback registered on the shared BluetoothJoinUtils instance and
 * by RxBus messages 40 and 41 on channel 3. The network list is fetched only while the
 * "isNetworkPrint" preference is true. Adding a Bluetooth printer first goes through a confirm
 * dialog and the system enable request, whose result (code 9100) sets bluetoothOpen.
 */
package com.rallemex.qiaocui.ui.my;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.NetworkPrintAdapter;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.BluetoothBean;
import com.rallemex.qiaocui.bean.NetworkPrintBean;
import com.rallemex.qiaocui.databinding.ActivityPrintSettingBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.AidlUtil;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrintSettingActivity extends BaseActivity<ActivityPrintSettingBinding> {
    /**
     * Created in onCreate before any print_list call can reach it, and refilled by print_list with
     * the parsed network printers.
     */
    NetworkPrintAdapter printAdapter;
    /**
     * True while a Bluetooth printer counts as connected: set by onConnect and RxBus type 41,
     * cleared by type 40. onResume reads it only when no WiFi slot is connected.
     */
    private boolean bluetoothJoin = false;
    /**
     * Set to true only after the enable-Bluetooth request is launched from the dialog;
     * showPrintDialog clears it first, so a cancelled dialog leaves it false, and a declined
     * request clears it again.
     */
    private boolean bluetoothOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        setMidTitle("打印机设置", true, true, true, R.drawable.bg_bar,
                false);

        initRxBus();

        bindingView.bluetoothPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The tap acts only while the label holds the Bluetooth printer text, which
                // onConnect and onResume set when a device is joined.
                if (bindingView.bluetoothPrint.getText().toString().equals("蓝牙打印机")) {
                    Bundle bundle = new Bundle();
                    // Passes the last Bluetooth device known to BluetoothJoinUtils as a
                    // Parcelable, so the detail screen opens on that device.
                    BluetoothBean bluetoothBean = BluetoothJoinUtils.initialization().getLastBluetooth();
                    bundle.putParcelable("bluetoothBean", bluetoothBean);
                    BluetoothPrintSettingActivity.start(PrintSettingActivity.this, bundle, true);
                }
            }
        });

        bindingView.sunMiPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SunMiPrintSettingActivity.start(PrintSettingActivity.this);
            }
        });

        bindingView.addBluetoothPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Goes straight to the device search only after an enable request was launched or
                // accepted; otherwise the confirm dialog is shown first.
                if (bluetoothOpen) {
                    BluetoothSearchActivity.start(PrintSettingActivity.this);
                } else {
                    showPrintDialog(1);
                }
            }
        });

        bindingView.wifiPrint1.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The number passed is the WiFi slot index, matching the index into
                // getConnectState used in onResume.
                WiFiPrintSettingActivity.start(PrintSettingActivity.this, 0);
            }
        });

        bindingView.wifiPrint2.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                WiFiPrintSettingActivity.start(PrintSettingActivity.this, 1);
            }
        });

        bindingView.wifiPrint3.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                WiFiPrintSettingActivity.start(PrintSettingActivity.this, 2);
            }
        });

        bindingView.wifiPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Picks the first hidden slot by checking the rows in order. Example: rows 1 and 2
                // visible, row 3 hidden gives 2; all three visible shows a toast and opens
                // nothing. If row 1 is hidden, slot 0 is used whatever rows 2 and 3 show.
                int system = 0;
                if (bindingView.wifiPrint1.getVisibility() == View.VISIBLE) {
                    if (bindingView.wifiPrint2.getVisibility() == View.VISIBLE) {
                        if (bindingView.wifiPrint3.getVisibility() == View.VISIBLE) {
                            ToastUtils.showShortToast("最多支持3个网口打印机");
                            return;
                        }
                        system = 2;
                    } else {
                        system = 1;
                    }
                }
                WiFiPrintSettingActivity.start(PrintSettingActivity.this, system);
            }
        });
        bindingView.networkPrint.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // With the preference set, the network printer settings open with an empty string;
                // otherwise the plugin details page opens for item "30" of the current shop.
                if(SPUtils.getBoolean("isNetworkPrint",false))
                {
                    NetworkPrintSettingActivity.start(PrintSettingActivity.this, "");
                }else {
                    PlugInDetailsActivity.start(PrintSettingActivity.this,Utils.getShopId(),"30",null,null);
                }
            }
        });

        // The listener lives on the shared BluetoothJoinUtils instance and touches this activity's
        // views, so onDestroy clears it again.
        BluetoothJoinUtils.initialization().setCallbackListener(new BluetoothJoinUtils.BluetoothCallbackListener() {
            @Override
            public void onConnect() {
                bluetoothJoin = true;
                bindingView.title1.setText("已连接的打印机");
                bindingView.title2.setVisibility(View.VISIBLE);
                bindingView.bluetoothPrint.setText("蓝牙打印机");
                bindingView.bluetoothPrint.setVisibility(View.VISIBLE);
                bindingView.addBluetoothPrint.setVisibility(View.GONE);
            }

            @Override
            public void onConnectError() {
                // On a failed connect the add entry replaces the device entry, and
                // BluetoothJoinUtils shows its own dialog of type 5.
                bindingView.addBluetoothPrint.setVisibility(View.VISIBLE);
                bindingView.bluetoothPrint.setVisibility(View.GONE);
                if (bindingView.title2.getVisibility() == View.GONE)
                    bindingView.title2.setVisibility(View.VISIBLE);
                BluetoothJoinUtils.initialization().showPrintDialog(5, PrintSettingActivity.this);
            }

            @Override
            public void onSearch(List<BluetoothBean> list, boolean isSearch) {

            }

            @Override
            public void onNotSupport() {

            }

            @Override
            public void onNotConnect(int priorityPrint) {

            }
        });

        // The list lays out vertically and hands nested scrolling to its parent, so all rows show
        // at full height inside the page.
        printAdapter = new NetworkPrintAdapter(this);
        bindingView.rvNetwork.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.rvNetwork.setNestedScrollingEnabled(false);
        bindingView.rvNetwork.setAdapter(printAdapter);
        showContentView();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        // A menu tap opens MP4Activity on the URL the base class hands over.
        MP4Activity.start(this, url);
    }

    private void initRxBus() {
        // Listens on RxBus channel 3; types other than 40 and 41 leave the flag unchanged. The
        // subscription is passed to addSubscription instead of being kept here.
        Subscription subscription = RxBus.getDefault().toObservable(3, MyRxBusMessage.class)
                .subscribe(new Action1<MyRxBusMessage>() {
                    @Override
                    public void call(MyRxBusMessage myRxBusMessage) {
                        if (myRxBusMessage.getType() == 40) {
                            bluetoothJoin = false;
                        } else if (myRxBusMessage.getType() == 41) {
                            bluetoothJoin = true;
                        }
                    }
                });
        addSubscription(subscription);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PrintSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refetches the network printers, but only while the preference
        // is set.
        if(SPUtils.getBoolean("isNetworkPrint",false))
        {
            print_list();
        }

        // Asks BluetoothJoinUtils to check the Bluetooth state again, which can lead to the
        // onConnect or onConnectError callbacks above.
        BluetoothJoinUtils.initialization().detectionBluetooth();
        // One flag per WiFi slot; index 0, 1 and 2 drive wifiPrint1, wifiPrint2 and wifiPrint3,
        // and newPrint counts the connected ones.
        boolean[] oldPrint = WiFiPrinterUtils.init().getConnectState();
        int newPrint = 0;

        if (oldPrint[0]){
            newPrint++;
            bindingView.wifiPrint1.setVisibility(View.VISIBLE);
        }else{
            bindingView.wifiPrint1.setVisibility(View.GONE);
        }

        if (oldPrint[1]){
            newPrint++;
            bindingView.wifiPrint2.setVisibility(View.VISIBLE);
        }else{
            bindingView.wifiPrint2.setVisibility(View.GONE);
        }

        if (oldPrint[2]){
            newPrint++;
            bindingView.wifiPrint3.setVisibility(View.VISIBLE);
        }else{
            bindingView.wifiPrint3.setVisibility(View.GONE);
        }

        // Example: with one WiFi slot connected the title reads connected and the Bluetooth rows
        // are left as they were; only with no WiFi slot does bluetoothJoin choose between the
        // Bluetooth entry and the add entry.
        if (newPrint > 0){
            bindingView.title1.setText("已连接的打印机");
            bindingView.title2.setVisibility(View.VISIBLE);
        }else{
            if (bluetoothJoin){
                bindingView.title1.setText("已连接的打印机");
                bindingView.title2.setVisibility(View.VISIBLE);
                bindingView.bluetoothPrint.setText("蓝牙打印机");
                bindingView.bluetoothPrint.setVisibility(View.VISIBLE);
                bindingView.addBluetoothPrint.setVisibility(View.GONE);
            }else{
                bindingView.title1.setText("尚未连接打印机");
                bindingView.title2.setVisibility(View.GONE);
                bindingView.addBluetoothPrint.setVisibility(View.VISIBLE);
                bindingView.bluetoothPrint.setVisibility(View.GONE);
            }
        }

        // The add-WiFi entry is hidden only while every slot is connected.
        boolean isAll = true;
        for (int i = 0; i < oldPrint.length; i++){
            if (!oldPrint[i]){
                isAll = false;
            }
        }
        bindingView.wifiPrint.setVisibility(isAll ? View.GONE : View.VISIBLE);

        // On a pad with SunMi printing the title is forced to the connected state, and the SunMi
        // label reflects whether AidlUtil's service is connected.
        if (CommonUtils.isPad()){//判断商米设备是否可以打印
            if (PrinterUtil.getInstance().isSunMiPrint()){
                bindingView.title1.setText("已连接的打印机");
                bindingView.title1.setVisibility(View.VISIBLE);
                bindingView.title2.setVisibility(View.VISIBLE);
                bindingView.sunMiPrint.setVisibility(View.VISIBLE);
                if (AidlUtil.getInstance().isConnect()){
                    bindingView.sunMiPrint.setText("商米打印服务开启中");
                }else{
                    bindingView.sunMiPrint.setText("商米打印服务关闭中");
                }
            }
        }
    }

    public void print_list() {
        // The loading view covers the fetch; both onSuccess and onFail end with showContentView,
        // so it never stays up after a reply.
        showLoading();
        RisHttp.createApi2(ShopApi.class)
                .print_list(Utils.getShopId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response leaves the list as it is.
                        if (!TextUtils.isEmpty(response)) {
                            // The response is parsed as a JSON array of NetworkPrintBean and the
                            // adapter is refreshed with the whole list.
                            List<NetworkPrintBean> list = new Gson().fromJson(response, new TypeToken<List<NetworkPrintBean>>() {
                            }.getType());
                            printAdapter.freshData(list);
                            // Only a non-empty list switches the title to connected; an empty one
                            // does not reset a title set by other printers.
                            if(list.size()>0)
                            {
                                bindingView.title1.setText("已连接的打印机");
                                bindingView.title2.setVisibility(View.VISIBLE);
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // A failed request keeps the previous list and only removes the loading
                        // view.
                        showContentView();
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops later Bluetooth events from updating views of a destroyed
        // activity.
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }

    @Override
    protected void onClickPromptButton(boolean isPrompt) {
        super.onClickPromptButton(isPrompt);
    }

    public void showPrintDialog(int type) {
        bluetoothOpen = false;
        BaseDialog dialog = new BaseDialog(this, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, true, false);
        ((LinearLayout) dialog.getmView().findViewById(R.id.llEdit)).setVisibility(View.GONE);
        ((LinearLayout) dialog.getmView().findViewById(R.id.llHint)).setVisibility(View.VISIBLE);
        TextView text = dialog.getmView().findViewById(R.id.hint);
        text.setText("打印功能需要开启您的蓝牙，是否开启蓝牙");
        ((TextView) dialog.getmView().findViewById(R.id.commit)).setText("确定");
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    dialog.dismiss();
                    // Only type 1 launches the enable request; for other types commit just closes
                    // the dialog.
                    if (type == 1) {
                        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 3000);
                        // Request code 9100 is the one onActivityResult matches. bluetoothOpen is
                        // set right after launch, so a second add tap before the result goes
                        // straight to search.
                        startActivityForResult(discoverableIntent, 9100);
                        bluetoothOpen = true;
                    }
                } else if (view.getId() == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks Bluetooth once the enable request returns, whether the user accepted or
        // declined; a declined request asks again on the next add.
        if (requestCode == 9100) {
            bluetoothOpen = resultCode == RESULT_OK;
            BluetoothJoinUtils.initialization().detectionBluetooth();
        }
    }
}
