/*
 * Keeps take-out printing going in the background. A worker thread started in onCreate asks the
 * server for an order to print every 60 seconds, and each start command can also trigger an
 * immediate query or a cancellation slip. Poll and push queries both go through PopShopPrintOrder,
 * which parses the reply into a TakeOutBean and passes it to the PrinterUtil singleton;
 * cancellations fetch the order by id and print a cancellation slip. Replies are handled on the
 * main thread, while the poll thread only starts requests. shopId is set by onStartCommand and
 * read by every later query, including those from the poll thread.
 */
package com.rallemex.qiaocui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.http.RisSubscriber;
import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.api.OrderApi;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;

import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 保持心跳推送
 */

public class PrintService extends Service {
    /**
     * Set on each start command and read when each query is built, by both the start path and the
     * poll thread.
     */
    private String shopId;
    /**
     * Id from the latest new-order push; each push-triggered reply is compared against it to
     * decide whether to query again.
     */
    private String orderId;
    /**
     * Id of the order whose cancellation slip is printed; read when the cancel query is built.
     */
    private String takeOutCancelID;
    /**
     * Written by onDestroy and read by the poll thread; false ends the poll loop.
     */
    private boolean polling = true;
    /**
     * The poll thread, created and started in onCreate.
     */
    private Thread thread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("onCreate invoke");
        super.onCreate();
        if (thread == null) {
            thread = new Thread(new ThreadShow());
            thread.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand invoke");
        // The shop id comes from the settings, so the poll has it after a sticky restart too. A
        // null intent carries no extras, so nothing is fetched and only the poll thread keeps
        // running.
        shopId = Utils.getShopId();
        if (intent != null) {
            boolean isPush = intent.getBooleanExtra("isPush", false);
            boolean isCancel = intent.getBooleanExtra("isCancel", false);
            // Cancel takes precedence: when isCancel is true, isPush is ignored and no order query
            // runs.
            if (isCancel) {
                // 取消订单消息
                takeOutCancelID = intent.getStringExtra("orderId");
                DebugUtil.debug("推送  取消订单ID" + takeOutCancelID);
                ShopPrintOrderCancel();
            } else {
                if (isPush) {
                    // 新订单推送
                    orderId = intent.getStringExtra("orderId");
                }
                // A start without isPush still runs one immediate query, the same one the poll
                // thread makes.
                PopShopPrintOrder(isPush);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        System.out.println("onDestroy invoke");
        // The thread is not interrupted, so it finishes its current sleep before it sees the flag
        // and stops, up to a minute later.
        polling = false;
        super.onDestroy();
    }

    //外卖查询接口
    private void PopShopPrintOrder(final boolean isPush) {
        // The request is built with the current shopId and run on the io scheduler, and the reply
        // comes back on the main thread, where the printer is driven.
        PayApi userApi = RisHttp.createApi(PayApi.class, true);
        userApi.PopShopPrintOrder(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            TakeOutBean orderBean = new Gson().fromJson(result, TakeOutBean.class);
                            if (orderBean != null) {
                                // Example: pushed orderId "42" and reply id 41 prints order 41 and
                                // queries again; a next reply with id 42 prints 42 and ends the
                                // chain. An empty reply or a failure also ends it, and a poll
                                // query (isPush false) never repeats.
                                if (isPush) {
                                    // 新订单推送的订单号判重
                                    if (!orderId.equals(String.valueOf(orderBean.getId()))) {
                                        DebugUtil.debug("推送请求: " + new Date().toString());
                                        PopShopPrintOrder(true);
                                    }
                                }
                                // The context is chosen again for each print, since the app may
                                // have moved between foreground and background since the last one.
                                if (CommonUtils.isBackground()) {
                                    //后台不允许弹出对话框，把context置空
                                    PrinterUtil.getInstance().setContext(null);
                                } else {
                                    PrinterUtil.getInstance().setContext(ActivityManager.currentActivity());
                                }
                                DebugUtil.debug("打印开始: " + new Date().toString());
                                PrinterUtil.getInstance().sendTakeOutPrint(orderBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    //外卖取消订单接口
    private void ShopPrintOrderCancel() {
        OrderApi orderApi = RisHttp.createApi(OrderApi.class, true);
        // Fetches the cancelled order by the pushed id so its details can go on the cancellation
        // slip.
        orderApi.GetTakeOrderByIdFromDb(takeOutCancelID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            TakeOutBean orderBean = new Gson().fromJson(result, TakeOutBean.class);
                            if (orderBean != null) {
                                DebugUtil.debug("网络请求  取消订单ID =" + orderBean.getId());
                                if (CommonUtils.isBackground()) {
                                    //后台不允许弹出对话框，把context置空
                                    PrinterUtil.getInstance().setContext(null);
                                } else {
                                    PrinterUtil.getInstance().setContext(ActivityManager.currentActivity());
                                }
                                DebugUtil.debug("打印开始: " + new Date().toString());
                                PrinterUtil.getInstance().sendTakeOutCanclePrint(orderBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    /**
     * 子线程的逻辑
     */
    class ThreadShow implements Runnable {

        @Override
        public void run() {
            // Each pass sleeps first, so the first query comes 60 seconds after onCreate. Any
            // exception, including an interrupt during the sleep, is logged and the loop carries
            // on.
            while (true) {
                try {
                    //每隔一分钟查询一次打印
                    Thread.sleep(60000);
                    DebugUtil.debug("打印时间: " + new Date().toString());
                    if (!polling) {
                        break;
                    }
                    // On this worker thread the call only starts the request; the subscription
                    // hands the reply to the main thread.
                    PopShopPrintOrder(false);
                    DebugUtil.debug( "send...");
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugUtil.debug("thread error...");
                }
            }
        }
    }
}
