/*
 * Shows the plugins of one category as rows with name, description, usage count and icon. Tapping
 * a row opens PlugInDetailsActivity with the shop id given to this adapter and that plugin's data.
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
import com.rallemex.qiaocui.bean.PlugInClassBean;
import com.rallemex.qiaocui.databinding.ItemPlugInClassRightBinding;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.bumptech.glide.Glide;

/**
 * 插件分类右边item
 */
public class PlugInClassRightItemAdapter extends BaseRecyclerViewAdapter<PlugInClassBean.QcPluginsBean> {

	private Context context;
	private String  shopId;

	public PlugInClassRightItemAdapter(Context context, String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent, R.layout.item_plug_in_class_right);
	}

	private class ViewHolder extends BaseRecyclerViewHolder<PlugInClassBean.QcPluginsBean, ItemPlugInClassRightBinding> {

		public ViewHolder(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(PlugInClassBean.QcPluginsBean object, int position) {
			binding.tvName.setText(object.getName());
			binding.price.setText(object.getDescription());
			// The sales count is followed by "人正在使用"; for example, 12 is shown as "12人正在使用".
			binding.byuNumber.setText(object.getSalesValume() + "人正在使用");
			// Glide loads the icon into the row's image view, with request options from
			// CommonUtils.getMyRequest(6).
			Glide.with(context).load(object.getIcon()).apply(CommonUtils.getMyRequest(6)).into(binding.iv);



			binding.item.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// The plugin id is passed as a string, together with the plugin's video url
					// and header color, for the details screen.
					PlugInDetailsActivity.start(context, shopId, String.valueOf(object.getId()), object.getVideoUrl(), object.getHeaderColor());
				}
			});
		}
	}
}
