/*
 * Shows cart lines in a popup list with count, price and name, and lets the user step each count
 * down or up. Each button updates the count TextView, writes the new count back into the bean as a
 * string, and posts a MyRxBusMessage on the RxBus under code 2. A decrement sends event 5 together
 * with the row position, and an increment sends event 4 with no position. Both handlers read the
 * current count from the displayed text rather than from the bean.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.databinding.PopItmeCartBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class PopItemAdapter extends BaseRecyclerViewAdapter<CashierBean.CashierInfoBean> {

    private Context context;


    public PopItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.pop_itme_cart);
    }


    private class ViewHolder extends BaseRecyclerViewHolder<CashierBean.CashierInfoBean, PopItmeCartBinding> {

        public ViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(CashierBean.CashierInfoBean object, int position) {
            binding.number.setText(object.getCount());
            binding.money.setText(object.getPrice());
            binding.typeName.setText(object.getName());
            binding.cardDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read from the view and must be numeric. Empty or non-numeric
                    // text throws NumberFormatException here.
                    int count = Integer.valueOf(binding.number.getText().toString());
                    count = count - 1;
                    // The count is clamped at zero, so both 1 and 0 become 0. The line stays in
                    // the list, and the event is still posted with count 0.
                    if (count <= 0) {
                        count = 0;
                        binding.number.setText("0");
                    } else {
                        binding.number.setText(String.valueOf(count));
                    }
                    object.setCount(String.valueOf(count));
                    MyRxBusMessage rxBusMessage = new MyRxBusMessage(5);
                    rxBusMessage.setObject(object);
                    // Only the decrement message carries a position, the one captured when this
                    // row was bound.
                    rxBusMessage.setIndex(position);
                    RxBus.getDefault().post(2, rxBusMessage);
                }
            });
            binding.cartAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String count = binding.number.getText().toString();
                    // Empty text counts as zero, so the first press shows 1; otherwise, for
                    // example, 4 becomes 5.
                    if (TextUtils.isEmpty(count)) {
                        binding.number.setText("1");
                    } else {
                        int num = Integer.valueOf(count);
                        binding.number.setText(String.valueOf(num + 1));
                    }
                    object.setCount(binding.number.getText().toString());
                    MyRxBusMessage rxBusMessage = new MyRxBusMessage(4);
                    rxBusMessage.setObject(object);
                    RxBus.getDefault().post(2, rxBusMessage);
                }
            });
            binding.money.setText(object.getPrice());
        }
    }
}
