/*
 * Lists the lines of one takeout order inside its card, binding each detail's name, count and
 * price into one row layout. The order adapter makes a new instance for each card and reads its
 * item count for the goods total.
 */
package com.rallemex.qiaocui.adapter.takeout;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.XrvTakeOutOrderItemBinding;

public class OrderItemItemAdapter extends BaseRecyclerViewAdapter<TakeOutBean.QcShopOrderDetailBean> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.xrv_take_out_order_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<TakeOutBean.QcShopOrderDetailBean, XrvTakeOutOrderItemBinding> {

        public ViewHolder(ViewGroup parent, @LayoutRes int itemLayoutRes) {
            super(parent, itemLayoutRes);
        }

        @Override
        public void onBindViewHolder(TakeOutBean.QcShopOrderDetailBean object, int position) {
            binding.name.setText(object.getName());
            // The count gets an "x" prefix, e.g. 3 becomes "x3", and the price is shown through
            // String.valueOf.
            binding.number.setText("x" + object.getCount());
            binding.pick.setText(String.valueOf(object.getPrice()));
        }
    }
}
