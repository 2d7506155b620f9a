/*
 * Shows take-out orders in a tablet list and handles the follow-up actions for each order. Each
 * row shows the customer, address, time, id, status and platform, and its commit button opens a
 * detail dialog. The extra section in that dialog depends on orderProcessStatus, which setType
 * stores. "3" shows a cancel request, "2" a reminder, "4" a refund, and "1" shows none of them.
 * Refuse and reply go through showRefuseDialog, agree goes to AgreeRefund, and the help icon opens
 * showHelpDialog. Each server call runs on the IO scheduler and its result is handled on the main
 * thread; on success it shows a toast and posts a MyRxBusMessage through RxBus.
 */
package com.rallemex.qiaocui.pad.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.takeout.DialogRefuseFoodAdapter;
import com.rallemex.qiaocui.adapter.takeout.OrderItemItemAdapter;
import com.rallemex.qiaocui.api.OrderApi;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.bean.TestBean;
import com.rallemex.qiaocui.databinding.PadItemTakeOutBinding;
import com.rallemex.qiaocui.util.KeyBoardManager;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each row holds a TakeOutBean. orderProcessStatus is state shared by the dialogs and the success
 * callbacks, and each reads the value current at that moment, not the value from when the row was
 * bound.
 */
public class PadTakeOutAdapter extends BaseRecyclerViewAdapter<TakeOutBean> {
    /**
     * Used to build the dialogs and layout managers, and when closing the keyboard.
     */
    private Context context;
    /**
     * Expected to be "1" to "4". Any other value except "1" shows neither the reminder nor the
     * refund section. equals is called on it when a dialog opens, so it must be set before any row
     * is clicked.
     */
    private String orderProcessStatus;

    /**
     * Only affects dialogs opened and success messages posted after the call. Rows already shown
     * are not bound again.
     */
    public void setType(String orderProcessStatus) {
        this.orderProcessStatus = orderProcessStatus;
    }

