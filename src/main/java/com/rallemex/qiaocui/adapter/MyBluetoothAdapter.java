/*
 * Lists BluetoothBean devices in item_bluetooth_search rows. Each row shows the device name and is
 * labelled paired or new according to isConnected. A click passes the bean to
 * BluetoothPrintSettingActivity and then posts the value 990 on the RxBus under code 2001, so
 * subscribers to that code hear of every click.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.BluetoothBean;
import com.rallemex.qiaocui.databinding.ItemBluetoothSearchBinding;
import com.rallemex.qiaocui.ui.my.BluetoothPrintSettingActivity;
import com.rallemex.qiaocui.util.RxBus;

public class MyBluetoothAdapter extends BaseRecyclerViewAdapter<BluetoothBean> {

    private Context context;


    public MyBluetoothAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder1(parent, R.layout.item_bluetooth_search);
    }


    private class ViewHolder1 extends BaseRecyclerViewHolder<BluetoothBean, ItemBluetoothSearchBinding> {


        public ViewHolder1(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BluetoothBean object, int position) {
            // Both branches set the status text, so a recycled holder never shows the previous
            // device's label.
            if (object.isConnected()) {
                binding.bluetoothStatus.setText("已配对");
            } else {
                binding.bluetoothStatus.setText("新设备");
            }
            binding.bluetoothName.setText(object.getBluetoothName());
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Bundle bundle = new Bundle();
                    // putParcelable only accepts a Parcelable, so BluetoothBean travels to the
                    // settings screen under the key bluetoothBean.
                    bundle.putParcelable("bluetoothBean", object);
                    BluetoothPrintSettingActivity.start(context, bundle, false);
                    // The post happens on every click, after the activity start has been
                    // requested.
                    RxBus.getDefault().post(2001, 990);
                }
            });
        }
    }
}
