/*
 * Inflates item_test for each TestBean and binds no data, so every row shows the layout exactly as
 * inflated.
 */
package com.rallemex.qiaocui.adapter;

import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.ItemTestBinding;

public class TestAdapter extends BaseRecyclerViewAdapter<TestBean> {

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type; viewType is ignored.
        return new ViewHolder1(parent, R.layout.item_test);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<TestBean, ItemTestBinding> {

        public ViewHolder1(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * Nothing from the bean reaches the view, whatever the position.
         */
        @Override
        public void onBindViewHolder(TestBean object, int position) {

        }
    }
}
