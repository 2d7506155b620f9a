/*
 * Shows pay types as a single-choice list. Each row shows the entry's name and icon, is hidden
 * when its state is 1, and is marked selected when its position equals the stored index. Tapping a
 * row stores that position through setIndex, which redraws the list so only the new row is
 * highlighted. Callers read the choice back with getIndex, where -1 means nothing has been picked.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.databinding.PadItemPayTypeBinding;
import com.bumptech.glide.Glide;

public class PadPayTypeAdapter extends BaseRecyclerViewAdapter<CollectingSilverBean.PayTypeConfigsBean> {

    /**
     * Position of the selected row in the adapter's data; stays -1 until a row is tapped or a
     * caller sets a value.
     */
    private int index = -1;
    private Activity context;

    public PadPayTypeAdapter(Activity context) {
        this.context = context;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Only a value other than -1 triggers a full rebind; passing -1 stores the value without
        // redrawing any row.
        if (index != -1) {
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.pad_item_pay_type);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<CollectingSilverBean.PayTypeConfigsBean, PadItemPayTypeBinding> {


        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }

        @Override
        public void onBindViewHolder(CollectingSilverBean.PayTypeConfigsBean t, int position) {
            binding.tvItem.setText(t.getName());
            Glide.with(context).load(t.getIcon()).into(binding.ivItem);
            if (index == position) {
                binding.item.setSelected(true);
            } else {
                binding.item.setSelected(false);
            }
            // Codes 1, 2 and 3 get a bundled image set right after the Glide request; any other
            // code keeps the icon loaded from getIcon.
            switch (t.getCode()) {
                case 1:
                    binding.ivItem.setImageResource(R.mipmap.ic_money_pay);
                    break;
                case 2:
                    binding.ivItem.setImageResource(R.mipmap.ic_wx_pay);
                    break;
                case 3:
                    binding.ivItem.setImageResource(R.mipmap.ic_ali_pay);
                    break;
            }
            switch (t.getCode()) {
                case 1:
                    break;
            }
            // Rows are recycled, so visibility is set again for every entry.
            if (t.getState() == 1) {
                binding.item.setVisibility(View.GONE);
            } else {
                binding.item.setVisibility(View.VISIBLE);
            }
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Stores the bound position, e.g. tapping the third row stores 2, and rebinds
                    // every row so only that one reports selected.
                    setIndex(position);
                }
            });

        }

    }
}
