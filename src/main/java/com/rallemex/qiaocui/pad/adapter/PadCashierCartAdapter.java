/*
 * Shows the cashier's cart lines and marks at most one row as selected by its position. Tapping a
 * row calls setIndex, which redraws every row so that only the row whose position equals index is
 * highlighted. Type 2 lines are dimmed and tagged as returns, and type 1 lines are tagged as
 * additions.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.databinding.PadItmeCartBinding;

public class PadCashierCartAdapter extends BaseRecyclerViewAdapter<CashierBean.CashierInfoBean> {

    private Context context;
    /**
     * Position of the selected row, or -1 for none. Because it is a position, the highlight stays
     * on the same slot when rows move.
     */
    private int index = -1;

    public PadCashierCartAdapter(Context context) {
        this.context = context;
    }


    public int getIndex() {
        return index;
    }

    /**
     * Passing -1 stores the value without a redraw, so the old highlight stays until something
     * else refreshes the list.
     */
    public void setIndex(int index) {
        this.index = index;
        if (index != -1) {
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.pad_itme_cart);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<CashierBean.CashierInfoBean, PadItmeCartBinding> {
        public ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBindViewHolder(CashierBean.CashierInfoBean object, int position) {

            binding.tvNumber.setText(object.getCount());
            binding.tvMoney.setText("￥" + object.getPrice());
            String name = object.getName();
            // Alpha is reset first because holders are reused; without it a dimmed return line
            // would leave other rows half transparent.
            binding.item.setAlpha(1f);
            // Type 2 gives half alpha plus "（退）" and type 1 adds "（加）"; a line named "A" with type
            // 2 shows "A（退）" at 0.5 alpha, and other types show the plain name.
            if (object.getType() == 2) {
                binding.item.setAlpha(0.5f);
                name += "（退）";
            } else if (object.getType() == 1) {
                name += "（加）";
            }
            binding.tvName.setText(name);

            // Both branches set the same views, so a reused holder never keeps an old selection.
            if (PadCashierCartAdapter.this.index == position) {
                binding.item.setSelected(true);
                binding.tvNumber.setSelected(true);
                binding.tvMoney.setSelected(true);
                binding.tvNumber.setSelected(true);
            } else {
                binding.item.setSelected(false);
                binding.tvNumber.setSelected(false);
                binding.tvMoney.setSelected(false);
                binding.tvNumber.setSelected(false);
            }

            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The position captured at bind time becomes the new selection, and every row
                    // is redrawn.
                    setIndex(position);
                }
            });
        }
    }
}
