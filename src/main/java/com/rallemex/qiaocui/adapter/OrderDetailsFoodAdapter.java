/*
 * Lists an order's food lines in item_order_details_food rows, with name, count, price and a small
 * status badge. Type 2 shows the red 退 badge, type 0 hides the badge, and any other type shows the
 * blue 加 badge.
 */
package com.rallemex.qiaocui.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.databinding.ItemOrderDetailsFoodBinding;

public class OrderDetailsFoodAdapter extends BaseRecyclerViewAdapter<CashierBean.CashierInfoBean> {


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder1(parent, R.layout.item_order_details_food);
    }


    private class ViewHolder1 extends BaseRecyclerViewHolder<CashierBean.CashierInfoBean, ItemOrderDetailsFoodBinding> {

        public ViewHolder1(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(CashierBean.CashierInfoBean object, int position) {
            binding.foodName.setText(object.getName());
            int colorId = CommonUtils.getColor(R.color.colorBlue2);
            int drawableId;
            // The badge is made visible on every bind, so a recycled holder that hid it for a type
            // 0 line shows it again for other types.
            binding.status.setVisibility(View.VISIBLE);
            if (object.getType() == 2) {
                drawableId = R.drawable.edit_bg_red;
                colorId = CommonUtils.getColor(R.color.colorRed);
                binding.status.setText("退");
            } else {
                binding.status.setText("加");
                drawableId = R.drawable.edit_bg;
                // Type 0 still gets the 加 text, the edit_bg background and the blue colour; only
                // its visibility differs.
                if (object.getType() == 0) {
                    binding.status.setVisibility(View.GONE);
                }
            }
            binding.status.setBackgroundResource(drawableId);
            binding.status.setTextColor(colorId);
            // For count 3 and price 12.5, the row reads "x 3" and "￥12.5".
            binding.foodNum.setText("x " + object.getCount());
            binding.foodPrice.setText("￥" + object.getPrice());
        }
    }
}
