/*
 * Lists the shop's own plugins. Each MyPlugInsBean wraps plugin details in getQcPlugin() and also
 * carries its own times, plugin id, video url and header color. Each row shows an official badge
 * when it applies, the icon, name, description and the plugin's time range, and tapping the row
 * opens PlugInDetailsActivity.
 */
package com.rallemex.qiaocui.adapter.plug_in_mall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.MyPlugInsBean;
import com.rallemex.qiaocui.databinding.XrvPlugInMallBinding;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.bumptech.glide.Glide;

/**
 * 我的插件
 */
public class PlugInMallAdapter extends BaseRecyclerViewAdapter<MyPlugInsBean> {

	private Context context;
	private String  shopId;

	public PlugInMallAdapter(Context context, String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder1(parent, R.layout.xrv_plug_in_mall);
	}

	private class ViewHolder1 extends BaseRecyclerViewHolder<MyPlugInsBean, XrvPlugInMallBinding> {

		public ViewHolder1(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(MyPlugInsBean object, int position) {
			// Both branches set the badge's visibility, because a recycled row could still show
			// the previous item's badge.
			if (object.getQcPlugin().getIsOfficial() == 1) {
				binding.official.setVisibility(View.VISIBLE);
			} else {
				binding.official.setVisibility(View.GONE);
			}
			// This icon is loaded without the request options that the other plugin lists apply.
			Glide.with(context).load(object.getQcPlugin().getIcon()).into(binding.iv);
			binding.tvName.setText(object.getQcPlugin().getName());
			// The range runs from the create time to the expire time; each is converted by
			// utc2localYMD, and the two are joined with " — ".
			binding.tvTime.setText(CommonUtils.utc2localYMD(object.getCreateTime()) + " — "
					+ CommonUtils.utc2localYMD(object.getExpireTime()));
			binding.tvInfo.setText(object.getQcPlugin().getDescription());


			binding.itemBG.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// The plugin id, video url and header color come from the outer bean, not from
					// the nested plugin details used for display.
					PlugInDetailsActivity.start(context, shopId, String.valueOf(object.getPluginId()), object.getVideoUrl(), object.getHeaderColor());
				}
			});
		}
	}
}
