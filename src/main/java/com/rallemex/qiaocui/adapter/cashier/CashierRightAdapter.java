/*
 * Shows one row per dish category, each with its title and a nested vertical list of that
 * category's dishes. Every bind builds a fresh CashierInfoAdapter for the nested list. It passes
 * on the cart-mode flag, the shop id and the category id.
 */
package com.rallemex.qiaocui.adapter.cashier;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DishesListBean;
import com.rallemex.qiaocui.databinding.ItmeCashierRightBinding;
import com.rallemex.qiaocui.util.CardAnimator;

public class CashierRightAdapter extends BaseRecyclerViewAdapter<DishesListBean> {

    private Context context;
    private boolean isCard;
    private CardAnimator animator = new CardAnimator();
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public CashierRightAdapter(Context context, boolean isCard) {
        this.context = context;
        this.isCard = isCard;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.itme_cashier_right);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DishesListBean, ItmeCashierRightBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(DishesListBean object, int position) {
            binding.tvTitle.setText(object.getCategory());
            // The nested list gets a new layout manager and adapter on every bind. Nested
            // scrolling is off, so the nested list moves with the outer list.
            binding.itemContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            binding.itemContent.setNestedScrollingEnabled(false);
            CashierInfoAdapter adapter = new CashierInfoAdapter(context,isCard);
            binding.itemContent.setAdapter(adapter);
            // setShopId on this adapter must be called before rows bind, because the value is
            // copied into each nested adapter at bind time.
            adapter.setShopId(shopId);
            adapter.setTypeId(object.getId());
            // A null or empty dish list leaves the new nested adapter without data.
            if (object.getDishes() != null && object.getDishes().size() > 0) {
                adapter.freshData(object.getDishes());
            }
        }
    }
}
