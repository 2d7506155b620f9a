/*
 * Shows plugin categories as a left-hand list in which one category is highlighted. The id field
 * holds the selected category's id, and each bind compares it with the row's id to choose the
 * style. Tapping another category posts its name and position on the bus and then makes it the
 * selection.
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
import com.rallemex.qiaocui.databinding.ItmeCashierTypeBinding;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

/**
 * 插件商城左边分类
 */
public class PlugInClassLeftAdapter extends BaseRecyclerViewAdapter<PlugInClassBean> {

	private Context context;
	/**
	 * Id of the selected category; it starts at 0, so no row is highlighted before setId is called
	 * or a row is tapped, unless a category has id 0.
	 */
	private int     id;

	public PlugInClassLeftAdapter(Context context) {
		this.context = context;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent, R.layout.itme_cashier_type);
	}

	/**
	 * Redraws every row, so the old selection loses its highlight and the new one gains it.
	 */
	public void setId(int id) {
		this.id = id;
		notifyDataSetChanged();
	}

	private class ViewHolder extends BaseRecyclerViewHolder<PlugInClassBean, ItmeCashierTypeBinding> {

		public ViewHolder(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(PlugInClassBean object, int position) {
			binding.typeName.setText(object.getCategory());

			// The selected row gets a white background, a visible marker line and blue text; other
			// rows get the page background, no line and black text.
			if (id == object.getId()) {
				binding.item.setBackgroundResource(R.color.colorWhite);
				binding.line.setVisibility(View.VISIBLE);
				binding.typeName.setTextColor(CommonUtils.getColor(R.color.colorBlue2));
			} else {
				binding.line.setVisibility(View.GONE);
				binding.item.setBackgroundResource(R.color.colorPageBg);
				binding.typeName.setTextColor(CommonUtils.getColor(R.color.colorTextBlack));
			}

			binding.item.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					// Tapping the row that is already selected does nothing. For example, with id
					// 5, tapping the category with id 7 at position 2 posts code 10001 with that
					// category's name and index 2 on channel 2, then sets id to 7.
					if (id != object.getId()){
						MyRxBusMessage myRxBusMessage = new MyRxBusMessage(10001);
						myRxBusMessage.setObject(object.getCategory());
						myRxBusMessage.setIndex(position);
						RxBus.getDefault().post(2, myRxBusMessage);

						setId(object.getId());
					}
				}
			});
		}
	}
}
