/*
 * Lists dish categories and highlights one chosen category, tracked by its id. Tapping a different
 * category posts a message built with 0, carrying the category and its position, on RxBus code
 * 900, then highlights that category. Tapping the category that is already highlighted does
 * nothing.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.databinding.PadItmeFoodCategoryRightBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class PadFoodCategoryRightAdapter extends BaseRecyclerViewAdapter<DishesListBean> {

    private Context context;

    public PadFoodCategoryRightAdapter(Context context) {
        this.context = context;
    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.pad_itme_food_category_right);
    }

    /**
     * -1 means no category is highlighted, unless a category really has id -1.
     */
    private int id = -1;

    /**
     * Redraws every row; a caller can use it to highlight a category without posting any message.
     */
    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DishesListBean, PadItmeFoodCategoryRightBinding> {
        public ViewHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
        }

        @Override
        public void onBindViewHolder(final DishesListBean object, final int position) {

            binding.tvName.setText(object.getCategory());
            // Matching by id keeps the highlight on the same category even if the list order
            // changes.
            if (id == object.getId()) {
                binding.tvName.setSelected(true);
            } else {
                binding.tvName.setSelected(false);
            }

            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The check stops repeated posts for the category already shown. The post
                    // happens before setId, so subscribers receive the message before the
                    // highlight moves.
                    if (id != object.getId()) {
                        MyRxBusMessage msg = new MyRxBusMessage(0);
                        msg.setObject(object);
                        msg.setIndex(position);
                        RxBus.getDefault().post(900, msg);
                        setId(object.getId());
                    }

                }
            });
        }
    }
}
