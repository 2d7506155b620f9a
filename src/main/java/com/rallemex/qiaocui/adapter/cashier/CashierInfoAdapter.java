/*
 * Shows the dishes of one category with price, title, stock and image, in two modes. In cart mode,
 * add and remove buttons change a dish's count in place. Each change posts a message on RxBus code
 * 2 carrying the dish and the button's window position. Otherwise the add button is hidden and
 * tapping a row opens the dish editor for the shop set by setShopId. Each dish sent on the bus
 * gets the category id from setTypeId.
 */
package com.rallemex.qiaocui.adapter.cashier;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.WaiConstants;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DishesInfoBean;
import com.rallemex.qiaocui.databinding.ItmeCashierRightItemBinding;
import com.rallemex.qiaocui.ui.dishes.AddVUpdateDishesActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.bumptech.glide.Glide;

public class CashierInfoAdapter extends BaseRecyclerViewAdapter<DishesInfoBean> {

    private Context context;
    /**
     * True for cart mode, where counts can change; false when browsing dishes to edit them.
     */
    private boolean isCard;
    /**
     * Category id written into each dish before it is posted; it stays 0 until setTypeId is
     * called.
     */
    private int typeId;
    private String shopId;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public CashierInfoAdapter(Context context, boolean isCard) {
        this.context = context;
        this.isCard = isCard;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.itme_cashier_right_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<DishesInfoBean, ItmeCashierRightItemBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final DishesInfoBean object, final int position) {
            if (isCard) {
                // A zero count hides the remove button and leaves the count label empty, which
                // both click handlers treat as "not in cart".
                if (object.getNumber() != 0) {
                    binding.cardDelete.setVisibility(View.VISIBLE);
                    binding.number.setVisibility(View.VISIBLE);
                    binding.number.setText(String.valueOf(object.getNumber()));
                } else {
                    binding.cardDelete.setVisibility(View.INVISIBLE);
                    binding.number.setVisibility(View.INVISIBLE);
                    binding.number.setText("");
                }
                binding.cardDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current count is read from the label, not from the bean; an empty
                        // label means there is nothing to remove.
                        String num = binding.number.getText().toString();
                        if (TextUtils.isEmpty(num)) {
                            return;
                        }

                        int value = Integer.valueOf(num) - 1;
                        // Reaching 0 hides the controls but writes "0" rather than clearing the
                        // label, so a later add takes the increment branch: 0 + 1 = 1.
                        if (value == 0) {
                            binding.cardDelete.setVisibility(View.GONE);
                            binding.number.setVisibility(View.GONE);
                            binding.number.setText("0");
                        } else {
                            binding.number.setText(String.valueOf(value));
                        }
                        object.setNumber(value);
                        // The tapped button's window coordinates travel with the message,
                        // alongside the updated dish.
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        // 2: item removed from the cart
                        MyRxBusMessage message = new MyRxBusMessage(2);
                        object.setCate_id(typeId);
                        message.setObject(object);
                        message.setLoc(location);
                        // Removes and adds are both posted under code 2; the message type (2 here,
                        // 3 for adds) tells them apart.
                        RxBus.getDefault().post(2, message);
                    }
                });

                binding.cartAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String num = binding.number.getText().toString();
                        // An empty label starts the count at 1 with no stock check. Otherwise the
                        // next count must not exceed the stock, which has to parse as an integer.
                        if (TextUtils.isEmpty(num)) {
                            binding.cardDelete.setVisibility(View.VISIBLE);
                            binding.number.setText("1");
                            binding.number.setVisibility(View.VISIBLE);
                        } else {
                            int value = Integer.valueOf(num) + 1;
                            // Example: with a count of 5 and stock "5", 6 > 5, so a toast shows 6
                            // and nothing is changed or posted.
                            if (value > Integer.valueOf(object.getStock())) {
                                ToastUtils.showShortToast("库存不足" + value);
                                return;
                            } else {
                                binding.number.setText(String.valueOf(value));
                            }
                        }
                        object.setNumber(Integer.valueOf(binding.number.getText().toString()));
                        // Rebinding the row redraws it from the bean's new count; removal updates
                        // the views directly instead.
                        notifyItemChanged(position);
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        // 3: item added to the cart
                        MyRxBusMessage message = new MyRxBusMessage(3);
                        object.setCate_id(typeId);
                        message.setObject(object);
                        message.setLoc(location);
                        RxBus.getDefault().post(2, message);
                    }
                });
                binding.inStock1.setVisibility(View.VISIBLE);
                binding.inStock1.setText("库存：" + object.getStock());
            } else {
                binding.cartAdd.setVisibility(View.GONE);
                binding.inStock1.setVisibility(View.VISIBLE);
                binding.inStock1.setText("库存：" + object.getStock());
            }

            binding.money.setText(object.getPrice());
            binding.typeName.setText(object.getTitle());

            // The image URL is the IMAGE_URL prefix followed by the dish's pic path.
            Glide.with(context)
                    .load(WaiConstants.IMAGE_URL + object.getPic())
                    .apply(CommonUtils.getMyRequest(6))
                    .into(binding.ivCommodity);

            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // In cart mode a row tap does nothing; otherwise it opens the dish editor for
                    // this dish in the shop set earlier.
                    if (!isCard) {
                        AddVUpdateDishesActivity.start(context, shopId, object.getId());
                    }
                }
            });
        }
    }
}
