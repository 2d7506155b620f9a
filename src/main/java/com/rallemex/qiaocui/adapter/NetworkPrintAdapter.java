/*
 * Shows NetworkPrintBean printers in item_network_print rows. The status text reads closed for
 * status 0 and open for any other value. The label joins a provider name with either the printer's
 * serial or its machine code, chosen by type. A click opens NetworkPrintSettingActivity with that
 * printer's id.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.NetworkPrintBean;
import com.rallemex.qiaocui.databinding.ItemNetworkPrintBinding;
import com.rallemex.qiaocui.ui.my.NetworkPrintSettingActivity;

public class NetworkPrintAdapter extends BaseRecyclerViewAdapter<NetworkPrintBean> {

    private Context context;


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder1(parent, R.layout.item_network_print);
    }

    public NetworkPrintAdapter(Context context) {
        this.context = context;
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<NetworkPrintBean, ItemNetworkPrintBinding> {

        public ViewHolder1(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(NetworkPrintBean object, int position) {
            if (object.getStatus() == 0) {
                binding.tvStatus.setText("关闭中");
            } else {
                binding.tvStatus.setText("开启中");
            }
            // Type "1" uses the printsn value, and every other type uses machine_code. A null type
            // throws NullPointerException here.
            if (object.getType().equals("1")) {
                binding.sunMiPrint.setText("飞蛾云—"+object.getPrintsn());
            } else {
                binding.sunMiPrint.setText("易联云—"+object.getMachine_code());
            }
            // The lambda captures this bind's object, so each row opens the settings for its own
            // printer id.
            binding.item.setOnClickListener(v -> NetworkPrintSettingActivity.start(context, object.getId()));
        }
    }
}
