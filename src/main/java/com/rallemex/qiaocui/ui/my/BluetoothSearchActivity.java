/*
 * Lists Bluetooth devices so the user can pick a printer. onCreate builds the adapter and a
 * listener, then starts a search on the shared BluetoothJoinUtils. The listener is registered in
 * onResume and dropped in onPause, and it pushes each result list into the adapter and updates the
 * hint. The search is stopped in onDestroy, which also runs when the 990 RxBus code closes the
 * screen.
 */
package com.rallemex.qiaocui.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyBluetoothAdapter;
import com.rallemex.qiaocui.bean.BluetoothBean;
import com.rallemex.qiaocui.databinding.ActivityBluetoothSearchBinding;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;

import java.util.List;

/**
 * Lists the paired Bluetooth devices and the ones a search finds; a tapped row opens
 * BluetoothPrintSettingActivity and closes this screen (RxBus 2001, 990).
 */
public class BluetoothSearchActivity extends BaseActivity<ActivityBluetoothSearchBinding> {
    /**
     * Holds the device rows; its contents are replaced wholesale on each search callback.
     */
    private MyBluetoothAdapter adapter;
    private BluetoothJoinUtils.BluetoothCallbackListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_search);
        setMidTitle("搜索蓝牙打印机", true, true, true, R.drawable.bg_bar, false);
        showContentView();

        adapter = new MyBluetoothAdapter(this);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setAdapter(adapter);

        // Integer 990 on channel 2001 closes this screen; other codes on that channel are ignored.
        addSubscription(RxBus.getDefault().toObservable(2001, Integer.class).subscribe(code -> {
            if (code == 990) {
                finish();
            }
        }));

        listener = new BluetoothJoinUtils.BluetoothCallbackListener() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onConnectError() {
            }

            @Override
            public void onSearch(List<BluetoothBean> list, boolean isSearch) {
                // Each callback replaces the whole list; isSearch false means the search has ended
                // and the list is final.
                adapter.freshData(list);
                bindingView.hint.setText(isSearch ? "正在搜索附近的蓝牙设备…" : "搜索完成");
            }

            @Override
            public void onNotSupport() {
                // Without Bluetooth support only the hint changes; the list stays as it was.
                bindingView.hint.setText("此设备不支持蓝牙");
            }

            @Override
            public void onNotConnect(int priorityPrint) {
            }
        };
        // The search is started once per screen instance and stopped in onDestroy.
        BluetoothJoinUtils.initialization().startSearch();
    }

    /** The listener is held only while this screen is in front, so the printer screen opened from a row keeps its own. */
    @Override
    protected void onResume() {
        super.onResume();
        BluetoothJoinUtils.initialization().setCallbackListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BluetoothSearchActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the search started in onCreate so it does not keep running for a list that is
        // gone.
        BluetoothJoinUtils.initialization().stopSearch();
    }
}
