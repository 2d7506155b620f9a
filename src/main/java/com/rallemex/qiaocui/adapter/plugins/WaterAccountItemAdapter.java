/*
 * Renders one payment record per row inside a day group of WaterAccountAdapter. Two integer codes
 * on the bean, pay type and pay source, are each mapped to a Chinese label and joined into the row
 * title, with the converted pay time and the amount beneath it. Tapping a row opens
 * WaterAccountDetailsActivity with the record and the shopId passed down from the outer adapter.
 */
package com.rallemex.qiaocui.adapter.plugins;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.WaterAccountBean;
import com.rallemex.qiaocui.databinding.ItemWaterAccountBinding;
import com.rallemex.qiaocui.ui.plugins.WaterAccountDetailsActivity;

public class WaterAccountItemAdapter extends BaseRecyclerViewAdapter<WaterAccountBean.RunningItemsBean> {

    private Context context;
    private String shopId;

    public WaterAccountItemAdapter(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_water_account);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<WaterAccountBean.RunningItemsBean, ItemWaterAccountBinding> {

        public ViewHolder(ViewGroup parent, int layoutRes) {

            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(WaterAccountBean.RunningItemsBean object, int position) {

            String type;
            String fromType;

            // Pay type codes: 1 cash, 2 WeChat, 3 Alipay, 4/5 WeChat/Alipay scan, 29 member card;
            // any other code shows "其他".
            switch (object.getPayType()) {
                case 1:
                    type = "现金支付";
                    break;
                case 2:
                    type = "微信支付";
                    break;
                case 3:
                    type = "支付宝支付";
                    break;
                case 4:
                    type = "微信扫码";
                    break;
                case 5:
                    type = "支付宝扫码";
                    break;
                case 29:
                    type = "会员卡支付";
                    break;
                default:
                    type = "其他";
                    break;

            }

            // Pay source codes: 0 opening a table, 1 opening an order, 2 collecting payment, 3
            // table-card checkout; any other code shows "其他" (other).
            switch (object.getPayFrom()) {
                case 0:
                    fromType = "开台";
                    break;
                case 1:
                    fromType = "开单";
                    break;
                case 2:
                    fromType = "收款";
                    break;
                case 3:
                    fromType = "台卡买单";
                    break;
                default:
                    fromType = "其他";
                    break;
            }


            // Joins both labels with a dash. For example, pay type 2 with source 3 gives "微信支付 —
            // 台卡买单", and unknown codes on both sides give "其他 — 其他".
            binding.tvName.setText(type + " — " + fromType);
            binding.tvViceName.setText(CommonUtils.utc2local(object.getPayTime()));
            // The total is appended as the bean returns it, after a ￥ sign, with no formatting.
            binding.tvMoney.setText("￥" + object.getPayTotal());


            // Tap handling goes through PerfectClickListener's onNoDoubleClick rather than a plain
            // onClick.
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    WaterAccountDetailsActivity.start(context, object, shopId);
                }
            });


        }


    }
}
