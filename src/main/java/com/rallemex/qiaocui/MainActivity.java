/*
 * Shows one shop's main screen on a phone and switches pages only through a radio group. The shop
 * id is fixed first and given to the home and order pages. Once the tabs are wired, the screen
 * sends the push registration id to the server, subscribes to the bus so a printer message
 * restarts printing, tries to start printing and checks for an update.
 */
package com.rallemex.qiaocui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.rallemex.bottlelib.base.BaseActivity;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.adapter.MyFragmentPagerAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.databinding.ActivityMainBinding;
import com.rallemex.qiaocui.service.PrintService;
import com.rallemex.qiaocui.ui.home.HomeFragment;
import com.rallemex.qiaocui.ui.home.MyFragment;
import com.rallemex.qiaocui.ui.home.NewsFragment;
import com.rallemex.qiaocui.ui.home.OrderFragment;
import com.rallemex.qiaocui.util.AppUpdate;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.PrinterUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Phone main screen of the chosen shop: the tabs Home, News, Order, Find and Me over a pager that
 * does not swipe. The shop is the intent's "shopId" (order notifications) or the one the shop
 * picker stored.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreate before anything reads it. startPrintService uses it later, so restarts
     * triggered from the bus keep printing for the same shop.
     */
    private String shopId;

    /**
     * Sends no "shopId" extra, so the opened screen always falls back to the stored shop id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(null, false);
        // A missing or empty extra falls back to the stored id, and "0" is used when nothing has
        // been stored.
        shopId = getIntent().getStringExtra("shopId");
        if (TextUtils.isEmpty(shopId)) {
            shopId = SPUtils.getString("shopId", "0");
        }
        // Both fragments are given this same Bundle object as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);
        // Page order follows the tabs: 0 home, 1 news, 2 orders, 3 find, 4 me.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(new NewsFragment());
        fragmentList.add(orderFragment);
        // The find tab uses a second NewsFragment instance, separate from the one on page 1.
        fragmentList.add(new NewsFragment());
        fragmentList.add(new MyFragment());
        bindingView.vpContent.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // All five pages stay alive, so a tab keeps its list and its bus subscriptions.
        bindingView.vpContent.setOffscreenPageLimit(fragmentList.size() - 1);
        // With swiping off, only onCheckedChanged moves the pager.
        bindingView.vpContent.setCanScroll(false);
        bindingView.rgRoot.setOnCheckedChangeListener(this);
        // This runs after the listener is set, so checking it fires onCheckedChanged and shows
        // page 0.
        bindingView.barHome.setChecked(true);
        showContentView();
        // As on the tablet's main screen: the push id goes to the server, the print service starts
        // (again when a printer connects) and the app looks for an update.
        RisHttp.createApi(PayApi.class, true).UpdateUserPushKey(Utils.getUserInfo().getUserId(), JPushInterface.getRegistrationID(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RisSubscriber() {
                    // Both callbacks are empty, so the outcome of the push-key upload changes
                    // nothing on screen and a failure is not retried.
                    @Override
                    public void onSuccess(String content) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
        // Only messages of type 9001 on the 2001 stream restart printing. The subscription goes to
        // addSubscription instead of being kept here.
        addSubscription(RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(new Action1<MyRxBusMessage>() {
            @Override
            public void call(MyRxBusMessage message) {
                if (message.getType() == 9001) {
                    startPrintService();
                }
            }
        }));
        // This is the first attempt, made without waiting for a bus message. It does nothing
        // unless permission and printer state are both true.
        startPrintService();
        AppUpdate.update(this);
    }

    private void startPrintService() {
        if (PrinterUtil.getInstance().getPrintPermission() && PrinterUtil.getInstance().getPrinterState()) {
            // Sends the current shopId with an empty orderId and isPush false. Each call delivers
            // one more start command to the service.
            startService(new Intent(this, PrintService.class).putExtra("shopId", shopId).putExtra("orderId", "").putExtra("isPush", false));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Indices follow the order of the page list built in onCreate. An id not listed leaves the
        // page unchanged, and passing false skips the scroll animation.
        switch (checkedId) {
            case R.id.barHome:
                bindingView.vpContent.setCurrentItem(0, false);
                break;
            case R.id.barNews:
                bindingView.vpContent.setCurrentItem(1, false);
                break;
            case R.id.barOrder:
                bindingView.vpContent.setCurrentItem(2, false);
                break;
            case R.id.barFind:
                bindingView.vpContent.setCurrentItem(3, false);
                break;
            case R.id.barMe:
                bindingView.vpContent.setCurrentItem(4, false);
                break;
        }
    }
}
