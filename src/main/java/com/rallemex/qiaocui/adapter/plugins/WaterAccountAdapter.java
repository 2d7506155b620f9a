/*
 * Shows cash-flow records grouped by day. Each outer row is a WaterAccountBean showing its title
 * and income total, and it holds a nested RecyclerView that a WaterAccountItemAdapter fills with
 * that day's running items. The shopId given here is passed to every inner adapter so its rows can
 * open details.
 */
package com.rallemex.qiaocui.adapter.plugins;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.WaterAccountBean;
import com.rallemex.qiaocui.databinding.ItmeCashierRightBinding;

public class WaterAccountAdapter extends BaseRecyclerViewAdapter<WaterAccountBean> {

    private Context context;

    private String shopId;

    public WaterAccountAdapter(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(parent, R.layout.itme_cashier_right);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<WaterAccountBean, ItmeCashierRightBinding> {

        public ViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(WaterAccountBean object, int position) {


            binding.tvMore.setVisibility(View.VISIBLE);

            binding.tvMore.setText("收入：￥" + object.getTotal());
            // The title is compared as a string with CommonUtils.getNowDay(), and a match reads
            // "今日" (today), so both must use the same date format.
            if (CommonUtils.getNowDay().equals(object.getTitle())) {
                binding.tvTitle.setText("今日");
            } else {
                binding.tvTitle.setText(object.getTitle());
            }
            // A new layout manager and inner adapter are built on every bind, and nested scrolling
            // is turned off so the inner list does not scroll on its own inside the outer one.
            binding.itemContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            binding.itemContent.setNestedScrollingEnabled(false);
            WaterAccountItemAdapter adapter = new WaterAccountItemAdapter(context, shopId);
            binding.itemContent.setAdapter(adapter);
            // A null or empty item list leaves the new inner adapter without data.
            if (object.getRunningItems() != null && object.getRunningItems().size() > 0) {
                adapter.freshData(object.getRunningItems());
            }

        }
    }
}
