/*
 * Shows the refunded goods from the refund help dialog as a list, with each TestBean's name and a
 * combined price and quantity line in one row layout.
 */
package com.rallemex.qiaocui.adapter.takeout;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.ItemDialogRefuseFoodBinding;

public class DialogRefuseFoodAdapter extends BaseRecyclerViewAdapter<TestBean> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new ViewHolder1(parent, R.layout.item_dialog_refuse_food);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<TestBean, ItemDialogRefuseFoodBinding> {

        public ViewHolder1(ViewGroup parent, @LayoutRes int itemLayoutRes) {
            super(parent, itemLayoutRes);
        }

        @Override
        public void onBindViewHolder(TestBean object, int position) {
            binding.foodName.setText(object.getName());
            // Price and quantity share one label, e.g. price 12.5 with quantity 2 shows "12.5
            // X2".
            binding.foodPrice.setText(object.getPrice()+"  X" + object.getQuantity());
        }
    }
}
