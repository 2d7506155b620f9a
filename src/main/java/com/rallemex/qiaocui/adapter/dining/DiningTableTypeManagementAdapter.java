/*
 * Lists categories in a RecyclerView in one of two modes fixed at construction: dish categories
 * when isDishes is true, table types otherwise. Each row can be dragged to reorder the local list,
 * edited through TypeEditUpdatedActivity, or deleted after a confirmation dialog. The mode picks
 * the displayed fields, the editor mode and the delete endpoint. Success of either delete is
 * announced on RxBus rather than applied to the adapter's data. setShopId must be called before
 * any edit, since shopId is otherwise null.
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
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.TableTypeBean;
import com.rallemex.qiaocui.databinding.ItemDiningTableTypeBinding;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.view.itemview.ItemTouchHelperAdapter;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiningTableTypeManagementAdapter extends BaseRecyclerViewAdapter<TableTypeBean> implements ItemTouchHelperAdapter {

    private Context context;
    private String shopId;
    /**
     * Set once in the constructor and read on every bind, edit and delete, so one adapter instance
     * never mixes the two kinds of row.
     */
    private boolean isDishes;

    public DiningTableTypeManagementAdapter(Context context, boolean isDishes) {
        this.context = context;
        this.isDishes = isDishes;
    }

    /**
     * The constructor does not set shopId; until this is called, edit clicks pass null to the
     * editor.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_dining_table_type);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Uses the same adjacent-swap shift for a drag reorder. Moving index 2 to 0 in [A,B,C]
        // swaps (2,1) then (1,0), giving [C,A,B]. Nothing is sent to the server.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<TableTypeBean, ItemDiningTableTypeBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(TableTypeBean item, int position) {

            binding.delete.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Delete is offered for every row without a status check, and the row's id
                    // goes to the confirmation dialog.
                    showDeleteDialog(item.getId());
                }
            });
            // Dish mode shows the category name and hides the count. Table-type mode shows the
            // type name and its num value followed by 人, so num 4 becomes "4人".
            if (isDishes) {
                binding.tvName.setText(item.getCategory());
                binding.tvNum.setVisibility(View.GONE);
            } else {
                binding.tvName.setText(item.getTable_type());
                binding.tvNum.setText(item.getNum() + "人");
            }
            binding.edit.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //编辑餐台类型，编辑菜品分类
                    MyRxBusMessage msg = new MyRxBusMessage(0);
                    msg.setObject(v);
                    // Mode 1 passes id, sort and category. Mode 3 passes id, num and table type,
                    // with num in the slot that sort uses in mode 1.
                    if (isDishes) {
                        TypeEditUpdatedActivity.start(context, shopId, 1, item.getId(), item.getSort(), item.getCategory(), "");
                    } else {
                        TypeEditUpdatedActivity.start(context, shopId, 3, item.getId(), item.getNum(), item.getTable_type(), "");
                    }
                }
            });
        }
    }

    public void delType(String typeId) {
        // Dish mode calls delgroup and table-type mode calls deltype. Both run on an IO thread,
        // handle the reply on the main thread, and post message 1 under tag 3 on success, leaving
        // the adapter's own list untouched.
        if (isDishes) {
            RisHttp.createApi2(ShopApi.class).delgroup(typeId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2<String>() {
                @Override
                public void onSuccess(String s) {
                    RxBus.getDefault().post(3, new MyRxBusMessage(1));
                }

                @Override
                public void onFail(boolean isProcessed) {

                }
            });
        } else {
            RisHttp.createApi2(ShopApi.class).deltype(typeId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber2<String>() {
                @Override
                public void onSuccess(String s) {
                    RxBus.getDefault().post(3, new MyRxBusMessage(1));
                }

                @Override
                public void onFail(boolean isProcessed) {

                }
            });
        }

    }


    public void showDeleteDialog(String id) {
        BaseDialog dialog = new BaseDialog(context, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, true, false);
        dialog.getmView().findViewById(R.id.llEdit).setVisibility(View.GONE);
        dialog.getmView().findViewById(R.id.llHint).setVisibility(View.VISIBLE);
        ((TextView) dialog.getmView().findViewById(R.id.commit)).setText("确定");
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // Commit and cancel both close the dialog. Only commit sends the delete, for the
                // id captured when the dialog was built.
                if (view.getId() == R.id.commit) {
                    //删除餐台类型，删除菜品分类
                    delType(id);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
