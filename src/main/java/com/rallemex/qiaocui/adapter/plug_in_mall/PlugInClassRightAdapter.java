/*
 * Shows each plugin category as a title above its own nested vertical list of plugins. That list
 * uses PlugInClassRightItemAdapter and receives the same context and shop id, so its rows can open
 * plugin details.
 */
package com.rallemex.qiaocui.adapter.plug_in_mall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.PlugInClassBean;
import com.rallemex.qiaocui.databinding.ItmeCashierRightBinding;

/**
 * 插件分类右边
 */
public class PlugInClassRightAdapter extends BaseRecyclerViewAdapter<PlugInClassBean> {

	private Context context;
	private String  shopId;

	public PlugInClassRightAdapter(Context context, String shopId) {
		this.context = context;
		this.shopId = shopId;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent, R.layout.itme_cashier_right);
	}

	private class ViewHolder extends BaseRecyclerViewHolder<PlugInClassBean, ItmeCashierRightBinding> {

		public ViewHolder(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(PlugInClassBean bean, int position) {
			binding.tvTitle.setText(bean.getCategory());

			// A new layout manager and adapter are built on every bind, so a recycled row never
			// keeps another category's plugin list.
			binding.itemContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
			// With nested scrolling off, the inner list does not scroll on its own and the outer
			// list handles the scrolling.
			binding.itemContent.setNestedScrollingEnabled(false);
			PlugInClassRightItemAdapter adapter = new PlugInClassRightItemAdapter(context, shopId);
			binding.itemContent.setAdapter(adapter);
			adapter.freshData(bean.getQcPlugins());

		}
	}
}
