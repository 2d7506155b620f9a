/*
 * Shows the payment methods for one order as rows, and starts the chosen payment when a row is
 * tapped. Binding sets each method's name and icon and hides methods whose state is 1. The click
 * handler builds a scanner intent carrying the amount, shop id and order id. It then settles cash
 * at once through OrderPay, opens the cash screen, or launches the scanner or a limit dialog.
 * setBean must be called before any row is tapped, because both the click handler and OrderPay
 * read the order's id. Outcomes are announced on RxBus code 4.
 */
package com.rallemex.qiaocui.adapter.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewAdapter;
import com.rallemex.bottlelib.base.baseadapter.BaseRecyclerViewHolder;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.bottlelib.view.BaseDialog;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CollectingSilverBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.OrderPayBean;
import com.rallemex.qiaocui.databinding.ItemPayTypeBinding;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.CashPayActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.ui.cashier.ScanCodeActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayTypeAdapter extends BaseRecyclerViewAdapter<CollectingSilverBean.PayTypeConfigsBean> {

    /**
     * Held as an Activity rather than a Context because the scanner is started with
     * startActivityForResult.
     */
    private Activity context;
    private String shopId;
    /**
     * Order being paid, supplied by setBean and read by the click handler and OrderPay; it stays
     * null until setBean is called.
     */
    private OrderBean bean;
   /**
    * Payment configuration parsed again from the "payListType" preference on every non-cash tap;
    * an empty device id in it turns on the amount limit.
    */
   CollectingSilverBean collectingSilverBean;
    /**
     * Amount to collect; it is sent as a string extra, and CommonUtils.changeMoney formats it for
     * the cash request.
     */
    private float money;
    /**
     * Mode set by setType; 10 makes a cash tap settle immediately, and any other value is passed
     * on to CashPayActivity and PayOverActivity.
     */
    private int type;

    public PayTypeAdapter(Activity context , String shopId, float money) {
        this.context = context;
        this.shopId = shopId;
        this.money = money;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setBean(OrderBean bean) {
        this.bean = bean;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_pay_type);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<CollectingSilverBean.PayTypeConfigsBean, ItemPayTypeBinding> {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(CollectingSilverBean.PayTypeConfigsBean bean, int position) {
            binding.tvItem.setText(bean.getName());
            Glide.with(context).load(bean.getIcon()).into(binding.ivItem);
            // Codes 1, 2 and 3 swap the loaded icon for a bundled image; any other code, such as
            // 29, keeps the icon from getIcon.
            switch (bean.getCode()) {
                case 1:
                    binding.ivItem.setImageResource(R.mipmap.ic_money_pay);
                    break;
                case 2:
                    binding.ivItem.setImageResource(R.mipmap.ic_wx_pay);
                    break;
                case 3:
                    binding.ivItem.setImageResource(R.mipmap.ic_ali_pay);
                    break;
            }
            // Methods whose state is 1 are taken out of the visible list.
            if (bean.getState() == 1){
                binding.item.setVisibility(View.GONE);
            }
            binding.item.setOnClickListener(new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // This local type is the method code; the adapter's mode flag is reached
                    // through PayTypeAdapter.this.type.
                    int type = bean.getCode();
                    String brand =Build.BRAND;
                    DebugUtil.debug(brand+"=====================");
                    Intent intent;
                    // Only a pad-sized device whose brand is exactly "SUNMI" gets
                    // ScanCodeActivity; every other device gets CaptureCodeActivity.
                    if (CommonUtils.isPad() &&brand.equals("SUNMI")) {
                         intent = new Intent(context, ScanCodeActivity.class);
                    }else {
                        intent = new Intent(context, CaptureCodeActivity.class);
                     }
                    intent.putExtra("money", String.valueOf(money));
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("offlineOrderId", String.valueOf(PayTypeAdapter.this.bean.getId()));
                    // A code 3 message is built for every tap; its index is set to 1 only when
                    // cash is settled through OrderPay.
                    MyRxBusMessage busBean = new MyRxBusMessage(3);
                    // The paytype extra passes codes 2 and 3 through unchanged and maps code 29 to
                    // 11; codes not listed launch the scanner without a paytype extra.
                    switch (type) {
                        case 1:
                            // OrderPay runs asynchronously, so the bus message below is posted
                            // before the payment request returns.
                            if (PayTypeAdapter.this.type==10){
                                OrderPay();
                                busBean.setIndex(1);
                            }else{
                                CashPayActivity.start(context, shopId, money, PayTypeAdapter.this.bean,PayTypeAdapter.this.type);
                            }
                            break;
                        case 2:
                            intent.putExtra("paytype", 2);
                            break;
                        case 3:
                            intent.putExtra("paytype", 3);
                            break;
                        case 29:
                            intent.putExtra("paytype", 11);
                            break;
                    }

                    // Cash never reaches the scanner; only the other codes go through the
                    // amount-limit check.
                    if (type == 1) {
                        RxBus.getDefault().post(4,busBean);
                    } else {
                        collectingSilverBean = new Gson().fromJson(SPUtils.getString("payListType", null), CollectingSilverBean.class);
                        // With an empty device id, money 5 with code 2 opens the limit dialog and
                        // launches nothing. Money 0.8, or any amount with code 29, launches the
                        // scanner with request code 2000.
                        if (TextUtils.isEmpty(collectingSilverBean.getMaDeviceId())){
                            // Without a device id only amounts up to 1 can be collected
                            if (money > 1 && type != 29) {
                                showPayDialog();
                            } else {
                                context.startActivityForResult(intent,2000);
                                RxBus.getDefault().post(4,busBean);
                            }
                        }else {
                            context.startActivityForResult(intent,2000);
                            RxBus.getDefault().post(4,busBean);
                        }
                    }
                }
            });
        }
    }



    /**
     * Sends a cash payment (payType 1) for the current order and reports the outcome. The order's
     * total price and pay type are set locally before the request, so they stay changed even if it
     * fails. A successful response opens PayOverActivity. Message 10 on RxBus code 4 is posted
     * after both success and failure, so listeners can always finish waiting.
     */
    public void OrderPay(){
        String id = String.valueOf(bean.getId());
       if (TextUtils.isEmpty(id)){
            return;
        }
        OrderPayBean passwordBean = new OrderPayBean();
        passwordBean.setOfflineOrderId(id);
        passwordBean.setShopId(shopId);
        passwordBean.setPayType(1);
        // The float goes through String.valueOf and parseFloat and comes back unchanged;
        // changeMoney then formats it for both the request and the order.
        passwordBean.setCashTotal(CommonUtils.changeMoney(Float.parseFloat(String.valueOf(money))));
        bean.setTotalPrice(CommonUtils.changeMoney(Float.parseFloat(String.valueOf(money))));
        bean.setPayType("1");
        RisHttp.createApi(PayApi.class, true).OrderPay(passwordBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            // This local bean holds the response and shadows the field; the order
                            // is still reached through PayTypeAdapter.this.bean.
                            OrderPayBean bean = new Gson().fromJson(result, OrderPayBean.class);
                            if (bean.isIsSuccess()){
                                PayOverActivity.start(context, shopId,PayTypeAdapter.this.bean,type);
                            }
                        }
                        // Posted even when the result is null or the server reports failure.
                        RxBus.getDefault().post(4,new MyRxBusMessage(10));
                    }

                    @Override
                    public void onFail(String message) {
                        RxBus.getDefault().post(4,new MyRxBusMessage(10));
                        // The server's failure message is shown to the user after listeners are
                        // notified.
                        ToastUtils.showShortToast(message);
                    }
                });
    }


    /**
     * Reuses the dining dialog layout: the edit area is hidden, the hint is shown, and the commit
     * button is relabelled. Commit opens the registration page in BaseWebActivity with the token,
     * user id, platform 2 and shop id as query parameters. Cancel only dismisses the dialog.
     */
    public void showPayDialog() {
        BaseDialog Dialog = new BaseDialog(context, R.layout.dialog_dining_type, new int[]{R.id.commit, R.id.cancel}, false, false);
        ((LinearLayout) Dialog.getmView().findViewById(R.id.llEdit)).setVisibility(View.GONE);
        ((LinearLayout) Dialog.getmView().findViewById(R.id.llHint)).setVisibility(View.VISIBLE);
        ((TextView) Dialog.getmView().findViewById(R.id.hint)).setText("支付测试账户只能支付1元以下的金额，是否开通正式支付");
        ((TextView) Dialog.getmView().findViewById(R.id.commit)).setText("开通");
        Dialog.setOnCenterItemClickListener(new BaseDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(BaseDialog dialog, View view) {
                if (view.getId() == R.id.commit) {
                    dialog.dismiss();
                    BaseWebActivity.start(context,"https://portal.example/payregist/index.html#/register1?token=" + Utils.getUserInfo().getToken()
                            +"&user=" + Utils.getUserInfo().getUserId()
                            +"&platform=2&shopId="+shopId,"开通正式支付",null,null);
                } else if (view.getId() == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        });
        Dialog.show();
    }
}
