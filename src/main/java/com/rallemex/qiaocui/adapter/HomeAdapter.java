/*
 * Feeds a RecyclerView from a list of HomeItemBean entries and picks one of three row layouts for
 * each entry. getItemViewType maps the category name to an ITEM_TYPE ordinal, and
 * onCreateViewHolder maps that ordinal back to a holder. Plugin rows and advert rows each build a
 * nested four-column grid backed by HomeItemAdapter or HomeItemAAdapter, passing on the same
 * context and shopId. The top row wires four buttons to TopItemClick, which finds the clicked
 * label among the item's plugins and starts the matching screen.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.HomeItemBean;
import com.rallemex.qiaocui.databinding.HeadHomeBinding;
import com.rallemex.qiaocui.databinding.ItemHomeBinding;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableActivity;
import com.rallemex.qiaocui.ui.takeout.TakeOutProcessingActivity;

public class HomeAdapter extends BaseRecyclerViewAdapter<HomeItemBean> {

    private Context context;

    private String[] guIds = {"b5713cecb98741648be6168d08e56e33", "5b5ee3c94b62446f9eb4ae7367ef3f5b", "9670aa4e9ac8458dbef3b988c243ff26", "21881470aac74035b72aeb2f05825fb1"};

    private String shopId;


    @Override
    public int getItemViewType(int position) {
        // Rows are told apart only by category name: exactly "TOP" gives the header row, "推荐广告"
        // gives the advert row, and any other name gives a plugin row.
        if (getItem(position).getCateName().equals("TOP")) {
            // The enum ordinal is the view type, and onCreateViewHolder compares against the same
            // ordinals, so the two methods stay in step even if the constants are reordered.
            return ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
        } else if (getItem(position).getCateName().equals("推荐广告")) {
            return ITEM_TYPE.ITEM_TYPE_A.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_B.ordinal();
        }
    }

    public HomeAdapter(Context context,String shopId) {
        this.context = context;
        this.shopId=shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TOP and B falls through to ViewHolderA, and the plugin and
        // advert holders share the item_home layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
            return new HomeAdapter.ViewHolderTop(parent, R.layout.head_home);

        } else if (viewType == ITEM_TYPE.ITEM_TYPE_B.ordinal()) {
            return new HomeAdapter.ViewHolder(parent, R.layout.item_home);
        } else {
            return new HomeAdapter.ViewHolderA(parent, R.layout.item_home);
        }

    }

    private class ViewHolder extends BaseRecyclerViewHolder<HomeItemBean, ItemHomeBinding> {

        public ViewHolder(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
        }

        @Override
        public void onBindViewHolder(HomeItemBean object, int position) {
            binding.tvTitle.setText(object.getCateName());
            // A fresh LayoutManager and nested adapter are made on every bind, so a recycled row
            // shows only this item's plugins.
            binding.itemContent.setLayoutManager(new GridLayoutManager(context, 4));
            HomeItemAdapter adapter=new HomeItemAdapter(context,shopId);
            binding.itemContent.setNestedScrollingEnabled(false);
            binding.itemContent.setAdapter(adapter);
            adapter.freshData(object.getPlugins());
        }
    }
    private class ViewHolderA extends BaseRecyclerViewHolder<HomeItemBean, ItemHomeBinding> {

        public ViewHolderA(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
        }

        @Override
        public void onBindViewHolder(HomeItemBean object, int position) {
            // Advert rows hide the heading and fill the grid from the advert bean's header list
            // instead of from getPlugins.
            binding.tvTitle.setVisibility(View.GONE);
            binding.itemContent.setLayoutManager(new GridLayoutManager(context, 4));
            HomeItemAAdapter adapter=new HomeItemAAdapter(context,shopId);
            binding.itemContent.setNestedScrollingEnabled(false);
            binding.itemContent.setAdapter(adapter);
            adapter.freshData(object.getAdsenseBean().getHeader());
        }
    }
    private class ViewHolderTop extends BaseRecyclerViewHolder<HomeItemBean, HeadHomeBinding> {

        public ViewHolderTop(ViewGroup viewGroup, int layoutId) {
            super(viewGroup, layoutId);
        }

        @Override
        public void onBindViewHolder(HomeItemBean object, int position) {
            // Each of the four buttons passes a fixed label, and TopItemClick acts only when that
            // label equals the name of one of this top item's plugins.
            binding.order.setOnClickListener(new PerfectClickListener(){

                @Override
                protected void onNoDoubleClick(View v) {
                    TopItemClick("外卖",object);
                }
            });
            binding.cashier.setOnClickListener(new PerfectClickListener(){

                @Override
                protected void onNoDoubleClick(View v) {
                    TopItemClick("开单",object);
                }
            });
            binding.diningTable.setOnClickListener(new PerfectClickListener(){

                @Override
                protected void onNoDoubleClick(View v) {
                    TopItemClick("开台",object);
                }
            });
            binding.scanCode.setOnClickListener(new PerfectClickListener(){

                @Override
                protected void onNoDoubleClick(View v) {
                    TopItemClick("核销",object);
                }
            });

        }
    }

    /**
     * Scans every plugin of the top item for a name equal to itemName and starts that plugin's
     * screen with its video URL and header colour. flag records whether any screen started. The
     * loop does not stop at a match, so a name listed twice starts its screen twice.
     */
    private void TopItemClick(String itemName,HomeItemBean object){
        boolean flag=false;
        for (int i = 0; i < object.getPlugins().size(); i++) {
            if (itemName.equals(object.getPlugins().get(i).getName())){
                // The switch reads the same name that just matched itemName, so only the case for
                // the tapped button runs; default cannot be reached from the four buttons, because
                // each label has a case.
                switch (object.getPlugins().get(i).getName()){
                    case "外卖":
                        TakeOutProcessingActivity.start(context,0,object.getPlugins().get(i).getVideoUrl(), object.getPlugins().get(i).getHeaderColor());
                        flag=true;
                        break;
                    case "开单":
                        CashierActivity.start(context, shopId,1,null,null, object.getPlugins().get(i).getVideoUrl(), object.getPlugins().get(i).getHeaderColor());
                        flag=true;
                        break;
                    case "开台":
                        DiningTableActivity.start(context,shopId, object.getPlugins().get(i).getVideoUrl(), object.getPlugins().get(i).getHeaderColor());
                        flag=true;
                        break;
                    case "核销":
                        // This screen is started with an explicit Intent, so the extra keys must
                        // match what CaptureCodeActivity reads. money, token and offlineOrderId
                        // are sent as empty strings, and paytype is sent as 10.
                        Intent intent = new Intent(context, CaptureCodeActivity.class);
                        intent.putExtra("money", "");
                        intent.putExtra("paytype",10);
                        intent.putExtra("shopId",shopId);
                        intent.putExtra("token","");
                        intent.putExtra("MP4Url",object.getPlugins().get(i).getVideoUrl());
                        intent.putExtra("headerColor",object.getPlugins().get(i).getHeaderColor());
                        intent.putExtra("offlineOrderId","");
                        context.startActivity(intent);
                        flag=true;
                        break;
                    default:
                        break;

                }

            }
        }
        // For example, if the top item has no plugin named like the tapped button, or has no
        // plugins at all, flag stays false and the toast is shown.
        if (!flag){
            ToastUtils.showShortToast("插件暂时无法使用，请联系管理员");
        }
    }

    /**
     * Declaration order fixes the view type numbers: ITEM_TYPE_TOP is 0, ITEM_TYPE_B is 1 and
     * ITEM_TYPE_A is 2.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TOP,
        ITEM_TYPE_B,
        ITEM_TYPE_A
    }
}
