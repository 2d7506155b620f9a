/*
 * Shows one transaction record, passed in as a Serializable extra, as a header on a list whose
 * refresh and load-more are turned off. The header reuses the order-details basic-info layout. Its
 * key labels are rewritten, and its value views hold record fields whose view names don't match
 * what they now show. Numeric pay type and pay source codes are mapped to display names. Records
 * whose source is not 2 or 3 get a button that opens the linked order.
 */
package com.rallemex.qiaocui.ui.plugins;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.PerfectClickListener;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.TestAdapter;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.WaterAccountBean;
import com.rallemex.qiaocui.databinding.FragmentRecyclerBinding;
import com.rallemex.qiaocui.databinding.ItemOrderDetailsBasicInfoBinding;
import com.rallemex.qiaocui.ui.order.OrderDetailsActivity;

public class WaterAccountDetailsActivity extends BaseActivity<FragmentRecyclerBinding> {
    /**
     * Record read once in onCreate. It must be present, since the button check and every header
     * value come from it.
     */
    private WaterAccountBean.RunningItemsBean detailsBean;
    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler);
        setMidTitle("交易流水", true, true, true, R.drawable.bg_bar, false);
        detailsBean = (WaterAccountBean.RunningItemsBean) getIntent().getSerializableExtra("detailsBean");
        shopId = getIntent().getStringExtra("shopId");
        // Pull-to-refresh and load-more are disabled, so the record is not reloaded or paged while
        // the screen is open.
        bindingView.content.setPullRefreshEnabled(false);
        bindingView.content.setLoadingMoreEnabled(false);
        bindingView.content.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.content.setRefreshProgressStyle(22);
        bindingView.content.setLoadingMoreProgressStyle(7);
        bindingView.content.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        bindingView.content.setArrowImageView(R.mipmap.iconfont_downgrey);
        bindingView.content.getDefaultFootView().setNoMoreHint("没有更多数据了");

        bindingView.tvNext.setText("退款");
        // For payFrom 2 and 3 the view-order button keeps its layout visibility. Every other code,
        // including 0, 1 or an unknown value, shows it with the view-order label.
        if (detailsBean.getPayFrom() != 2 && detailsBean.getPayFrom() != 3) {
            bindingView.tvNextRight.setVisibility(View.VISIBLE);
            bindingView.tvNextRight.setText("查看订单");
        }
        showContentView();
        initView();
    }

    private void initView() {
        // The content frame is passed only as the parent for layout params. attachToRoot false
        // keeps the view unattached, so addHeaderView can place it.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ItemOrderDetailsBasicInfoBinding itemOrderDetailsBasicInfoBinding = DataBindingUtil.inflate(LayoutInflater.from(WaterAccountDetailsActivity.this), R.layout.item_order_details_basic_info, content, false);
        View headView = itemOrderDetailsBasicInfoBinding.getRoot();
        bindingView.content.addHeaderView(headView);
        // Hides the header's name row and retitles its six key labels for a payment record.
        itemOrderDetailsBasicInfoBinding.infoName.setVisibility(View.GONE);
        itemOrderDetailsBasicInfoBinding.payHint.setText("收款金额");
        itemOrderDetailsBasicInfoBinding.item1Key.setText("交易流水号");
        itemOrderDetailsBasicInfoBinding.item2Key.setText("支付时间");
        itemOrderDetailsBasicInfoBinding.item3Key.setText("支付方式");
        itemOrderDetailsBasicInfoBinding.item4Key.setText("支付来源");
        itemOrderDetailsBasicInfoBinding.item5Key.setText("流水类型");
        itemOrderDetailsBasicInfoBinding.item6Key.setText("收款人");
        // The amount is the yuan sign followed by getPayTotal exactly as returned, with no number
        // formatting.
        itemOrderDetailsBasicInfoBinding.payMoney.setText("￥" + detailsBean.getPayTotal());
        itemOrderDetailsBasicInfoBinding.orderNumber.setText(detailsBean.getRunningNo());
        int payType = detailsBean.getPayType();
        String payTypeName;
        // Codes 1 to 5 and 29 have names. Any other code, for example 6, shows the "other" label.
        switch (payType) {
            case 1:
                payTypeName = "现金";
                break;
            case 2:
                payTypeName = "微信";
                break;
            case 3:
                payTypeName = "支付宝";
                break;
            case 4:
                payTypeName = "微信扫码";
                break;
            case 5:
                payTypeName = "支付宝扫码";
                break;
            case 29:
                payTypeName = "会员卡支付";
                break;
            default:
                payTypeName = "其他";
                break;
        }
        // Value views are filled by content, not by their names. orderType gets the pay time
        // converted from UTC to local, orderStatus the pay type, addOrderTime the direction,
        // operator the source, and payTime the operator name.
        itemOrderDetailsBasicInfoBinding.orderType.setText(CommonUtils.utc2local(detailsBean.getPayTime()));
        itemOrderDetailsBasicInfoBinding.orderStatus.setText(payTypeName);
        // Type 1 shows income. Any other value, including 0, shows outgoing.
        if (detailsBean.getType() == 1) {
            itemOrderDetailsBasicInfoBinding.addOrderTime.setText("进账");
        } else {
            itemOrderDetailsBasicInfoBinding.addOrderTime.setText("出账");
        }
        String payFromName;
        // Same fallback as the pay type: codes 0 to 3 are named, and anything else shows "other".
        switch (detailsBean.getPayFrom()) {
            case 0:
                payFromName = "开台";
                break;
            case 1:
                payFromName = "开单";
                break;
            case 2:
                payFromName = "收款";
                break;
            case 3:
                payFromName = "台卡买单";
                break;
            default:
                payFromName = "其他";
                break;
        }
        itemOrderDetailsBasicInfoBinding.operator.setText(payFromName);
        itemOrderDetailsBasicInfoBinding.payTime.setText(detailsBean.getOperatorName());
        TestAdapter testAdapter = new TestAdapter();
        bindingView.content.setAdapter(testAdapter);
        bindingView.tvNextRight.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Builds an OrderBean holding only the shop id, plus getPayFromId as the order id,
                // and passes it to OrderDetailsActivity with the flag true.
                OrderBean orderBean = new OrderBean();
                orderBean.setShopId(shopId);
                orderBean.setId(detailsBean.getPayFromId());
                OrderDetailsActivity.start(WaterAccountDetailsActivity.this, orderBean, true);
            }
        });

        bindingView.tvNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ToastUtils.showLongToast("退款");
            }
        });
    }

    /**
     * Packs both extras onCreate reads. detailsBean goes in as a Serializable, matching
     * getSerializableExtra.
     */
    public static void start(Context context, WaterAccountBean.RunningItemsBean detailsBean,String shopId) {
        Intent intent = new Intent(context, WaterAccountDetailsActivity.class);
        intent.putExtra("detailsBean", detailsBean);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }

}
