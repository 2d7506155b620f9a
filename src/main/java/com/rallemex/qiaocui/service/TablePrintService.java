/*
 * Prints a dine-in table order on demand. Each start command carries an order id and a print type;
 * the type is mapped, and the order is fetched from the server cache and sent to the PrinterUtil
 * singleton with that type. There is no polling thread: each start with an intent runs one query,
 * and a failure is shown as a toast.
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
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.util.ActivityManager;
import com.rallemex.qiaocui.util.print.PrinterUtil;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TablePrintService extends Service {
    /**
     * Order to fetch; overwritten by each start command and read when the query is built.
     */
    private String orderId;
    /**
     * Print type after the mapping in onStartCommand.
     */
    private int type;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        System.out.println("onCreate invoke");
        super.onCreate();
    }

    /**
     * Each start command overwrites orderId and type. A query already in flight keeps the type
     * captured when it was started, so close-together starts each print with their own type.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand invoke");
        // A null intent, as on a restart by the system, carries no order, so nothing is queried.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        orderId = intent.getStringExtra("orderId");
        // A missing "type" extra gives 0.
        type = intent.getIntExtra("type", 0);
        // Type 3 is printed as 4, and types 6 and 7 as 0; any other value passes through
        // unchanged, so 5 stays 5.
        if (type == 3) {
            type = 4;
        }
        if (type == 6 || type == 7) {
            type = 0;
        }
        GetTableOrderByIdFromCache();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        System.out.println("onDestroy invoke");
        super.onDestroy();
    }

    /**
     * 打印查询
     */
    public void GetTableOrderByIdFromCache() {
        DebugUtil.debug("payStatus", "正在执行查询请求");
        PayApi userApi = RisHttp.createApi(PayApi.class, true);
        final int printType = type;
        // orderId is also read here, when the request is built, so a later start cannot change
        // which order this query fetches.
        userApi.GetTableOrderByIdFromCache(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RisSubscriber() {
                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            OrderBean orderBean = new Gson().fromJson(result, OrderBean.class);
                            DebugUtil.debug("orderBean", "查询成功");
                            if (orderBean != null) {
                                // The printer context is chosen per print from the app's
                                // foreground state.
                                if (CommonUtils.isBackground()) {
                                    //后台不允许弹出对话框，把context置空
                                    PrinterUtil.getInstance().setContext(null);
                                } else {
                                    PrinterUtil.getInstance().setContext(ActivityManager.currentActivity());
                                }
                                //开始打印
                                DebugUtil.debug("orderBean", "打印执行");
                                PrinterUtil.getInstance().sendDataPrint(printType, orderBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // The error text from the request is shown to the user as a short toast.
                        ToastUtils.showShortToast(error);
                    }
                });
    }
}
