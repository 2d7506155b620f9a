/*
 * Lists shop-platform bindings, each row showing the address, the name with platform id, the
 * account name, a source label and a run state. The run state comes from bindStatus and drives
 * both a status label and a toggle button. The unbind and toggle buttons do no work themselves:
 * each posts the row's bean on RxBus tag 3 with its own message code and leaves the action to the
 * subscriber. Tapping the row opens ShopELMEditActivity for that bean with the shopId given at
 * construction.
 */
package com.rallemex.qiaocui.adapter.plugins;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.ELMBean;
import com.rallemex.qiaocui.databinding.ItmeShopElmBinding;
import com.rallemex.qiaocui.ui.plugins.ShopELMEditActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class ShopELMAdapter extends BaseRecyclerViewAdapter<ELMBean> {

    private Context context;
    private String shopId;

    public ShopELMAdapter(Context context, String shopId) {

        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.itme_shop_elm);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<ELMBean, ItmeShopElmBinding> {

        public ViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(ELMBean object, int position) {

            binding.adds.setText(object.getPtAddress());
            binding.shopName.setText(object.getPtName() + " (" + object.getPtId() + ")");
            binding.number.setText(object.getPtAccountName());


            // bindStatus 0 means running: a green "已运行" (running) status and a red, unselected
            // "暂停" (pause) button. Any other value, for example 1, shows a red "已暂停" (paused)
            // status and a green, selected "运行" (run) button, so the button always offers the
            // opposite of the current state.
            if (object.getBindStatus() == 0) {
                binding.status.setTextColor(CommonUtils.getColor(R.color.colorGreer));
                binding.status.setText("已运行");
                binding.stopOrStart.setTextColor(CommonUtils.getColor(R.color.colorRed));
                binding.stopOrStart.setSelected(false);
                binding.stopOrStart.setText("暂停");
            } else {
                binding.status.setTextColor(CommonUtils.getColor(R.color.colorRed));
                binding.status.setText("已暂停");
                binding.stopOrStart.setSelected(true);
                binding.stopOrStart.setTextColor(CommonUtils.getColor(R.color.colorGreer));
                binding.stopOrStart.setText("运行");
            }


            // Maps the platform type string to a fixed "来自…" (from …) label; null or empty clears
            // it, and an unlisted value leaves the text as it was.
            if (TextUtils.isEmpty(object.getPtType())) {
                binding.ptType.setText("");
            } else {
                if (object.getPtType().equals("1")) {
                    binding.ptType.setText("来自饿了么");
                } else if (object.getPtType().equals("2")) {
                    binding.ptType.setText("来自美团");
                } else if (object.getPtType().equals("6")) {
                    binding.ptType.setText("来自美团团购");
                } else if (object.getPtType().equals("3")) {
                    binding.ptType.setText("来自百度");
                } else if (object.getPtType().equals("4")) {
                    binding.ptType.setText("来自有赞");
                } else if (object.getPtType().equals("5")) {
                    binding.ptType.setText("来自京东");
                }
            }


            // Code 40 is posted for unbinding and 41 for the toggle; both send the row's bean
            // unchanged, so the subscriber receives the bindStatus shown, not a flipped one.
            binding.relieveBinding.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyRxBusMessage message = new MyRxBusMessage(40);
                    message.setObject(object);

                    RxBus.getDefault().post(3, message);
                }
            });

            binding.stopOrStart.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyRxBusMessage message = new MyRxBusMessage(41);
                    message.setObject(object);
                    RxBus.getDefault().post(3, message);
                }
            });


            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    ShopELMEditActivity.start(context, shopId, object);

                }
            });
            // Only logs the converted creation time; no view in this row shows it.
            DebugUtil.debug("utc2local", CommonUtils.utc2local(object.getCreateTime()));
        }
    }
}
