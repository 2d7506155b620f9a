/*
 * Lists a plugin's specs as "name/￥price" rows. Tapping a row publishes that spec on the bus and
 * leaves the receiver to act on it.
 */
package com.rallemex.qiaocui.adapter.plug_in_mall;

import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.PlugInBean;
import com.rallemex.qiaocui.databinding.DialogItemPluginTypeBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class DialogPluginTypeAdapter extends BaseRecyclerViewAdapter<PlugInBean.QcPluginSpecsBean> {

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder1(parent, R.layout.dialog_item_plugin_type);
	}

	private class ViewHolder1 extends BaseRecyclerViewHolder<PlugInBean.QcPluginSpecsBean, DialogItemPluginTypeBinding> {

		public ViewHolder1(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(PlugInBean.QcPluginSpecsBean object, int position) {
			// For example, a spec named "Year" with price 99 is shown as "Year/￥99".
			binding.tvPrice.setText(object.getName() + "/￥" + object.getPrice());

			binding.tvPrice.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// Message code 1066 goes out on channel 1, with the tapped spec bean attached
					// as the message object so the receiver gets its full data.
					MyRxBusMessage myRxBusMessage = new MyRxBusMessage(1066);
					myRxBusMessage.setObject(object);
					RxBus.getDefault().post(1, myRxBusMessage);
				}
			});
		}
	}
}
