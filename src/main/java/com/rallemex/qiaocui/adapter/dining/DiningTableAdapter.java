/*
 * Shows dining tables as cells whose label, text color and background follow the table's status
 * string, and forwards taps on RxBus code 1 with the table as the message object. Binding first
 * writes the action label from the status. The click handler later reads that label back to choose
 * the message code, so the label texts in both switches must stay identical. A long press on a
 * table waiting for an order posts code 4, the same code the clear-table label sends.
 */
package com.rallemex.qiaocui.adapter.dining;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.databinding.ItemDiningTableBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class DiningTableAdapter extends BaseRecyclerViewAdapter<DiningTableBean> {
    private Context context;
    private String shopId;

    public DiningTableAdapter(Context context,String shopId) {
        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_dining_table);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DiningTableBean, ItemDiningTableBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(DiningTableBean bean, int position) {
            // The handler reads the label only at click time, so it sees the label this bind sets
            // below. For example, status "0" writes the label that maps to message 1, and status
            // "2" writes the one that maps to 3.
            binding.commit.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyRxBusMessage busBean;
                    switch (binding.commit.getText().toString()){
                        case "可开台":
                            busBean = new MyRxBusMessage(1);
                            break;
                        case "可清台":
                            busBean = new MyRxBusMessage(4);
                            break;
                        case "待点餐":
                            busBean = new MyRxBusMessage(2);
                            break;
                        case "待付款":
                            busBean = new MyRxBusMessage(3);
                            break;
                        // Any label other than the four known ones sends message code 0.
                        default:
                            busBean = new MyRxBusMessage(0);
                            break;
                    }
                    busBean.setObject(bean);
                    RxBus.getDefault().post(1,busBean);
                }
            });
            // These defaults match status "0" and remain when the status fits no case.
            int color = CommonUtils.getColor(R.color.colorGreer);
            int drawable = R.drawable.shape_dining_bg0;
            // Cleared first because cell views are reused; only status "1" attaches a long-press
            // handler again.
            binding.item.setOnLongClickListener(null);
            switch (bean.getStatus()) {
                case "0":
                    binding.commit.setText("可开台");
                    color = CommonUtils.getColor(R.color.colorGreer);
                    drawable  = R.drawable.shape_dining_bg0;
                    break;
                case "1":
                    binding.commit.setText("待点餐");
                    color  = CommonUtils.getColor(R.color.colorWarning);
                    drawable = R.drawable.shape_dining_bg1;
                    binding.item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            MyRxBusMessage busBean = new MyRxBusMessage(4);
                            busBean.setObject(bean);
                            RxBus.getDefault().post(1,busBean);
                            return true;
                        }
                    });
                        break;
                case "2":
                    color = CommonUtils.getColor(R.color.colorDanger);
                    binding.commit.setText("待付款");
                    drawable = R.drawable.shape_dining_bg2;
                    break;
                case "3":
                    color = CommonUtils.getColor(R.color.colorTextInfo);
                    binding.commit.setText("可清台");
                    drawable = R.drawable.shape_dining_bg3;
                    break;
            }
            binding.item.setBackgroundResource(drawable);
            binding.commit.setTextColor(color);
            // Shows seated diners over capacity, for example "2 / 4".
            binding.tvViceName.setText(bean.getActual_num()+" / "+bean.getNum());
            binding.tvName.setText(bean.getTable_no());
        }
    }
}
