/*
 * Lists employees with a name and phone per row, each row offering edit and delete. Tapping delete
 * opens a confirmation dialog from showDeleteDialog, and confirming calls del_staff, which sends
 * the delete request and on success posts a bus message so the employee screen refreshes. Tapping
 * edit opens AddVUpdateEmployeeActivity for that employee.
 */
package com.rallemex.qiaocui.adapter.employee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.EmployeeApi;
import com.rallemex.qiaocui.bean.EmployeeInfoBean;
import com.rallemex.qiaocui.databinding.ItemDiningTableTypeBinding;
import com.rallemex.qiaocui.ui.employee.AddVUpdateEmployeeActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 员工管理
 */
public class EmployeeAdapter extends BaseRecyclerViewAdapter<EmployeeInfoBean> {

	/**
	 * Context used both to build the confirmation dialog and to start the edit activity.
	 */
	private Context       context;

	public EmployeeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout id is passed where the holder's parameter is named viewType; the holder hands
		// it to its base class, so every row uses this one layout.
		return new ViewHolder(parent, R.layout.item_dining_table_type);
	}

	/**
	 * 删除员工
	 */
	public void del_staff(String id) {
		// The request runs on the io scheduler and its callbacks run on the main thread; on
		// success it posts message code 30 on bus channel 3.
		RisHttp.createApi2(EmployeeApi.class).del_staff(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RisSubscriber2() {
					@Override
					public void onSuccess(String s) {
						//刷新员工界面
						RxBus.getDefault().post(3,
								new MyRxBusMessage(30));
					}

					@Override
					public void onFail(boolean b) {

					}
				});
	}

	public void showDeleteDialog(String id) {
		// The dialog layout has an edit section and a hint section; hiding the first and showing
		// the second turns it into a yes/no prompt.
		BaseDialog dialog = new BaseDialog(context, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, true,
				false);
		LinearLayout llEdit = dialog.getmView().findViewById(R.id.llEdit);
		llEdit.setVisibility(View.GONE);
		LinearLayout llHint = dialog.getmView().findViewById(R.id.llHint);
		llHint.setVisibility(View.VISIBLE);
		((TextView) dialog.getmView().findViewById(R.id.hint)).setText("确定要删除该员工吗？");
		TextView tvSave = dialog.getmView().findViewById(R.id.commit);
		tvSave.setText("确定");
		dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(BaseDialog baseDialog, View view) {
				// Clicks on both the confirm and the cancel button reach this listener; only
				// confirm deletes, and either one closes the dialog.
				if (view.getId() == R.id.commit) {
					del_staff(id);
				}
				baseDialog.dismiss();
			}
		});

		dialog.show();
	}

	private class ViewHolder extends BaseRecyclerViewHolder<EmployeeInfoBean, ItemDiningTableTypeBinding> {

		public ViewHolder(ViewGroup parent, int viewType) {
			super(parent, viewType);
		}

		@Override
		public void onBindViewHolder(EmployeeInfoBean object, int position) {
			// Listeners are set again on every bind and capture the bound item, so a recycled row
			// always acts on the employee it currently shows.
			binding.delete.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View view) {
					showDeleteDialog(String.valueOf(object.getId()));
				}
			});
			binding.tvName.setText(object.getUsername());
			binding.tvNum.setText(object.getUserphone());

			binding.edit.setOnClickListener(new PerfectClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					AddVUpdateEmployeeActivity.start(context,
							String.valueOf(object.getShop_id()),
							String.valueOf(object.getId()));
				}
			});
		}
	}
}
