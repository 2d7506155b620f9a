/*
 * Shows a plugin list as rows with name, description, order count, price and icon. Tapping a row
 * opens PlugInDetailsActivity for that plugin, with the shop id given to this adapter.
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
import com.rallemex.qiaocui.bean.PlugInListBean;
import com.rallemex.qiaocui.databinding.ItemPlugInInfoBinding;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.bumptech.glide.Glide;

/**
 * 插件列表
 */
public class PluginInfoAdapter extends BaseRecyclerViewAdapter<PlugInListBean> {

	private Context context;
	private String  shopId;

	public PluginInfoAdapter(Context context, String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder1(parent, R.layout.item_plug_in_info);
	}

	private class ViewHolder1 extends BaseRecyclerViewHolder<PlugInListBean, ItemPlugInInfoBinding> {

		public ViewHolder1(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(PlugInListBean object, int position) {
			// The sales count is followed by "订购"; for example, 30 is shown as "30订购".
			binding.byuNumber.setText(object.getSales_valume() + "订购");
			binding.tvInfo.setText(object.getDescription());
			binding.tvName.setText(object.getName());
			// The raw price gets a "￥" prefix; for example, 9.9 is shown as "￥9.9".
			binding.price.setText("￥" + object.getPrice_raw());
			// Glide loads the icon into the row's image view, with request options from
			// CommonUtils.getMyRequest(6).
			Glide.with(context).load(object.getIcon()).apply(CommonUtils.getMyRequest(6)).into(binding.iv);


			binding.item.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// The plugin id is passed as a string, together with the plugin's video url
					// and header color.
					PlugInDetailsActivity.start(context, shopId, String.valueOf(object.getId()), object.getVideoUrl(), object.getHeaderColor());
				}
			});
		}
	}
}
