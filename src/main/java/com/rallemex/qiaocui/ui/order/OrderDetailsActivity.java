/*
 * Shows one order as header views on a RecyclerView whose own list stays empty. onCreate either
 * renders the order from the intent at once or, with loadById, fetches the full order by id and
 * renders it when the response arrives. initView picks the layout by order status and fills it
 * using three lookups that map the server's code strings to labels, each falling back to a default
 * for unknown codes. Every foldable block gets its click handling from toggle.
 */
package com.rallemex.qiaocui.ui.order;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.OrderDetailsFoodAdapter;
import com.rallemex.qiaocui.adapter.TestAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.databinding.ItemOrderDetailsBasicInfoBinding;
import com.rallemex.qiaocui.databinding.ItemOrderDetailsCheckoutInfoBinding;
import com.rallemex.qiaocui.databinding.ItemOrderDetailsPayFoodsInfoBinding;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情: a settled order (status 3) shows the checkout block; any other order shows its basic
 * info and its dishes. With loadById only the order id is known, so the order is fetched first.
 */
public class OrderDetailsActivity extends BaseActivity<FragmentRecyclerBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        setMidTitle("订单详情", true, true, true, R.drawable.bg_bar, false);
        // Refresh and load-more are off because the screen shows one fixed order, not a paged
        // list.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // In loadById mode only getId of this bean is read; the rest comes from the server.
        OrderBean orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        if (getIntent().getBooleanExtra("loadById", false)) {
            // The loading view covers the screen until the fetch calls showContentView or
            // showError.
            showLoading();
            GetTableOrderByIdFromCache(orderBean.getId());
        } else {
            showContentView();
            initView(orderBean);
        }
    }

    public void GetTableOrderByIdFromCache(String orderId) {
        RisHttp.createApi(PayApi.class, true)
                .GetTableOrderByIdFromCache(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty body means no order exists for this id; the error is shown
                        // without a retry.
                        if (TextUtils.isEmpty(result)) {
                            showError("未查询到相关订单", false);
                            return;
                        }
                        showContentView();
                        initView(new Gson().fromJson(result, OrderBean.class));
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        // Also shown without a retry, so a failed fetch leaves the screen on the
                        // error.
                        showError(errorMessage, false);
                    }
                });
    }

    private void initView(OrderBean orderBean) {
        // The activity's content frame serves only as the parent for inflating, so the header
        // layouts get proper layout params; they are not attached to it.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dish list is shared by both layouts, and its size gives the count text: three dishes
        // show "共3项".
        List<CashierBean.CashierInfoBean> foods = orderBean.getQcShopOrderOfflineDetails();
        OrderDetailsFoodAdapter foodAdapter = new OrderDetailsFoodAdapter();
        foodAdapter.freshData(foods);
        String foodTotal = "共" + foods.size() + "项";
        // Only status "3" (已结账) shows the checkout block with payment details; every other status
        // uses the basic block plus a separate dishes block.
        if (orderBean.getOrderStatus().equals("3")) {
            ItemOrderDetailsCheckoutInfoBinding info = DataBindingUtil.inflate(inflater, R.layout.item_order_details_checkout_info, content, false);
            bindingView.content.addHeaderView(info.getRoot());
            info.payHint.setText("实付金额");
            // For a settled order, the amount paid is the total price; the original price appears
            // lower down as the order amount.
            info.payMoney.setText("￥" + orderBean.getTotalPrice());
            info.orderNumber.setText(orderBean.getId());
            info.orderType.setText(orderTypeName(orderBean));
            info.orderStatus.setText(orderStatusName(orderBean.getOrderStatus()));
            info.operator.setText(orderBean.getOperatorName());
            info.addOrderTime.setText(CommonUtils.utc2local(orderBean.getOrderTime()));
            info.totalMoney.setText("￥" + orderBean.getTotalPrice());
            info.orderMoney.setText("￥" + orderBean.getOriginalPrice());
            // Discount is original minus total, done in BigDecimal so decimal strings subtract
            // exactly: original "58.50" and total "50" show "￥8.50".
            info.orderDiscount.setText("￥" + new BigDecimal(orderBean.getOriginalPrice()).subtract(new BigDecimal(orderBean.getTotalPrice())).toPlainString());
            // The merchant discount is always shown as zero here.
            info.businessDiscount.setText("￥0");
            info.payType.setText(payTypeName(orderBean.getPayType()));
            info.actualPayment.setText("￥" + orderBean.getTotalPrice());
            info.payOperator.setText(orderBean.getOperatorPayName());
            info.payTime.setText(CommonUtils.utc2local(orderBean.getPayTime()));
            info.item4.setVisibility(View.GONE);
            info.itemFoodTotal.setText(foodTotal);
            info.foodRemark.setText(orderBean.getRemark());
            info.ItemFoodRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Nested scrolling is off so the inner dish list moves with the outer list instead of
            // scrolling by itself.
            info.ItemFoodRV.setNestedScrollingEnabled(false);
            info.ItemFoodRV.setAdapter(foodAdapter);
            // Both the pay block and the dish block fold under their own title rows.
            toggle(info.payInfo, info.payInfoItem, info.totalMoneyIv);
            toggle(info.itemFood, info.itemFoodItem, info.itemFoodIv);
        } else {
            ItemOrderDetailsBasicInfoBinding info = DataBindingUtil.inflate(inflater, R.layout.item_order_details_basic_info, content, false);
            bindingView.content.addHeaderView(info.getRoot());
            // An unsettled order shows its original price as the amount, since nothing has been
            // paid.
            info.payHint.setText("订单金额");
            info.payMoney.setText("￥" + orderBean.getOriginalPrice());
            info.orderNumber.setText(orderBean.getId());
            info.orderType.setText(orderTypeName(orderBean));
            info.orderStatus.setText(orderStatusName(orderBean.getOrderStatus()));
            info.operator.setText(orderBean.getOperatorName());
            info.addOrderTime.setText(CommonUtils.utc2local(orderBean.getOrderTime()));
            // Hides parts of the basic block this layout does not use; the dishes appear in the
            // separate block added next.
            info.item1Iv.setVisibility(View.GONE);
            info.itemPayItem.setVisibility(View.GONE);
            info.itemFoodItem.setVisibility(View.GONE);
            info.item6.setVisibility(View.GONE);
            ItemOrderDetailsPayFoodsInfoBinding foodsInfo = DataBindingUtil.inflate(inflater, R.layout.item_order_details_pay_foods_info, content, false);
            bindingView.content.addHeaderView(foodsInfo.getRoot());
            // Pay details are hidden in this block, so only its dishes part shows.
            foodsInfo.llPayInfo.setVisibility(View.GONE);
            foodsInfo.itemFoodTotal.setText(foodTotal);
            foodsInfo.foodRemark.setText(orderBean.getRemark());
            foodsInfo.itemItemRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            foodsInfo.itemItemRV.setNestedScrollingEnabled(false);
            foodsInfo.itemItemRV.setAdapter(foodAdapter);
            toggle(foodsInfo.itemFood, foodsInfo.itemFoodItem, foodsInfo.itemFoodIv);
        }
        // An adapter must be set so that the header views are drawn.
        bindingView.content.setAdapter(new TestAdapter());
    }

    /**
     * A tap on the title row folds or unfolds the block below it and flips the arrow.
     */
    private void toggle(View title, final View block, final ImageView arrow) {
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is the only state: a GONE block opens on the next tap, and the arrow
                // changes to less or more to match.
                boolean show = block.getVisibility() == View.GONE;
                block.setVisibility(show ? View.VISIBLE : View.GONE);
                arrow.setImageResource(show ? R.drawable.ic_expand_less_gray_24dp : R.drawable.ic_expand_more_gray_24dp);
            }
        });
    }

    private String orderTypeName(OrderBean orderBean) {
        switch (orderBean.getOrderType()) {
            case "0":
                // Type "0" is a table order and adds the table number, or nothing when it is null:
                // table "A3" gives "开台 A3".
                return "开台 " + (orderBean.getQcShopTable().getTableNo() == null ? "" : orderBean.getQcShopTable().getTableNo());
            case "1":
                return "开单";
            case "2":
                return "收款";
            case "3":
                return "台卡买单";
            default:
                return "其他";
        }
    }

    private String orderStatusName(String orderStatus) {
        // Any code outside 1 to 4 reads as 空闲.
        switch (orderStatus) {
            case "1":
                return "待下单";
            case "2":
                return "待结账";
            case "3":
                return "已结账";
            case "4":
                return "撤单";
            default:
                return "空闲";
        }
    }

    private String payTypeName(String payType) {
        // Codes 1 to 5 and 29 have names; any other code reads as 其他.
        switch (payType) {
            case "1":
                return "现金";
            case "2":
                return "微信";
            case "3":
                return "支付宝";
            case "4":
                return "微信扫码";
            case "5":
                return "支付宝扫码";
            case "29":
                return "会员卡支付";
            default:
                return "其他";
        }
    }

    /**
     * @param loadById true when only the order's id is set, so the order is fetched from the server
     */
    public static void start(Context context, OrderBean orderBean, boolean loadById) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate.
        intent.putExtra("orderBean", orderBean);
        intent.putExtra("loadById", loadById);
        context.startActivity(intent);
    }
}
