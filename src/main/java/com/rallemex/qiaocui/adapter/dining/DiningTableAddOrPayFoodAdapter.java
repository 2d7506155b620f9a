/*
 * Lists the dishes of a table's order, marking each as returned, added or original, and can show a
 * return button on each row. setRetreat switches return mode and rebinds every row. In that mode,
 * each dish not already returned shows the button. Tapping it posts message code 1 with the dish
 * as its object on RxBus code 4.
 */
package com.rallemex.qiaocui.adapter.dining;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.WaiConstants;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.databinding.ItmeDiningTableFoodBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.bumptech.glide.Glide;

public class DiningTableAddOrPayFoodAdapter extends BaseRecyclerViewAdapter<CashierBean.CashierInfoBean> {

    private Context context;
    /**
     * Return mode is off by default, so the return buttons stay hidden until setRetreat(true).
     */
    private boolean isRetreat = false;
    public DiningTableAddOrPayFoodAdapter(Context context) {
        this.context = context;
    }

    public void setRetreat(boolean isRetreat) {
        this.isRetreat = isRetreat;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.itme_dining_table_food);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<CashierBean.CashierInfoBean, ItmeDiningTableFoodBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(CashierBean.CashierInfoBean cashierInfoBean, int position) {
            // Only the last row drops its divider; with 3 items, position 2 has no line. Both
            // branches set visibility so reused rows come out right.
            if (position==(getItemCount()-1)){
                binding.line.setVisibility(View.GONE);
            }else{
                binding.line.setVisibility(View.VISIBLE);
            }
            binding.number.setText("X  " + cashierInfoBean.getCount());
            binding.money.setText("\uffe5" + cashierInfoBean.getPrice());
            binding.typeName.setText(cashierInfoBean.getName());
            // The image URL is WaiConstants.IMAGE_URL followed by the dish's pic path, loaded with
            // the request options from getMyRequest(6).
            Glide.with(context).load(WaiConstants.IMAGE_URL + cashierInfoBean.getPic()).apply(CommonUtils.getMyRequest(6)).into(binding.ivCommodity);
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                }
            });
            int stateBg = R.drawable.edit_bg;
            int stateColor = CommonUtils.getColor(R.color.colorBlue2);
            binding.status.setVisibility(View.VISIBLE);
            // Type 2 marks a returned dish, shown at half opacity with a red badge. Other types
            // get full opacity and a blue add badge. Type 0 hides the badge entirely. Opacity is
            // reset to 1 because rows are reused.
            if (cashierInfoBean.getType()==2){
                binding.item.setAlpha(0.5f);
                stateBg = R.drawable.edit_bg_red;
                stateColor = CommonUtils.getColor(R.color.colorRed);
                binding.status.setText("退");
            }else{
                binding.item.setAlpha(1);
                binding.status.setText("加");
                if (cashierInfoBean.getType()==0){
                    binding.status.setVisibility(View.GONE);
                }
            }
            binding.status.setBackgroundResource(stateBg);
            binding.status.setTextColor(stateColor);
            // The return button shows only in return mode and only for dishes not already
            // returned.
            if (isRetreat){
                if (cashierInfoBean.getType()!=2){
                    binding.retreatFood.setVisibility(View.VISIBLE);
                }else{
                    binding.retreatFood.setVisibility(View.GONE);
                }
            }else{
                binding.retreatFood.setVisibility(View.GONE);
            }
            binding.retreatFood.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    MyRxBusMessage busBean = new MyRxBusMessage(1);
                    busBean.setObject(cashierInfoBean);
                    RxBus.getDefault().post(4,busBean);
                }
            });
        }
    }
}
