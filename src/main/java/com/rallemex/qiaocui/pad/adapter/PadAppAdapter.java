/*
 * Lists home categories; each row shows the category title above a ten-column grid of that
 * category's plugins, drawn by HomeItemAdapter.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.HomeItemAdapter;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.databinding.ItemHomeBinding;

public class PadAppAdapter extends BaseRecyclerViewAdapter<HomeItemBean> {
    private Context context;

    public PadAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_home);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<HomeItemBean, ItemHomeBinding> {
        public ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBindViewHolder(HomeItemBean o, int position) {
            binding.tvTitle.setText(o.getCateName());
            binding.itemContent.setLayoutManager(new GridLayoutManager(context, 10));
            final HomeItemAdapter homeItemAdapter = new HomeItemAdapter(context, Utils.getShopId());
            // With nested scrolling off, the inner grid moves with the outer list and does not
            // scroll on its own.
            binding.itemContent.setNestedScrollingEnabled(false);
            binding.itemContent.setAdapter(homeItemAdapter);
            homeItemAdapter.freshData(o.getPlugins());
        }
    }
}
