/*
 * Lists a shop's dining tables in a RecyclerView, with drag reordering and per-row edit and delete
 * actions. A null entry in the data renders as an add tile instead of a table row. Edit and add
 * open TypeEditUpdatedActivity with the shop id captured in the constructor. Delete first asks for
 * confirmation in a dialog, then calls the deltable endpoint off the main thread and announces
 * success on RxBus instead of changing the adapter's own data. Reordering only rearranges the
 * local list.
 */
package com.rallemex.qiaocui.adapter.dining;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber2;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.databinding.ItemDiningTableManagementBinding;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.itemview.ItemTouchHelperAdapter;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiningTableManagementAdapter extends BaseRecyclerViewAdapter<DiningTableBean> implements ItemTouchHelperAdapter {

    /**
     * Context is used both to start the editor activity and to build the confirmation dialog.
     * shopId is fixed at construction and forwarded unchanged to every edit and add screen.
     */
    private Context context;
    private String shopId;

    public DiningTableManagementAdapter(Context context, String shopId) {
        this.context = context;
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_dining_table_management);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the dragged entry by a chain of adjacent swaps, so every item between the two
        // positions shifts by one instead of the two endpoints trading places. Example: [A,B,C,D]
        // moved from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        // One move notification matches the net effect of the swap chain. No request is sent here,
        // so the new order exists only in this list.
        notifyItemMoved(fromPosition, toPosition);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DiningTableBean, ItemDiningTableManagementBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(DiningTableBean item, int position) {
            // Listeners are reattached on every bind because view holders are recycled. Each
            // closure captures the item being bound, so a click acts on the row currently shown.
            binding.close.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Deletion is offered only when status equals "0". Any other status shows a
                    // toast saying the table is not idle, and no dialog opens.
                    if (item.getStatus().equals("0")) {
                        showDeleteDialog(String.valueOf(item.getId()));
                    } else {
                        ToastUtils.showShortToast("当前餐台为非空闲状态");
                    }

                }
            });

            binding.update.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Opens the editor in mode 5. Id, sort and table type id are converted to
                    // strings and passed alongside the table number.
                    TypeEditUpdatedActivity.start(context, shopId, 5, String.valueOf(item.getId()), String.valueOf(item.getSort()),
                            item.getTable_no(), String.valueOf(item.getTable_type_id()));
                }
            });

            // A null item marks the add tile. The row's text and buttons become invisible, so they
            // keep their space, and the add button appears with a listener that opens the editor
            // in mode 4 with empty fields.
            if (item == null) {
                // Each visibility change is guarded by the current state. Views are only touched
                // when a recycled holder switches between a table row and the add tile.
                if (binding.close.getVisibility() == View.VISIBLE) {
                    binding.close.setVisibility(View.INVISIBLE);
                    binding.tvName.setVisibility(View.INVISIBLE);
                    binding.tvViceName.setVisibility(View.INVISIBLE);
                    binding.update.setVisibility(View.INVISIBLE);
                }
                if (binding.ibtAdd.getVisibility() == View.GONE) {
                    binding.ibtAdd.setVisibility(View.VISIBLE);
                }
                binding.ibtAdd.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        TypeEditUpdatedActivity.start(context, shopId, 4, "", "", "", "");
                    }
                });
            } else {
                if (binding.ibtAdd.getVisibility() == View.VISIBLE) {
                    binding.ibtAdd.setVisibility(View.GONE);
                }
                if (binding.close.getVisibility() == View.INVISIBLE) {
                    binding.close.setVisibility(View.VISIBLE);
                    binding.tvName.setVisibility(View.VISIBLE);
                    binding.tvViceName.setVisibility(View.VISIBLE);
                    binding.update.setVisibility(View.VISIBLE);
                }
                binding.tvViceName.setText(item.getType());
                binding.tvName.setText(item.getTable_no());
            }

        }
    }


    /**
     * The delete request runs on an IO thread and its reply is handled on the main thread. On
     * success it posts message 20 under tag 3 to the shared RxBus; this adapter does not remove
     * the row from its data itself.
     */
    public void deltable(String tableId) {
        RisHttp.createApi2(ShopApi.class).deltable(tableId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2<String>() {
            @Override
            public void onSuccess(String s) {
                RxBus.getDefault().post(3, new MyRxBusMessage(20));
            }

            @Override
            public void onFail(boolean isProcessed) {

            }
        });
    }

    public void showDeleteDialog(String tableId) {
        // Reuses the dining-type dialog layout as a confirmation prompt. The edit section is
        // hidden, the hint section is shown, and the commit button is relabelled.
        BaseDialog dialog = new BaseDialog(context, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, true, false);
        dialog.getmView().findViewById(R.id.llEdit).setVisibility(View.GONE);
        dialog.getmView().findViewById(R.id.llHint).setVisibility(View.VISIBLE);
        ((TextView) dialog.getmView().findViewById(R.id.commit)).setText("确定");
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // Commit and cancel both dismiss the dialog, but only commit triggers the delete
                // request for the captured table id.
                if (view.getId() == R.id.commit) {
                    deltable(tableId);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
