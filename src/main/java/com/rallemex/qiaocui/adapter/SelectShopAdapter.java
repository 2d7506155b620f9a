/*
 * Lists shops by name so the user can pick one. A row with no shop id opens the new-store screen.
 * A row with an id points the shared config at that shop, saves its name and id, restarts the main
 * screen and closes the shop picker.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.MainActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.ShopBean;
import com.rallemex.qiaocui.databinding.ItemSelectShopBinding;
import com.rallemex.qiaocui.pad.activity.PadNewStoreActivity;
import com.rallemex.qiaocui.util.ActivityManager;

public class SelectShopAdapter extends BaseRecyclerViewAdapter<ShopBean> {
    /**
     * Context handed to the activity starters when a row is clicked.
     */
    private Context context;

    public SelectShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_select_shop);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<ShopBean, ItemSelectShopBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final ShopBean object, int position) {
            binding.tvName.setText(object.getShop_name());
            // Rows show only the shop name; this adapter always hides the secondary label.
            binding.tvViceName.setVisibility(View.GONE);
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // An id that is null or empty leads to the new-store screen instead of a shop
                    // switch.
                    if (TextUtils.isEmpty(object.getId())) {
                        PadNewStoreActivity.start(context);
                    } else {
                        // The config name becomes BASE_CONFIG followed by the shop id, so id "12"
                        // appends "12". It is reassigned before the name and id are stored and
                        // before MainActivity starts again.
                        SPUtils.CONFIG = SPUtils.BASE_CONFIG + object.getId();
                        SPUtils.putString("shopName", object.getShop_name());
                        SPUtils.putString("shopId", String.valueOf(object.getId()));
                        // The running MainActivity is closed before a new one is started, and the
                        // picker screen is closed last.
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.MainActivity");
                        MainActivity.start(context);
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.ui.shop.SelectStoreActivity");
                    }
                }
            });
        }
    }
}
