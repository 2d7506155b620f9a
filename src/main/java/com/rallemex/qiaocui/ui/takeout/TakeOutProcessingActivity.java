/*
 * Hosts four TakeOutFragment tabs, one per order status "1" to "4", in a ViewPager tied to a fixed
 * TabLayout, opening on the tab named by the selectIndex extra; four image buttons also jump to
 * tabs. It listens on RxBus code 2001: type 200 prints the carried order through PrinterUtil,
 * whose context is set to this activity in onCreate, and type 201 opens the Bluetooth print
 * dialog. On destroy it clears the BluetoothJoinUtils callback listener.
 */
package com.rallemex.qiaocui.ui.takeout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.adapter.MyFragmentPagerAdapter;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.databinding.ActivityTakeOutProcessingBinding;
import com.rallemex.qiaocui.ui.MP4Activity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.PrinterUtil;

import java.util.ArrayList;

import rx.functions.Action1;

public class TakeOutProcessingActivity extends BaseActivity<ActivityTakeOutProcessingBinding> implements View.OnClickListener {
    /**
     * Tab to open, 0 to 3 in the order the titles are added below; defaults to 0.
     */
    private int selectIndex;
    private String shopId;
    /**
     * Last order received for printing through a type-200 message.
     */
    private TakeOutBean takeOutBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_processing);
        setMidTitle("外卖订单处理", true, true, true, R.drawable.bg_bar, false);
        showContentView();
        // One shop id from Utils is shared by all four tabs.
        shopId = Utils.getShopId();
        selectIndex = getIntent().getIntExtra("selectIndex", 0);
        bindingView.ivCancelOrder.setOnClickListener(this);
        bindingView.ivNewOrder.setOnClickListener(this);
        bindingView.ivRemindOrder.setOnClickListener(this);
        bindingView.ivReturnOrder.setOnClickListener(this);
        ArrayList fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        // These status strings must match the values TakeOutFragment filters on and compares with
        // RxBus messages.
        fragmentList.add(TakeOutFragment.newInstance(shopId, "1"));
        fragmentList.add(TakeOutFragment.newInstance(shopId, "2"));
        fragmentList.add(TakeOutFragment.newInstance(shopId, "3"));
        fragmentList.add(TakeOutFragment.newInstance(shopId, "4"));
        titleList.add("新订单");
        titleList.add("催单");
        titleList.add("取消订单");
        titleList.add("售后退款");
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        // A limit of 3 with four pages keeps every tab fragment created, so switching tabs does
        // not rebuild their lists.
        bindingView.vpContent.setOffscreenPageLimit(3);
        bindingView.vpContent.setAdapter(adapter);
//固定模式
        bindingView.tabTitle.setTabMode(TabLayout.MODE_FIXED);
        bindingView.tabTitle.setupWithViewPager(bindingView.vpContent);
        // A fresh ViewPager starts at item 0, so index 0 needs no call; an index past the last tab
        // is clamped by ViewPager.
        if (bindingView.vpContent.getCurrentItem() != selectIndex) {
            bindingView.vpContent.setCurrentItem(selectIndex);
        }
        // Set before initRxBus so that a type-200 message can print at once.
        PrinterUtil.getInstance().setContext(this);
        initRxBus();
    }

    @Override
    protected void onClickMyMenu(String url) {
        super.onClickMyMenu(url);
        // Opens the video activity with the url the menu passed.
        MP4Activity.start(this, url);
    }

    private void initRxBus() {
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage myRxBusMessage) {
                if (myRxBusMessage.getType() == 200) {
                    TakeOutProcessingActivity.this.takeOutBean = (TakeOutBean) myRxBusMessage.getObject();
                    PrinterUtil.getInstance().sendTakeOutPrint(takeOutBean);
                } else if (myRxBusMessage.getType() == 201) {
                    BluetoothJoinUtils.initialization().showPrintDialog(3, TakeOutProcessingActivity.this);
                }
            }
        }));
    }

    /**
     * selectIndex picks the opening tab; the other two extras are stored under MP4Url and
     * headerColor.
     */
    public static void start(Context context, int selectIndex, String url, String headerColor) {
        Intent intent = new Intent(context, TakeOutProcessingActivity.class);
        intent.putExtra("selectIndex", selectIndex);
        intent.putExtra("MP4Url", url);
        intent.putExtra("headerColor", headerColor);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one fixed tab index, from 0 for new orders to 3 for after-sales, and
        // only moves the pager when another tab is showing.
        switch (v.getId()) {
            case R.id.ivNewOrder:
                if (bindingView.vpContent.getCurrentItem() != 0) {
                    bindingView.vpContent.setCurrentItem(0);
                }
                break;
            case R.id.ivRemindOrder:
                if (bindingView.vpContent.getCurrentItem() != 1) {
                    bindingView.vpContent.setCurrentItem(1);
                }
                break;
            case R.id.ivCancelOrder:
                if (bindingView.vpContent.getCurrentItem() != 2) {
                    bindingView.vpContent.setCurrentItem(2);
                }
                break;
            case R.id.ivReturnOrder:
                if (bindingView.vpContent.getCurrentItem() != 3) {
                    bindingView.vpContent.setCurrentItem(3);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除回调监听
        BluetoothJoinUtils.initialization().setCallbackListener(null);
    }


}
