/*
 * Shows plugin permissions as checkbox rows and lets the user toggle them. The choice is kept in
 * each bean's type field, with 1 meaning checked and any other value unchecked. The toggle edits
 * the list items in place, so whoever holds that list sees the result.
 */
package com.rallemex.qiaocui.adapter.employee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.EmployeeTypeBean;
import com.rallemex.qiaocui.databinding.ItemSelectEmployeePermissionsBinding;

/**
 * 选择插件权限
 */
public class SelectEmployeePermissionsAdapter extends BaseRecyclerViewAdapter<EmployeeTypeBean.PluginBean> {

	private Context       context;

	public SelectEmployeePermissionsAdapter(Context context) {
		this.context = context;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(parent, R.layout.item_select_employee_permissions);
	}

	private class ViewHolder extends BaseRecyclerViewHolder<EmployeeTypeBean.PluginBean, ItemSelectEmployeePermissionsBinding> {

		public ViewHolder(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(EmployeeTypeBean.PluginBean object, int position) {
			binding.tvName.setText(object.getName());
			// Both branches set the checkbox because a recycled row could still show the previous
			// item's state.
			if (object.getType() == 1) {
				binding.cbPermissions.setChecked(true);
			} else {
				binding.cbPermissions.setChecked(false);
			}

			binding.item.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					// The new type is the opposite of what the checkbox shows, and
					// notifyDataSetChanged then redraws the checkbox from the bean; for example, a
					// checked row gets type 0 and is shown unchecked.
					if (binding.cbPermissions.isChecked()){
						object.setType(0);
					}else {
						object.setType(1);
					}
					notifyDataSetChanged();
				}
			});
		}
	}
}