    public PadTakeOutAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses pad_item_take_out and is bound by ViewHolder.
        return new ViewHolder(parent, R.layout.pad_item_take_out);
    }


    /**
     * Builds a new detail dialog on every click, so no visibility state carries over from an
     * earlier order.
     */
    private void showOrderInfoDialog(final TakeOutBean takeOutBean) {
        // The id array lists the views whose clicks BaseDialog routes to
        // OnCenterItemClickListener. Here those are rlItem and orderPrint, both handled in the
        // listener set below.
        final BaseDialog baseDialog = new BaseDialog(context, R.layout.pad_pop_take_out_order_info, new int[]{R.id.rlItem, R.id.orderPrint}, true, false);
        final TextView consumptionName = baseDialog.getmView().findViewById(R.id.consumptionName);
        final TextView orderAddress = baseDialog.getmView().findViewById(R.id.orderAddress);
        final TextView deliveryFee = baseDialog.getmView().findViewById(R.id.deliveryFee);
        final TextView packageFee = baseDialog.getmView().findViewById(R.id.packageFee);
        final TextView orderAddTime = baseDialog.getmView().findViewById(R.id.orderAddTime);
        final TextView orderCode = baseDialog.getmView().findViewById(R.id.orderCode);
        final TextView activityTotal = baseDialog.getmView().findViewById(R.id.activityTotal);
        final TextView totalPrice = baseDialog.getmView().findViewById(R.id.totalPrice);
        final TextView remark = baseDialog.getmView().findViewById(R.id.remark);
        final TextView consumptionTimes = baseDialog.getmView().findViewById(R.id.consumptionTimes);
        final TextView songTime = baseDialog.getmView().findViewById(R.id.songTime);
        final TextView orderStatus = baseDialog.getmView().findViewById(R.id.orderStatus);
        final TextView orderType = baseDialog.getmView().findViewById(R.id.orderType);
        final TextView goodsNum = baseDialog.getmView().findViewById(R.id.goodsNum);
        final TextView tvTle = baseDialog.getmView().findViewById(R.id.tvTle);
        final RecyclerView rvOrderList = baseDialog.getmView().findViewById(R.id.rvOrderList);
        LinearLayout llReminderOrder = baseDialog.getmView().findViewById(R.id.llReminderOrder);
        LinearLayout llRefund = baseDialog.getmView().findViewById(R.id.llRefund);
        LinearLayout llExplain = baseDialog.getmView().findViewById(R.id.llExplain);
        TextView tvRefundAgree = baseDialog.getmView().findViewById(R.id.tvRefundAgree);
        TextView tvRefundRefuse = baseDialog.getmView().findViewById(R.id.tvRefundRefuse);
        TextView tvRefundContent = baseDialog.getmView().findViewById(R.id.tvRefundContent);
        TextView tvRefundTitle = baseDialog.getmView().findViewById(R.id.tvRefundTitle);
        ImageView ivRefundHelp = baseDialog.getmView().findViewById(R.id.ivRefundHelp);
        TextView tvRefundTime = baseDialog.getmView().findViewById(R.id.tvRefundTime);

        TextView tvReminderContent = baseDialog.getmView().findViewById(R.id.tvReminderContent);
        TextView tvReminderTime = baseDialog.getmView().findViewById(R.id.tvReminderTime);
        TextView tvReminderHandle = baseDialog.getmView().findViewById(R.id.tvReminderHandle);
        consumptionName.setText(takeOutBean.getDeliveryName());
        orderAddress.setText(takeOutBean.getDeliveryAddr());
        deliveryFee.setText(String.valueOf(takeOutBean.getDeliveryFee()));
        packageFee.setText(String.valueOf(takeOutBean.getPackageFee()));
        // createTime is converted from UTC to local time before it is shown.
        orderAddTime.setText("下单时间：" + CommonUtils.utc2local(takeOutBean.getCreateTime()));
        orderCode.setText("订单编号：" + takeOutBean.getId());
        activityTotal.setText(takeOutBean.getActivityTotal() + "元");
        totalPrice.setText(takeOutBean.getTotalPrice() + "元");
        remark.setText(takeOutBean.getRemark());
        // If there is no member record, the consumption-count view keeps its layout text.
        if (takeOutBean.getQcShopMember() != null) {
            consumptionTimes.setText("第" + takeOutBean.getQcShopMember().getTakeCount() + "次消费");
        }
        // An isBook value of 1 adds a prefix before the delivery time. Any other value shows the
        // time alone.
        songTime.setText((takeOutBean.getIsBook() == 1 ? "预  " : "") + takeOutBean.getDeliverTime());
        String statusText = "";
        // Codes 0 to 5 each map to a label. Any other code leaves the status empty.
        switch (takeOutBean.getOrderStatus()) {
            case 0:
                statusText = "未生效";
                break;
            case 1:
                statusText = "未处理";
                break;
            case 2:
                statusText = "退单处理中";
                break;
            case 3:
                statusText = "已处理";
                break;
            case 4:
                statusText = "无效";
                break;
            case 5:
                statusText = "已完成";
                break;
        }
        orderStatus.setText(statusText);
        String platformName = "";
        // Codes 1 to 5 map to platform names. An unknown code gives an empty name, so the text
        // becomes just the day number followed by "#".
        switch (takeOutBean.getOrderType()) {
            case 1:
                platformName = "饿了么";
                break;
            case 2:
                platformName = "美团";
                break;
            case 3:
                platformName = "百度";
                break;
            case 4:
                platformName = "有赞";
                break;
            case 5:
                platformName = "京东";
                break;
        }
        // The day sequence number comes first, for example 12 with type 2 becomes "12#" plus that
        // platform's name.
        orderType.setText(takeOutBean.getRawDaySn() + "#" + platformName);
        tvTle.setText(takeOutBean.getDeliveryTel());
        // Nested scrolling is turned off so the item list scrolls along with the rest of the
        // dialog instead of on its own.
        rvOrderList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvOrderList.setLayoutManager(linearLayoutManager);
        OrderItemItemAdapter orderItemAdapter = new OrderItemItemAdapter();
        // The goods count is read from the adapter after freshData, so three detail rows give "商品
        // (3)".
        orderItemAdapter.freshData(takeOutBean.getQcShopOrderDetails());
        rvOrderList.setAdapter(orderItemAdapter);
        goodsNum.setText("商品 (" + orderItemAdapter.getItemCount() + ")");
        // Both optional sections start hidden, and only one of the branches below makes one of
        // them visible.
        llReminderOrder.setVisibility(View.GONE);
        llRefund.setVisibility(View.GONE);
        // These listeners are set in every state but can only be used while llRefund is shown.
        // Refuse closes this dialog first, then opens the refuse dialog in refund mode (isReminder
        // false).
        tvRefundRefuse.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                baseDialog.dismiss();
                showRefuseDialog(String.valueOf(takeOutBean.getId()), false);
            }
        });
        // The cancel case "3" and the refund case "4" both call the same AgreeRefund endpoint.
        // Only the button text differs.
        tvRefundAgree.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                baseDialog.dismiss();
                AgreeRefund(String.valueOf(takeOutBean.getId()));
            }
        });
        // showHelpDialog returns without showing anything when refundGoods is empty.
        ivRefundHelp.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showHelpDialog(takeOutBean);
            }
        });
        // For "1", no extra section is shown.
        if (!orderProcessStatus.equals("1")) {
            // A cancel request reuses the refund section, with the explanation hidden and the
            // agree button relabelled. The cancel reason and time are shown.
            if (orderProcessStatus.equals("3")) {
                llExplain.setVisibility(View.GONE);
                tvRefundAgree.setText("同意取消");
                llRefund.setVisibility(View.VISIBLE);
                tvRefundContent.setText(takeOutBean.getCancelorderReason());
                tvRefundTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(takeOutBean.getCancelorderTime())));
                // A refundType of "part" shows the help icon. Any other value is treated as a full
                // refund and uses INVISIBLE, which keeps the icon's space in the layout.
                // getRefundType must not be null here.
                if (takeOutBean.getRefundType().equals("part")) {
                    ivRefundHelp.setVisibility(View.VISIBLE);
                    tvRefundTitle.setText("用户申请部分退款");
                } else {
                    tvRefundTitle.setText("用户申请全额退款");
                    ivRefundHelp.setVisibility(View.INVISIBLE);
                }
            } else if (orderProcessStatus.equals("2")) {
                // A reminder shows how many times the user has pressed, and its handle button
                // opens the refuse dialog in reply mode.
                llReminderOrder.setVisibility(View.VISIBLE);
                tvReminderContent.setText("用户第" + takeOutBean.getPressedCount() + "次催单");
                tvReminderTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(takeOutBean.getPressedTime())));
                tvReminderHandle.setOnClickListener(new PerfectClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        baseDialog.dismiss();
                        showRefuseDialog(String.valueOf(takeOutBean.getId()), true);
                    }
                });
            } else if (orderProcessStatus.equals("4")) {
                // Both buttons are made visible first. The refund-status switch then hides them
                // for states where no decision is pending.
                llExplain.setVisibility(View.GONE);
                tvRefundAgree.setText("同意退款");
                tvRefundRefuse.setVisibility(View.VISIBLE);
                tvRefundAgree.setVisibility(View.VISIBLE);
                llRefund.setVisibility(View.VISIBLE);
                tvRefundContent.setText(takeOutBean.getRefundorderReason());
                tvRefundTime.setText(CommonUtils.getDateHm(CommonUtils.utc2local(takeOutBean.getRefundorderTime())));
                // unknown refund states keep the order status text
                String refundStatusText = statusText;
                // For example, refundStatus 3 sets the arbitration label and hides both buttons,
                // while 1 or 4 keep them so the shop can still answer.
                switch (takeOutBean.getRefundStatus()) {
                    case 0:
                        refundStatusText = "未申请退单";
                        break;
                    case 1:
                        refundStatusText = "用户申请退单";
                        break;
                    case 2:
                        refundStatusText = "店铺拒绝退单";
                        tvRefundRefuse.setVisibility(View.GONE);
                        tvRefundAgree.setVisibility(View.GONE);
                        break;
                    case 3:
                        refundStatusText = "客服仲裁中";
                        tvRefundRefuse.setVisibility(View.GONE);
                        tvRefundAgree.setVisibility(View.GONE);
                        break;
                    case 4:
                        refundStatusText = "退单失败";
                        break;
                    case 5:
                        refundStatusText = "退单成功";
                        tvRefundRefuse.setVisibility(View.GONE);
                        tvRefundAgree.setVisibility(View.GONE);
                        break;
                }
                // This overrides the order-status label set earlier with the refund-status label.
                orderStatus.setText(refundStatusText);
                if (takeOutBean.getRefundType().equals("part")) {
                    ivRefundHelp.setVisibility(View.VISIBLE);
                    tvRefundTitle.setText("用户申请部分退款");
                } else {
                    tvRefundTitle.setText("用户申请全额退款");
                    ivRefundHelp.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Any routed click closes the dialog. Tapping orderPrint first passes the whole bean to
        // PrinterUtil.
        baseDialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.orderPrint) {
                    PrinterUtil.getInstance().sendTakeOutPrint(takeOutBean);
                }
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * The same dialog serves two purposes: refusing a refund and replying to a reminder.
     * isReminder picks the title and which request is sent.
     */
    public void showRefuseDialog(final String orderID, final boolean isReminder) {
        BaseDialog dialog = new BaseDialog(context,
                R.layout.dialog_refuse_refund, new int[]{R.id.commit, R.id.cancel}, true, false);
        // The text is read only on commit and sent as typed, including an empty string.
        final EditText refuseContent = ((EditText) dialog.getmView().findViewById(R.id.etRefuseContent));
        TextView tvTitle = dialog.getmView().findViewById(R.id.title);
        if (isReminder)
            tvTitle.setText("回复内容");
        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // The keyboard is closed before either button is handled so it does not stay open
                // after the dialog is dismissed.
                KeyBoardManager.closeKeyboard(refuseContent, context);
                if (view.getId() == R.id.commit) {
                    String content = refuseContent.getText().toString();
                    if (isReminder) {
                        ReplyReminder(orderID, content);
                    } else {
                        DisagreeRefund(orderID, content);
                    }
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Lists the goods in a partial refund. If refundGoods is null or empty, no dialog is shown.
     */
    public void showHelpDialog(TakeOutBean bean) {
        if (TextUtils.isEmpty(bean.getRefundGoods())) return;
        BaseDialog dialog = new BaseDialog(context, R.layout.dialog_refuse_refund_help, new int[]{R.id.cancel}, true, false);
        final TextView tvHelp = dialog.getmView().findViewById(R.id.tvHelp);
        TextView tvTotal = dialog.getmView().findViewById(R.id.tvTotal);
        // Only the goods list is shown; the total and help text views are hidden.
        tvTotal.setVisibility(View.GONE);
        tvHelp.setVisibility(View.GONE);

        final RecyclerView rvRefuseFood = dialog.getmView().findViewById(R.id.rvRefuseFood);
        rvRefuseFood.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final DialogRefuseFoodAdapter adapter = new DialogRefuseFoodAdapter();
        rvRefuseFood.setAdapter(adapter);
        // refundGoods holds a JSON array that Gson turns into a TestBean list. Malformed JSON
        // makes Gson throw on the calling thread.
        List<TestBean> list = new Gson().fromJson(bean.getRefundGoods(), new TypeToken<List<TestBean>>() {
        }.getType());
        adapter.freshData(list);

        dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                // cancel is the only routed id, so it is the only click that closes this dialog.
                if (view.getId() == R.id.cancel) dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the reply text for a reminder. It follows the same request pattern as AgreeRefund and
     * DisagreeRefund.
     */
    public void ReplyReminder(String orderID, String reply) {
        RisHttp.createApi(OrderApi.class, true).ReplyReminder(orderID, reply).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showShortToast("处理成功");
                // On success it posts message 2121 through RxBus with key 5. The message carries
                // the current orderProcessStatus so subscribers can tell which status group it
                // concerns.
                MyRxBusMessage mm = new MyRxBusMessage(2121);
                mm.setStringType(orderProcessStatus);
                RxBus.getDefault().post(5, mm);
            }

            @Override
            public void onFail(String errorMessage) {
                // On failure it only shows the error text. Nothing is posted, so subscribers get
                // no update.
                ToastUtils.showShortToast(errorMessage);
            }
        });
    }

    /**
     * Agrees to a refund or cancel request for the given order id. On success it posts the same
     * bus message as the other two request methods.
     */
    public void AgreeRefund(String orderID) {
        RisHttp.createApi(OrderApi.class, true).AgreeRefund(orderID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showShortToast("处理成功");
                MyRxBusMessage mm = new MyRxBusMessage(2121);
                mm.setStringType(orderProcessStatus);
                RxBus.getDefault().post(5, mm);
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.showShortToast(errorMessage);
            }
        });
    }

    /**
     * Sends the refusal reason typed in the refuse dialog. On success or failure it behaves the
     * same as ReplyReminder.
     */
    public void DisagreeRefund(String orderID, String reason) {
        RisHttp.createApi(OrderApi.class, true).DisagreeRefund(orderID, reason).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
            @Override
            public void onSuccess(String info) {
                ToastUtils.showShortToast("处理成功");
                MyRxBusMessage mm = new MyRxBusMessage(2121);
                mm.setStringType(orderProcessStatus);
                RxBus.getDefault().post(5, mm);
            }

            @Override
            public void onFail(String errorMessage) {
                ToastUtils.showShortToast(errorMessage);
            }
        });
    }

    /**
     * The binding comes from the base holder, which inflates the layout passed to super.
     */
    private class ViewHolder extends BaseRecyclerViewHolder<TakeOutBean, PadItemTakeOutBinding> {
        public ViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        public void onBindViewHolder(final TakeOutBean takeOutBean, int position) {
            // Name and phone are joined with no separator between them.
            binding.nameAndTel.setText(takeOutBean.getDeliveryName() + takeOutBean.getDeliveryTel());
            binding.adds.setText(takeOutBean.getDeliveryAddr());
            binding.time.setText(CommonUtils.utc2local(takeOutBean.getCreateTime()));
            binding.orderNumber.setText(String.valueOf(takeOutBean.getId()));
            String statusText = "";
            // Uses the same codes as the detail dialog, but code 2 has a shorter label here.
            switch (takeOutBean.getOrderStatus()) {
                case 0:
                    statusText = "未生效";
                    break;
                case 1:
                    statusText = "未处理";
                    break;
                case 2:
                    statusText = "退单中";
                    break;
                case 3:
                    statusText = "已处理";
                    break;
                case 4:
                    statusText = "无效";
                    break;
                case 5:
                    statusText = "已完成";
                    break;
            }
            binding.status.setText(statusText);

            String platformName = "";
            // Codes 1 to 5 each set both the name and the platform icon. Any other code changes
            // neither.
            switch (takeOutBean.getOrderType()) {
                case 1:
                    platformName = "饿了么";
                    binding.ivOrderType.setImageResource(R.mipmap.ic_elm);
                    break;
                case 2:
                    platformName = "美团";
                    binding.ivOrderType.setImageResource(R.mipmap.ic_meituan);
                    break;
                case 3:
                    platformName = "百度";
                    binding.ivOrderType.setImageResource(R.mipmap.ic_baidu);
                    break;
                case 4:
                    platformName = "有赞";
                    binding.ivOrderType.setImageResource(R.mipmap.ic_yz);
                    break;
                case 5:
                    platformName = "京东";
                    binding.ivOrderType.setImageResource(R.mipmap.ic_jd);
                    break;
            }
            // The order here is the reverse of the dialog's: type 1 with day number 7 gives the
            // platform name, then "#7#".
            binding.tvOrderType.setText(platformName + "#" + takeOutBean.getRawDaySn() + "#");

            // A new listener is set on each bind and captures this position's bean, so a recycled
            // holder opens the order it currently shows.
            binding.commit.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    showOrderInfoDialog(takeOutBean);
                }
            });

        }
    }

}
