/*
 * Handles broadcasts from the JPush push library. Notification-received and custom-message intents
 * both go to processCustomMessage, while opened and registration intents are only logged.
 * processCustomMessage parses the JSON in the EXTRA extra, reads its "data" field into a
 * JPushDataBean with Gson, and acts only when the bean's shop id equals Utils.getShopId().
 * Depending on the bean's type, it plays audio tokens through ReceivableAudioUtil, posts a
 * status-bar notification via sendSystemMsg, posts RxBus messages, or starts PrintService or
 * TablePrintService for the order. printBundle only builds debug text listing every extra.
 */
package com.rallemex.qiaocui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.MainActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.bean.JPushDataBean;
import com.rallemex.qiaocui.service.PrintService;
import com.rallemex.qiaocui.service.TablePrintService;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.ReceivableAudioUtil;
import com.rallemex.qiaocui.util.RxBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Dispatches on the action string. Both received actions share one handler, so a push
     * delivered as a notification and one delivered as a custom message are processed identically.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs on every broadcast, before the action is checked, only to build this
        // debug text.
        DebugUtil.debug("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            DebugUtil.debug("JPush", "接受到推送下来的通知");

            //接收到推送下来的消息处理逻辑放到这里
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            DebugUtil.debug("JPush", "接受到推送下来的自定义消息");

            //接收到推送自定义消息的消息处理逻辑放到这里
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            DebugUtil.debug("JPush", "用户点击打开了通知");

        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            DebugUtil.debug("JPush", "JPush用户注册成功");
        }
    }

    // 打印所有的 intent extra数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with the getter matching the type stored under it: the notification id
        // as an int, the connection flag as a boolean, and everything else as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and skipped rather than parsed, so a push
                // without extras adds no lines here.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each top-level JSON field becomes its own line tagged with the EXTRA key,
                    // and nested values appear as their JSON text through optString.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA only loses its own lines; keys appended before it and keys
                    // visited after it still reach the result.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Posts a status-bar notification in which msgType chooses both the channel and the id passed
     * to notify. Type 1 uses channel "system" with no tap action, and any other type uses channel
     * "order" and opens MainActivity when tapped.
     */
    public void sendSystemMsg(Context context, String msg, int msgType, String title) {
        Notification notification;
        if (msgType == 1) {
            notification = new NotificationCompat.Builder(context, "system")
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_small_icon)// 设置状态栏中的小图片
                    .setDefaults(16)
                    .setAutoCancel(true)
                    .build();
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is needed because the start comes from a notification rather than an
            // activity, and CLEAR_TOP brings back an existing MainActivity instead of stacking
            // another.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Carries the saved shop id, or "0" when none has been stored.
            intent.putExtra("shopId", SPUtils.getString("shopId", "0"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras, so a tap always sees the latest shopId.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = new NotificationCompat.Builder(context, "order")
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_small_icon)// 设置状态栏中的小图片
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .build();
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The type doubles as the notification id, so two cash payments in a row both use id 1 and
        // the second notification replaces the first instead of stacking.
        manager.notify(msgType, notification);
    }

    /**
     * Does nothing when EXTRA is empty or absent. EXTRA must be JSON with a "data" string that
     * holds the bean's own JSON; a missing key throws JSONException, which is caught below, and
     * the push is dropped.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            try {
                JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                Log.e("json", json.getString("data"));
                String data = json.getString("data");
                JPushDataBean jPushDataBean = new Gson().fromJson(data, JPushDataBean.class);
                // 推送数据给自己
                if (jPushDataBean.getShopId().equals(Utils.getShopId())) {
                    // Type 1 is a payment announcement, where moneySplit is the ordered list of
                    // audio tokens to play. For payType "2" with moneySplit [a, b], the list
                    // becomes [币, 微, a, b, 圆] and msg becomes "微信收款：" plus totalMoney plus "元".
                    if (jPushDataBean.getType().equals("1")) {   // 收款播报
                        String msg = "";
                        if (jPushDataBean.getPayType().equals("1")) {// 现金收款
                            jPushDataBean.getMoneySplit().add(0, "现");
                            msg = msg + "现金收款：";
                        } else if (jPushDataBean.getPayType().equals("2")) {// 微信收款
                            jPushDataBean.getMoneySplit().add(0, "微");
                            msg = msg + "微信收款：";
                        } else if (jPushDataBean.getPayType().equals("3")) {// 支付宝收款
                            jPushDataBean.getMoneySplit().add(0, "支");
                            msg = msg + "支付宝收款：";
                        } else if (jPushDataBean.getPayType().equals("4")) {// 会员卡收款
                            jPushDataBean.getMoneySplit().add(0, "会");
                            msg = msg + "会员卡收款：";
                        } else {// 商家收款
                            // Any payType other than "1" to "4", including an unrecognised code,
                            // is announced as a merchant payment.
                            jPushDataBean.getMoneySplit().add(0, "商");
                            msg = msg + "商家收款：";
                        }
                        msg = msg + jPushDataBean.getTotalMoney() + "元";

                        // The currency token is inserted after the method token, so it ends up
                        // first in the list.
                        jPushDataBean.getMoneySplit().add(0, "币");// 金额币
                        // Adding at index size() appends, so the unit token always closes the
                        // list.
                        jPushDataBean.getMoneySplit().add(jPushDataBean.getMoneySplit().size(), "圆");// 人民币单位元

                        // 播报金额
                        ReceivableAudioUtil.getInstance().startReceivableAudio(jPushDataBean.getMoneySplit());

                        // 通知栏提示
                        sendSystemMsg(context, msg, 1, "示例收银");
                    } else if (jPushDataBean.getType().equals("3")) { // 扫码点餐提醒
                        // Type 3 only posts MyRxBusMessage(5) with 1 as the first argument, and no
                        // sound or printing happens.
                        RxBus.getDefault().post(1, new MyRxBusMessage(5));
                    } else if (jPushDataBean.getType().equals("5")) { // 外卖单
                        // Any moneySplit from the payload is replaced with a single token, so only
                        // that one clip plays before PrintService is started for the order with
                        // isPush set.
                        jPushDataBean.setMoneySplit(new ArrayList<>());
                        jPushDataBean.getMoneySplit().add("外");

                        // 播报
                        ReceivableAudioUtil.getInstance().startReceivableAudio(jPushDataBean.getMoneySplit());

                        // 打印
                        Intent printIntent = new Intent(context, PrintService.class);
                        printIntent.putExtra("shopId", Utils.getShopId());
                        printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                        printIntent.putExtra("isPush", true);
                        context.startService(printIntent);
                    } else if (jPushDataBean.getType().equals("4")) { // 餐桌点餐
                        // Type 4 always posts the same RxBus message as type 3, while printing is
                        // skipped when printType is "4" or "5".
                        RxBus.getDefault().post(1, new MyRxBusMessage(5));
                        if (!jPushDataBean.getPrintType().equals("4") && !jPushDataBean.getPrintType().equals("5")) {
                            // 打印
                            Intent printServiceIntent = new Intent(context, TablePrintService.class);
                            // printType must hold decimal integer text because Integer.valueOf
                            // parses it here.
                            printServiceIntent.putExtra("type", Integer.valueOf(jPushDataBean.getPrintType()));
                            printServiceIntent.putExtra("orderId", jPushDataBean.getOrderId());
                            if (context != null) {
                                context.startService(printServiceIntent);
                            } else {
                                ToastUtils.showShortToast("打印服务启动失败，请重启App");
                            }
                        }
                    } else if (jPushDataBean.getType().equals("11")) {// 取餐提醒(语音播报)
                        // Process types 20 and 30 also play a single pickup token, whatever the
                        // device check below decides.
                        if (jPushDataBean.getProcessType() == 20 || jPushDataBean.getProcessType() == 30) {
                            jPushDataBean.setMoneySplit(new ArrayList<>());
                            jPushDataBean.getMoneySplit().add("取");
                            ReceivableAudioUtil.getInstance().startReceivableAudio(jPushDataBean.getMoneySplit());
                        }
                        // The CommonUtils.isPad() branch and the other branch build messages with
                        // different codes and post them with different first arguments, yet both
                        // print a cancel slip for 12 to 26 and 30 to 36.
                        if (CommonUtils.isPad()) {
                            MyRxBusMessage myRxBusMessage = new MyRxBusMessage(106);
                            // stringType follows the process type: 45 gives "2", 12 to 26 give
                            // "3", 30 to 36 give "4", and any other value posts the message with
                            // stringType unset and prints nothing. For example, processType 22
                            // lands in the 20 to 26 branch, sets "3" and starts PrintService with
                            // isCancel true.
                            if (jPushDataBean.getProcessType() == 45) {
                                myRxBusMessage.setStringType("2");
                            } else if (jPushDataBean.getProcessType() >= 12 && jPushDataBean.getProcessType() <= 19) {
                                myRxBusMessage.setStringType("3");
                                // 订单取消，打印出库单
                                Intent printIntent = new Intent(context, PrintService.class);
                                printIntent.putExtra("shopId", Utils.getShopId());
                                printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                                printIntent.putExtra("isPush", true);
                                printIntent.putExtra("isCancel", true);
                                context.startService(printIntent);
                            } else if (jPushDataBean.getProcessType() >= 20 && jPushDataBean.getProcessType() <= 26) {
                                // Handled exactly like 12 to 19, so together the two ranges cover
                                // 12 to 26, as the single test in the other branch does.
                                myRxBusMessage.setStringType("3");
                                // 订单取消，打印出库单
                                Intent printIntent = new Intent(context, PrintService.class);
                                printIntent.putExtra("shopId", Utils.getShopId());
                                printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                                printIntent.putExtra("isPush", true);
                                printIntent.putExtra("isCancel", true);
                                context.startService(printIntent);
                            } else if (jPushDataBean.getProcessType() >= 30 && jPushDataBean.getProcessType() <= 36) {
                                myRxBusMessage.setStringType("4");
                                // 订单取消，打印出库单
                                Intent printIntent = new Intent(context, PrintService.class);
                                printIntent.putExtra("shopId", Utils.getShopId());
                                printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                                printIntent.putExtra("isPush", true);
                                printIntent.putExtra("isCancel", true);
                                context.startService(printIntent);
                            }
                            // Posted whichever branch matched, including when none did.
                            RxBus.getDefault().post(2001, myRxBusMessage);
                        } else {
                            MyRxBusMessage myRxBusMessage = new MyRxBusMessage(2124);
                            if (jPushDataBean.getProcessType() == 45) {
                                myRxBusMessage.setStringType("2");
                            } else if (jPushDataBean.getProcessType() >= 12 && jPushDataBean.getProcessType() <= 26) {
                                myRxBusMessage.setStringType("3");
                                // 订单取消，打印出库单
                                Intent printIntent = new Intent(context, PrintService.class);
                                printIntent.putExtra("shopId", Utils.getShopId());
                                printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                                printIntent.putExtra("isPush", true);
                                printIntent.putExtra("isCancel", true);
                                context.startService(printIntent);
                            } else if (jPushDataBean.getProcessType() >= 30 && jPushDataBean.getProcessType() <= 36) {
                                myRxBusMessage.setStringType("4");
                                // 订单取消，打印出库单
                                Intent printIntent = new Intent(context, PrintService.class);
                                printIntent.putExtra("shopId", Utils.getShopId());
                                printIntent.putExtra("orderId", jPushDataBean.getOrderId());
                                printIntent.putExtra("isPush", true);
                                printIntent.putExtra("isCancel", true);
                                context.startService(printIntent);
                            }
                            // Posted for every process type, with stringType still unset when no
                            // range matched.
                            RxBus.getDefault().post(5, myRxBusMessage);
                        }
                    }
                } else {// 其他店铺的推送
                    DebugUtil.error("其他店铺的推送。。。。。。。。。。。。");
                }
            } catch (JSONException e) {
                // Reached for a non-JSON EXTRA or a missing "data" key, and the push is then
                // dropped after logging.
                Log.e("JPush", "Get message extra JSON error!");
            }
        }
    }
}
