/*
 * Binds each DealMenuBean of a write-off voucher as a row of three text views: the content as the
 * title, then the price and the specification. The adapter takes no constructor arguments and
 * keeps no state, and its rows have no click handlers.
 */
package com.rallemex.qiaocui.adapter.plugins;

import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.WriteOffBean;
import com.rallemex.qiaocui.databinding.ItemWriteOffJuanTitleBinding;

/*优惠券*/
public class WriteOffJuanTitleAdapter extends BaseRecyclerViewAdapter<WriteOffBean.DealMenuBean> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder1(parent, R.layout.item_write_off_juan_title);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<WriteOffBean.DealMenuBean, ItemWriteOffJuanTitleBinding> {

        public ViewHolder1(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(WriteOffBean.DealMenuBean object, int position) {

            binding.title.setText(object.getContent());
            // The price is set as getPrice returns it, with no ￥ prefix or formatting added here.
            binding.title1.setText(object.getPrice());

            binding.title2.setText(object.getSpecification());
        }
    }
}
