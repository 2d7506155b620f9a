/*
 * Shows settlement line items, one row per cashier entry, with its count, price and name.
 */
package com.rallemex.qiaocui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.databinding.ItmeSettlementBinding;

public class SettlementAdapter extends BaseRecyclerViewAdapter<CashierBean.CashierInfoBean> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.itme_settlement);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<CashierBean.CashierInfoBean, ItmeSettlementBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(CashierBean.CashierInfoBean object, int position) {
            // Values are concatenated as the bean returns them, so a count of 3 shows "x 3" and a
            // price of 12.5 shows "￥12.5".
            binding.number.setText("x " + object.getCount());
            binding.money.setText("￥" + object.getPrice());
            binding.typeName.setText(object.getName());
            // Only the last row's divider is hidden; with 4 items that is position 3, since
            // getItemCount() - 1 = 3.
            if (position == getItemCount() - 1)
                binding.line.setVisibility(View.GONE);
        }
    }
}
