/*
 * Lists shops to choose from, and shows an entry with an empty id as an "add shop" tile instead of
 * a shop row. Binding picks which of the two layouts is visible and fills in the name and address.
 * Clicking the tile opens the store-creation screen, and clicking a shop switches the app to it.
 * Switching stores the shop's name and id, reassigns the shared config key, restarts the pad main
 * screen and closes the store-selection screen.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.ShopBean;
import com.rallemex.qiaocui.databinding.ItemSelectShopBinding;
import com.rallemex.qiaocui.pad.PadMainActivity;
import com.rallemex.qiaocui.pad.activity.PadNewStoreActivity;
import com.rallemex.qiaocui.util.ActivityManager;

/**
 * 门店选择列表适配器
 */
public class PadSelectShopAdapter extends BaseRecyclerViewAdapter<ShopBean> {
    private Context context;

    public PadSelectShopAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_select_shop);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<ShopBean, ItemSelectShopBinding> {

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }

        @Override
        public void onBindViewHolder(ShopBean object, int position) {
            // An empty id marks the placeholder entry; both layouts are toggled on every bind
            // because rows are recycled.
            if (TextUtils.isEmpty(object.getId())) {
                binding.llShop.setVisibility(View.GONE);
                binding.addShop.setVisibility(View.VISIBLE);
            } else {
                binding.llShop.setVisibility(View.VISIBLE);
                binding.addShop.setVisibility(View.GONE);
                binding.tvName.setText(object.getShop_name());
                // The address line starts hidden and is shown only when an address exists; with no
                // address the fallback text is set but stays hidden.
                binding.tvViceName.setVisibility(View.GONE);
                if (TextUtils.isEmpty(object.getAddr())) {
                    binding.tvViceName.setText("暂无地址信息");
                } else {
                    binding.tvViceName.setText(object.getAddr());
                    binding.tvViceName.setVisibility(View.VISIBLE);
                }
            }
            binding.shopIv.setVisibility(View.VISIBLE);

            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(object.getId())) {
                        PadNewStoreActivity.start(context);
                    } else {
                        // The config key becomes BASE_CONFIG followed by the shop id, e.g. id "12"
                        // gives BASE_CONFIG + "12", and is assigned before the name and id are
                        // written.
                        SPUtils.CONFIG = SPUtils.BASE_CONFIG + object.getId();
                        SPUtils.putString("shopName", object.getShop_name());
                        SPUtils.putString("shopId", String.valueOf(object.getId()));
                        // Any open main screen is closed before a new one is started, and the
                        // selection screen is closed last, so the user lands on the main screen
                        // for the chosen shop.
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadMainActivity");
                        PadMainActivity.start(context);
                        ActivityManager.closeActivityByName("com.rallemex.qiaocui.pad.PadSelectStoreActivity");
                    }
                }
            });
        }
    }
}
