/*
 * Shows the dish categories as a selectable list with a dish-count badge on each. The id field
 * holds the selected category's id. That row gets a white background and a visible marker line,
 * while the others get a grey tone that differs on pads. Tapping another category posts a
 * selection message on RxBus code 2 and then selects it, which redraws every row.
 */
package com.rallemex.qiaocui.adapter.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.databinding.ItmeCashierTypeBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class CashierTypeAdapter extends BaseRecyclerViewAdapter<DishesListBean> {

    private Context context;
    /**
     * Selected category id. It is 0 until setId is called, so no row is highlighted unless a
     * category has id 0.
     */
    private int id;

    public CashierTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.itme_cashier_type);
    }

    public void setId(int id) {
        this.id = id;
        // A full redraw is needed because both the previously selected row and the newly selected
        // row change.
        notifyDataSetChanged();
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DishesListBean, ItmeCashierTypeBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final DishesListBean object, final int position) {
            binding.typeName.setText(object.getCategory());
            if (id == object.getId()) {
                binding.item.setBackgroundResource(R.color.colorWhite);
                binding.line.setVisibility(View.VISIBLE);
            } else {
                binding.line.setVisibility(View.GONE);
                if (CommonUtils.isPad()) {
                    binding.item.setBackgroundResource(R.color.colorLine1);
                } else {
                    binding.item.setBackgroundResource(R.color.colorPageBg);
                }
            }
            // The badge shows dish_num when it is above 0; otherwise it is invisible but still
            // takes up space.
            if (object.getDish_num() > 0) {
                binding.tvNewsHint.setVisibility(View.VISIBLE);
                binding.tvNewsHint.setText(String.valueOf(object.getDish_num()));
            } else {
                binding.tvNewsHint.setVisibility(View.INVISIBLE);
            }
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Tapping the selected category again does nothing. Otherwise the message
                    // carries the category name and list position, for example index 2 for the
                    // third row.
                    if (id != object.getId()) {
                        // 0: category selected
                        MyRxBusMessage message = new MyRxBusMessage(0);
                        message.setObject(object.getCategory());
                        message.setIndex(position);
                        RxBus.getDefault().post(2, message);
                        setId(object.getId());
                    }
                }
            });
        }
    }
}
