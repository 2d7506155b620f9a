/*
 * Fills the advert row's four-column grid with one tile per AdsenseBean.HeaderBean, showing its
 * picture via Glide and its name. A tap is routed by getTech_type: type 1 opens a web page with
 * the user's token, user id and shopId appended, type 2 opens the plugin details screen, and any
 * other value does nothing.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.AdsenseBean;
import com.rallemex.qiaocui.databinding.ItemHomeItemBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInMallActivity;
import com.bumptech.glide.Glide;

public class HomeItemAAdapter extends BaseRecyclerViewAdapter<AdsenseBean.HeaderBean> {

    private Context context;
    private String shopId;

    public HomeItemAAdapter(Context context,String shopId) {
        this.context = context;
        this.shopId=shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_home_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<AdsenseBean.HeaderBean, ItemHomeItemBinding> {

        public ViewHolder(ViewGroup com_viewGroup, int layoutId) {
            super(com_viewGroup, layoutId);
        }

        @Override
        public void onBindViewHolder(AdsenseBean.HeaderBean object, int position) {
            // Holders are recycled, so every bind forces the tile area visible and the button area
            // gone; the click handler reads llBtn's visibility to choose its branch.
            if (binding.llBtn.getVisibility() != View.GONE) {
                binding.llBtn.setVisibility(View.GONE);
            }
            if (binding.llItem.getVisibility() != View.VISIBLE) {
                binding.llItem.setVisibility(View.VISIBLE);
            }
            Glide.with(context)
                    .load(object.getPic())
                    .into(binding.ivItem);
            binding.tvItem.setText(object.getName());
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Visibility is read at tap time rather than bind time; after the bind above
                    // llBtn is GONE, so the else branch runs.
                    if (binding.llBtn.getVisibility() == View.VISIBLE) {
                        PlugInMallActivity.start(context, shopId);
                    } else {
                        DebugUtil.debug("ee", "插件类型" + object.getTech_type());
                        if (object.getTech_type() == 1) {
                            // With shopId "7", for example, the URL becomes skip_url followed by
                            // "?token=<token>&user=<userId>&platform=2&shopId=7". User info is
                            // read at tap time, not at bind time.
                            String url=object.getSkip_url()+"?token="+ Utils.getUserInfo().getToken()+"&user="+Utils.getUserInfo().getUserId()+"&platform=2&shopId="+shopId;
                            BaseWebActivity.start(context, url, object.getName(), object.getVideoUrl(), object.getHeaderColor());
                        }  else if(object.getTech_type() == 2){
                            // plugin_id is converted with String.valueOf because the details
                            // screen takes the id as a String.
                            PlugInDetailsActivity.start(context, shopId,String.valueOf(object.getPlugin_id()), object.getVideoUrl(), object.getHeaderColor());
                        }

                    }
                }
            });
        }
    }
}
