/*
 * Renders OrderBean orders in item_order rows and routes a click to the next screen for that
 * order. The row name comes from the order type: the table number for type 0, fixed labels for
 * types 1 to 3, and a default label otherwise. The order status sets the status label and the
 * amount. On click, statuses 1 and 2 go one of two ways: when CommonUtils.isPad() is true they
 * post a DiningTableBean message on the RxBus under code 2001, and otherwise they open an
 * activity. Statuses 3 and 4 open order details.
 */
package com.rallemex.qiaocui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.DiningTableBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.databinding.ItemOrderBinding;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.cashier.SettlementActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity;
import com.rallemex.qiaocui.ui.order.OrderDetailsActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

public class OrderAdapter extends BaseRecyclerViewAdapter<OrderBean> {

    private Context context;
    /**
     * Passed on to CashierActivity and SettlementActivity; it stays null until setShopId is
     * called.
     */
    private String shopId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public OrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder1(parent, R.layout.item_order);
    }

    private class ViewHolder1 extends BaseRecyclerViewHolder<OrderBean, ItemOrderBinding> {

        public ViewHolder1(ViewGroup parent, @LayoutRes int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(OrderBean object, int position) {
            String name = "其他";
            // Integer.valueOf throws NumberFormatException for a null or non-numeric type. Type 0
            // also needs getQcShopTable to be non-null.
            switch (Integer.valueOf(object.getOrderType())) {
                case 0:
                    name = object.getQcShopTable().getTableNo();
                    break;
                case 1:
                    name = "开单";
                    break;
                case 2:
                    name = "收款";
                    break;
                case 3:
                    name = "台卡买单";
                    break;
            }
            binding.name.setText(name);
            binding.time.setText(CommonUtils.utc2local(object.getOrderTime()));
            String status = "其他";
            // The price field depends on status: 1 shows zero, 2 and 4 show the original price,
            // and 3 shows the total. For status 0 or an unknown status the money view is left
            // empty.
            binding.money.setText("");
            switch (Integer.valueOf(object.getOrderStatus())) {
                case 0:
                    status = "空闲";
                    break;
                case 1:
                    status = "待下单";
                    binding.money.setText("￥" + "0.0");
                    break;
                case 2:
                    status = "待结账";
                    binding.money.setText("￥" + object.getOriginalPrice());
                    break;
                case 3:
                    status = "已结账";
                    binding.money.setText("￥" + object.getTotalPrice());
                    break;
                case 4:
                    binding.money.setText("￥" + object.getOriginalPrice());
                    status = "撤单";
                    break;
            }
            binding.number.setText(String.valueOf(object.getId()));
            binding.status.setText(status);
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Status 0 and any status not listed fall through, so a click on them does
                    // nothing.
                    switch (Integer.valueOf(object.getOrderStatus())) {
                        case 1:
                            // On a tablet the order is handed over as a bus message rather than a
                            // new activity. The message is event 101 with index 0, carrying a
                            // DiningTableBean built from the order's table id, order id and table
                            // number.
                            if (CommonUtils.isPad()) {
                                DiningTableBean diningTableBean = new DiningTableBean();
                                // getTableId is a String parsed to int here, so a null or
                                // non-numeric id throws NumberFormatException.
                                diningTableBean.setId(Integer.valueOf(object.getTableId()));
                                diningTableBean.setTable_order_id(object.getId());
                                diningTableBean.setTable_no(object.getQcShopTable().getTableNo());
                                MyRxBusMessage message = new MyRxBusMessage(101);
                                message.setObject(diningTableBean);
                                message.setIndex(0);
                                RxBus.getDefault().post(2001, message);
                            } else {
                                CashierActivity.start(context, shopId, 0, object.getTableId(), object.getId());
                            }
                            break;
                        case 2:
                            // In status 2 only type 0 and type 1 orders react to a click; types 2
                            // and 3 do nothing.
                            if (Integer.valueOf(object.getOrderType()) == 0) {
                                if (CommonUtils.isPad()) {
                                    DiningTableBean diningTableBean = new DiningTableBean();
                                    diningTableBean.setId(Integer.valueOf(object.getTableId()));
                                    diningTableBean.setTable_order_id(object.getId());
                                    diningTableBean.setTable_no(object.getQcShopTable().getTableNo());
                                    // Carries the same payload as the status 1 message, but as
                                    // event 102 with index 3.
                                    MyRxBusMessage message = new MyRxBusMessage(102);
                                    message.setObject(diningTableBean);
                                    message.setIndex(3);
                                    RxBus.getDefault().post(2001, message);
                                } else {
                                    DiningTableAddOrPayActivity.start(context, object);
                                }
                            } else if (Integer.valueOf(object.getOrderType()) == 1) {
                                // On a tablet, clicking a type 1 order in status 2 does nothing.
                                if (!CommonUtils.isPad()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("money", object.getOriginalPrice());
                                    bundle.putString("shopId", shopId);
                                    bundle.putString("tableId", object.getTableId());
                                    bundle.putString("tableOrderId", object.getId());
                                    int index = 0;
                                    // Sums the count of every offline detail line into the item
                                    // number. For example, counts "2", "1" and "3" put "6" in the
                                    // bundle. An empty list gives "0", while a null list or a
                                    // non-numeric count throws.
                                    for (int i = 0; i < object.getQcShopOrderOfflineDetails().size(); i++) {
                                        index += Integer.valueOf(object.getQcShopOrderOfflineDetails().get(i).getCount());
                                    }
                                    bundle.putString("number", String.valueOf(index));
                                    bundle.putInt("orderType", Integer.valueOf(object.getOrderType()));
                                    bundle.putBoolean("shoppingCart", false);
                                    // putSerializable needs a Serializable, so the whole order
                                    // travels to settlement under the key datas.
                                    bundle.putSerializable("datas", object);
                                    SettlementActivity.start(context, bundle);
                                }

                            }
                            break;
                        case 3:
                            OrderDetailsActivity.start(context, object, false);
                            break;
                        case 4:
                            OrderDetailsActivity.start(context, object, false);
                            break;
                    }
                }
            });
        }
    }
}
