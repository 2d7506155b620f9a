/*
 * Binds a list of TestBean menu entries into item_my rows, choosing each row's icon and click
 * action by matching the entry's display name against fixed strings. Each bind overwrites the
 * adapter's shared shopId field, and the click handler reads that field at click time. Clicks go
 * through PerfectClickListener's onNoDoubleClick. Depending on the name, a click opens
 * BaseWebActivity on a fixed chat address, opens the phone dialer, opens the owner-info screen, or
 * sets a preference flag.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.ItemMyBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.my.PayCompetenceOwnerInfoActivity;
import com.bumptech.glide.Glide;

public class MyAdapter extends BaseRecyclerViewAdapter<TestBean> {
    /**
     * Used both for Glide image loads and for starting activities from the click handlers.
     */
    private Context context;

    private String shopId;

    public MyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder1(parent, R.layout.item_my);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<TestBean, ItemMyBinding> {

        public ViewHolder1(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(TestBean object, int position) {
            shopId = object.getShopId();
            // Positions 0, 4, 8 and so on show the line, while positions 1 to 3 and 5 to 7 hide
            // it. Both branches are needed because recycled holders keep whatever visibility they
            // had before.
            if (position % 4 == 0) {
                binding.line.setVisibility(View.VISIBLE);
            } else {
                binding.line.setVisibility(View.GONE);
            }
            binding.tvItem.setText(object.getName());
            // Only three names load an icon into ivItem. A switch on a String throws
            // NullPointerException if getName returns null.
            switch (object.getName()) {
                case "通知中心":
                    Glide.with(context).load(R.mipmap.ic_msg).into(binding.ivItem);
                    break;
                case "在线客服":
                    Glide.with(context).load(R.mipmap.ic_contect).into(binding.ivItem);
                    break;
                case "呼叫客服":
                    Glide.with(context).load(R.mipmap.ic_service).into(binding.ivItem);
                    break;
                case "收款方式":
                    break;
                case "帮助指引":
                    // The isHelp flag is set to true as soon as this entry is bound, before any
                    // click.
                    SPUtils.putBoolean("isHelp", true);
                    break;
                case "收银设置":
                    break;
                case "收款帐号":
                    break;
            }
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    switch (object.getName()) {
                        case "通知中心":
                            break;
                        case "在线客服":
                            BaseWebActivity.start(context, "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID", "在线客服", null, null);
                            break;
                        case "呼叫客服":
                            // ACTION_DIAL opens the dialer with the number from the kf_Telephone
                            // string resource filled in, without placing the call.
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.kf_Telephone)));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            break;
                        case "收款方式":
                            break;
                        case "收款帐号":
                            PayCompetenceOwnerInfoActivity.start(context, shopId);
                            break;
                        case "收银设置":
                            break;
                        case "帮助指引":
                            SPUtils.putBoolean("isHelp", true);
                            break;
                    }
                }
            });
        }
    }
}
