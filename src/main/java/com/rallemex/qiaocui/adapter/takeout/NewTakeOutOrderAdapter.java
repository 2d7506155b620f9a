/*
 * Renders takeout order cards and turns taps on them into RxBus messages rather than acting on the
 * orders here. Binding a card fills fees, times, customer and status text, nests an
 * OrderItemItemAdapter for the order lines, and shows the reminder or refund section chosen by the
 * type string set through setType. The print, agree, refuse and reminder reply buttons build a
 * MyRxBusMessage that holds the order, plus the typed text from showRefuseDialog where one is
 * asked for, and post it for a subscriber elsewhere. showHelpDialog decodes the order's refund
 * goods JSON into a DialogRefuseFoodAdapter list. type has to be set before binding, since every
 * bind and every button compares it.
 */
package com.rallemex.qiaocui.adapter.takeout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.XrvNewTakeOutOrderBinding;
import com.rallemex.qiaocui.util.KeyBoardManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NewTakeOutOrderAdapter extends BaseRecyclerViewAdapter<TakeOutBean> {

    /**
     * Held for the adapter's lifetime and used to build layout managers and dialogs and to start
     * the dial intent.
     */
    private Context context;
    /**
     * Picks the section a card shows and goes out in every agree, refuse and reminder message as
     * the string type. Binding handles "1" to "4", and the agree and refuse messages carry index 0
     * for "3" and 1 for any other value.
     */
    private String type;

    /**
     * Cards that are already bound keep the section chosen for the previous value until they are
     * bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    public NewTakeOutOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout, whatever viewType is.
        return new ViewHolder(parent, R.layout.xrv_new_take_out_order);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<TakeOutBean, XrvNewTakeOutOrderBinding> {

        public ViewHolder(ViewGroup parent, @LayoutRes int itemLayoutRes) {
            super(parent, itemLayoutRes);
        }

        @Override
        public void onBindViewHolder(final TakeOutBean object, int position) {
            binding.consumptionName.setText(object.getDeliveryName());
            binding.orderAddress.setText(object.getDeliveryAddr());
            binding.deliveryFee.setText(String.valueOf(object.getDeliveryFee()));
            binding.packageFee.setText(String.valueOf(object.getPackageFee()));
            // createTime is converted from UTC to local time by CommonUtils before it is shown
            // after the label.
            binding.orderAddTime.setText("下单时间：" + CommonUtils.utc2local(object.getCreateTime()));
            binding.orderCode.setText("订单编号：" + object.getId());
            binding.activityTotal.setText(object.getActivityTotal() + "元");
            binding.totalPrice.setText(object.getTotalPrice() + "元");
            binding.remark.setText(object.getRemark());
            // The member text is only set when a member exists and is cleared otherwise.
            if (object.getQcShopMember() != null) {
                binding.consumptionTimes.setText("第" + object.getQcShopMember().getTakeCount() + "次消费");
            } else {
                binding.consumptionTimes.setText("");
            }
            // An isBook of 1 puts a marker and two spaces before the delivery time, e.g. "12:30"
            // becomes "预  12:30". Any other value shows the time alone.
            String isbook = "";
            if (object.getIsBook() == 1) {
                isbook = "预  ";
            }
            binding.songTime.setText(isbook + object.getDeliverTime());
            // Maps orderStatus 0 to 5 to a label, and any other code leaves it empty. For type "4"
            // the refund status later replaces this text.
            String status = "";
            switch (object.getOrderStatus()) {
                case 0:
                    status = "未生效";
                    break;
                case 1:
                    status = "未处理";
                    break;
                case 2:
                    status = "退单处理中";
                    break;
                case 3:
                    status = "已处理";
                    break;
                case 4:
                    status = "无效";
                    break;
                case 5:
                    status = "已完成";
                    break;
                default:
                    break;
            }
            binding.orderStatus.setText(status);
            // Maps orderType 1 to 5 to a source label, and any other code to an empty one. The
            // label follows the day serial, e.g. rawDaySn 12 with an unknown type reads "12#".
            String orderType = "";
            switch (object.getOrderType()) {
                case 1:
                    orderType = "饿了么";
                    break;
                case 2:
                    orderType = "美团";
                    break;
                case 3:
                    orderType = "百度";
                    break;
                case 4:
                    orderType = "有赞";
                    break;
                case 5:
                    orderType = "京东";
                    break;
                default:
                    break;
            }
            binding.orderType.setText(object.getRawDaySn() + "#" + orderType);
            // The order lines sit inside a card of the outer list, so their own nested scrolling
            // is switched off.
            binding.rvOrderList.setNestedScrollingEnabled(false);
            binding.rvOrderList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is made on every bind, so a recycled card shows only this
            // order's lines. Its item count gives the goods total, e.g. three detail rows show "商品
            // (3)".
            OrderItemItemAdapter orderItemItemAdapter = new OrderItemItemAdapter();
            orderItemItemAdapter.freshData(object.getQcShopOrderDetails());
            binding.rvOrderList.setAdapter(orderItemItemAdapter);
            binding.goodsNum.setText("商品 (" + orderItemItemAdapter.getItemCount() + ")");
            // Toggles the food list between hidden and shown and swaps the arrow icon to match.
            // The state is read from the view's visibility and is not stored on the order.
            binding.foods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.llFoods.getVisibility() == View.GONE) {
                        binding.llFoods.setVisibility(View.VISIBLE);
                        binding.foodsIm.setImageResource(R.drawable.ic_expand_less_gray_24dp);
                    } else {
                        binding.llFoods.setVisibility(View.GONE);
                        binding.foodsIm.setImageResource(R.drawable.ic_expand_more_gray_24dp);
                    }
                }
            });
            // An empty phone number does nothing. Otherwise ACTION_DIAL opens the dialer with the
            // number filled in but does not place the call, and NEW_TASK lets the held context
            // start it when it is not an activity.
            binding.consumptionPhone.setOnClickListener(new PerfectClickListener() {
                @Override protected void onNoDoubleClick(View view) {
                    if (!object.getDeliveryTel().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + object.getDeliveryTel()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            // Printing is left to an RxBus subscriber: the message with code 200 carries the whole
            // order and is posted under 2001.
            binding.orderPrint.setOnClickListener(new PerfectClickListener() {
                @Override protected void onNoDoubleClick(View view) {
                    MyRxBusMessage myRxBusMessage = new MyRxBusMessage(200);
                    myRxBusMessage.setObject(object);
                    RxBus.getDefault().post(2001, myRxBusMessage);
                }
            });
            // Opens the text dialog in refuse mode, so the typed reason is posted with code 2123.
            binding.tvRefundRefuse.setOnClickListener(new PerfectClickListener() {
                @Override protected void onNoDoubleClick(View view) {
                    showRefuseDialog(object, false);
                }

            });
            // Agree posts code 2122 on channel 5 without text. The index is 0 for type "3" and 1
            // otherwise, and the type string is sent along with it.
            binding.tvRefundAgree.setOnClickListener(new PerfectClickListener() {
                @Override protected void onNoDoubleClick(View view) {
                    MyRxBusMessage myRxBusMessage = new MyRxBusMessage(2122);
                    myRxBusMessage.setObject(object);
                    if (type.equals("3")) {
                        myRxBusMessage.setIndex(0);
                    } else {
                        myRxBusMessage.setIndex(1);
                    }
                    myRxBusMessage.setStringType(type);
                    RxBus.getDefault().post(5, myRxBusMessage);
                }

            });
            // showHelpDialog returns at once when the order has no refund goods, so the icon then
            // does nothing even when shown.
            binding.ivRefundHelp.setOnClickListener(new PerfectClickListener() {
                @Override protected void onNoDoubleClick(View view) {
                    showHelpDialog(object);
                }

            });
            // Both sections are hidden first on every bind, so a recycled card drops its previous
            // order's section before the type branch opens the one it needs.
            binding.llReminderOrder.setVisibility(View.GONE);
            binding.llRefund.setVisibility(View.GONE);
            // Type "1" adds nothing and leaves both sections hidden.
            if (type.equals("1")) {

            } else if (type.equals("3")) {
                // Type "3" uses the refund section for a cancel request. It hides the explain
                // block, relabels the agree button and fills the reason and time from the cancel
                // fields. The title is the same for part and whole requests, and only part shows
                // the help icon.
                binding.llExplain.setVisibility(View.GONE);
                binding.tvRefundAgree.setText("同意取消");
                binding.llRefund.setVisibility(View.VISIBLE);
                binding.tvRefundContent.setText(object.getCancelorderReason());
                // The cancel time is converted from UTC to local time and then formatted by
                // getDateHm.
                binding.tvRefundTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(object.getCancelorderTime())));
                if (object.getRefundType().equals("part")) {
                    binding.ivRefundHelp.setVisibility(View.VISIBLE);
                    binding.tvRefundTitle.setText("用户申请取消订单");
                } else {
                    binding.tvRefundTitle.setText("用户申请取消订单");
                    binding.ivRefundHelp.setVisibility(View.INVISIBLE);

                }
            } else if (type.equals("2")) {
                // Type "2" shows the reminder section with the reminder count, e.g. a count of 2
                // reads "用户第2次催单". Its handle button opens the dialog in reply mode.
                binding.llReminderOrder.setVisibility(View.VISIBLE);
                binding.tvReminderContent.setText("用户第" + object.getPressedCount() + "次催单");
                binding.tvReminderTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(object.getPressedTime())));
                binding.tvReminderHandle.setOnClickListener(new PerfectClickListener() {
                    @Override protected void onNoDoubleClick(View view) {
                        showRefuseDialog(object, true);
                    }
                });
            } else if (type.equals("4")) {
                // Type "4" makes both buttons visible again, because a recycled card may have
                // hidden them for an earlier order. The refund status below can hide them once
                // more.
                binding.llExplain.setVisibility(View.GONE);
                binding.tvRefundAgree.setText("同意退款");
                binding.tvRefundRefuse.setVisibility(View.VISIBLE);
                binding.tvRefundAgree.setVisibility(View.VISIBLE);
                binding.llRefund.setVisibility(View.VISIBLE);
                binding.tvRefundContent.setText(object.getRefundorderReason());
                binding.tvRefundTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(object.getRefundorderTime())));
                // an unknown refund status keeps the order status text
                String orderStatus = status;
                // Refund status 2, 3 and 5 hide both buttons, so no agree or refuse can be posted
                // for those orders. Statuses 0, 1 and 4 keep them. The result replaces the order
                // status label set earlier.
                switch (object.getRefundStatus()) {
                    case 0:
                        orderStatus = "未申请退单";
                        break;
                    case 1:
                        orderStatus = "用户申请退单";
                        break;
                    case 2:
                        orderStatus = "店铺拒绝退单";
                        binding.tvRefundRefuse.setVisibility(View.GONE);
                        binding.tvRefundAgree.setVisibility(View.GONE);
                        break;
                    case 3:
                        orderStatus = "客服仲裁中";
                        binding.tvRefundRefuse.setVisibility(View.GONE);
                        binding.tvRefundAgree.setVisibility(View.GONE);
                        break;
                    case 4:
                        orderStatus = "退单失败";
                        break;
                    case 5:
                        orderStatus = "退单成功";
                        binding.tvRefundRefuse.setVisibility(View.GONE);
                        binding.tvRefundAgree.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                binding.orderStatus.setText(orderStatus);
                // Only the exact string "part" gives the partial title and shows the help icon.
                // Any other refundType shows the full-refund title and hides the icon with
                // INVISIBLE, so the row keeps its space.
                if (object.getRefundType().equals("part")) {
                    binding.ivRefundHelp.setVisibility(View.VISIBLE);
                    binding.tvRefundTitle.setText("用户申请部分退款");
                } else {
                    binding.tvRefundTitle.setText("用户申请全额退款");
                    binding.ivRefundHelp.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    /**
     * Opens a dialog with commit and cancel buttons and a text field, and a reminder of true
     * retitles it as a reply. Either button closes the keyboard and dismisses the dialog. Commit
     * first posts the typed text on channel 5: code 2121 in reply mode, or code 2123 in refuse
     * mode with index 0 for type "3" and 1 otherwise.
     */
    public void showRefuseDialog(final TakeOutBean takeOutBean, final boolean reminder) {
        final BaseDialog dialog
            = new BaseDialog(context, R.layout.dialog_refuse_refund, new
            int[] { R.id.commit, R.id.cancel }, true, false);
        final EditText refuseContent = (EditText) dialog.getmView().findViewById(R.id.etRefuseContent);
        TextView title = (TextView) dialog.getmView().findViewById(R.id.title);
        if (reminder) {
            title.setText("回复内容");
        }
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog baseDialog, View view) {
                // The keyboard is closed before either branch runs, so it does not stay open after
                // the dialog is gone.
                KeyBoardManager.closeKeyboard(refuseContent, context);
                if (view.getId() == R.id.commit) {
                    // The text is not checked, so an empty field is posted as an empty string.
                    String content = refuseContent.getText().toString();
                    if (reminder) {
                        MyRxBusMessage myRxBusMessage = new MyRxBusMessage(2121);
                        myRxBusMessage.setObject(takeOutBean);
                        myRxBusMessage.setStringType(type);
                        myRxBusMessage.setData(new String[] { content });
                        RxBus.getDefault().post(5, myRxBusMessage);
                    } else {
                        MyRxBusMessage myRxBusMessage = new MyRxBusMessage(2123);
                        myRxBusMessage.setStringType(type);
                        if (type.equals("3")) {
                            myRxBusMessage.setIndex(0);
                        } else {
                            myRxBusMessage.setIndex(1);
                        }
                        myRxBusMessage.setObject(takeOutBean);
                        myRxBusMessage.setData(new String[] { content });
                        RxBus.getDefault().post(5, myRxBusMessage);
                    }
                    baseDialog.dismiss();
                } else {
                    baseDialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows an order's refunded items in a list dialog, and its only button, cancel, dismisses it.
     */
    public void showHelpDialog(final TakeOutBean takeOutBean) {
        // Null or empty refund goods return before any dialog is built.
        if (TextUtils.isEmpty(takeOutBean.getRefundGoods())) {
            return;
        }
        final BaseDialog dialog = new BaseDialog(context, R.layout.dialog_refuse_refund_help, new int[] { R.id.cancel }, true, false);
        TextView etRefuseContent = (TextView) dialog.getmView().findViewById(R.id.tvHelp);
        TextView text = (TextView) dialog.getmView().findViewById(R.id.tvTotal);
        RecyclerView recyclerView = (RecyclerView) dialog.getmView().findViewById(R.id.rvRefuseFood);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DialogRefuseFoodAdapter adapter = new DialogRefuseFoodAdapter();
        recyclerView.setAdapter(adapter);
        Gson gson = new Gson();
        // refundGoods must be a JSON array of TestBean objects, and malformed JSON makes Gson
        // throw. The TypeToken keeps the generic element type, so Gson builds TestBean items.
        List<TestBean> testBeans = gson.fromJson(takeOutBean.getRefundGoods(), new TypeToken<List<TestBean>>() {}.getType());
        adapter.freshData(testBeans);
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
