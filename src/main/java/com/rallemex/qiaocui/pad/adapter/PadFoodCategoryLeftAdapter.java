/*
 * Lists dishes with their price and title. Tapping a dish posts the dish on RxBus under code 900
 * in a message built with 1, and whatever subscribes handles it. PadFoodCategoryRightAdapter posts
 * on the same code 900 with 0, so subscribers tell the two apart by that constructor value.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.databinding.PadItemFoodCategoryLeftBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothPrinterUtils;

public class PadFoodCategoryLeftAdapter extends BaseRecyclerViewAdapter<DishesInfoBean> {

    private Context context;

    public PadFoodCategoryLeftAdapter(Context context ) {
        this.context = context;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.pad_item_food_category_left);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DishesInfoBean, PadItemFoodCategoryLeftBinding> {
        public ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBindViewHolder(final DishesInfoBean object, int position) {
            // The price is formatted with BluetoothPrinterUtils.rvZeroAndDot before display.
            binding.money.setText(BluetoothPrinterUtils.rvZeroAndDot(object.getPrice()));
            binding.typeName.setText(object.getTitle());
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The whole bean is sent, so the receiver gets the dish itself and not its
                    // position.
                    MyRxBusMessage msg = new MyRxBusMessage(1);
                    msg.setObject(object);
                    RxBus.getDefault().post(900, msg);
                }
            });
        }
    }
}
