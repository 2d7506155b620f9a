/*
 * Prints restaurant receipts on a printer reached through a bound Android service, for dine-in
 * orders, takeout orders and takeout cancellations or refunds. A single shared instance binds to
 * the service once, and every print method talks to the service's interface through the shared
 * woyouService field. That field stays null until the asynchronous bind completes, and each slip
 * method checks it, shows a toast and returns when it is null. The public batch methods read
 * per-copy counts from SPUtils, then call the private slip builders in a loop with a three-second
 * pause after each copy. Each slip sends style commands and text, then ends with printTail, which
 * prints the footer, feeds the paper and cuts it.
 */
package com.rallemex.qiaocui.util.print;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.rallemex.bottlelib.util.CommonUtils;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.ToastUtils;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.TakeOutBean;

import java.util.ArrayList;
import java.util.List;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * Keeps one eagerly built instance, so every caller shares the same binding and service reference.
 */
public class AidlUtil {


    /**
     * The printer service's package, which Intent.setPackage needs so the action resolves to that
     * one app.
     */
    private static String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";
    /**
     * The intent action that, together with SERVICE_PACKAGE, picks out the printer service to
     * start and bind.
     */
    private static String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    /**
     * Holds the application context rather than the caller's, so a finished Activity is not kept
     * alive through this long-lived singleton.
     */
    private Context context;


    /**
     * Created when the class loads; the private constructor leaves this as the only instance.
     */
    private static AidlUtil mAidlUtil = new AidlUtil();

    /**
     * Set only by connService's callbacks and cleared on disconnect; any print call made while it
     * is null shows a toast and prints nothing.
     */
    private IWoyouService woyouService;


    private AidlUtil() {
    }

    public static AidlUtil getInstance() {

        return mAidlUtil;
    }

    /**
     * 连接服务
     */
    public void connectPrinterService(Context context) {

        // Uses the application context so the binding outlives the Activity that asked for it;
        // disconnectPrinterService must later unbind with this same connService.
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        // Starting the service before binding keeps it running even after the binding is later
        // released.
        context.getApplicationContext().startService(intent);
        // Binding is asynchronous: woyouService is filled in later by onServiceConnected, so
        // isConnect() returns false right after this call.
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
    }

    public void disconnectPrinterService(Context context) {
        // Unbinds only while a service reference is held, so calling this twice, or after the
        // service has dropped, does not call unbindService again.
        if (woyouService != null) {
            context.getApplicationContext().unbindService(connService);
            woyouService = null;
        }
    }

    /**
     * Shared callback that both connects and disconnects; it is the only place that fills
     * woyouService from the binder.
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away, so the print methods see null and stop
            // rather than calling a dead binder.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the typed interface so the print methods can call it like a
            // local object.
            woyouService = IWoyouService.Stub.asInterface(service);
        }
    };

    /**
     * Reports whether a bound service reference is held, not whether the printer hardware is
     * ready.
     */
    public boolean isConnect() {
        return woyouService != null;
    }

    /**
     * 初始化打印机
     */

    public void initPrinter() {
        // This guard, the toast and the early return are repeated at the start of every slip
        // method.
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }
        try {
            // The null argument is the callback slot; no result callback is passed here or in any
            // other service call in this class.
            woyouService.printerInit(null);

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 测试打印
     */
    public void testPrint() {
        // Prints a short check slip: separator lines, a centered double-height success message and
        // the current date, then six blank lines. No paper cut is sent.
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }
        try {
            // Resets earlier styles first, because style commands carry over onto every later line
            // until they are changed.
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.printText("-------------------------------\n", null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            printText("打印机连接成功 \n");
            woyouService.lineWrap(1, null);
            printText(CommonUtils.getNowDate() + "\n");
            // Returns to normal size before the last separator, so the double-height setting from
            // above does not carry onto later text.
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("-------------------------------\n");
            woyouService.lineWrap(6, null);

        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }
    }


    /**
     * Sends text with no callback; it relies on woyouService having been checked as non-null by
     * the caller.
     */
    private void printText(String str) throws RemoteException {
        woyouService.printText(str, null);
    }

    /**************************************************打印堂食单**********************************************************/

    public void printDiningTable(int type, OrderBean orderBean) {
        //销售小票 数量
        int buyerNum_c = SPUtils.getInt("buyerNumSM", 0);
        //商家留存 数量
        int merchantNum_c = SPUtils.getInt("merchantNumSM", 0);
        //后厨打印机 数量
        int kitchenNum_c = SPUtils.getInt("kitchenNumSM", 0);

        // The counts default to 0, so when a count key was never saved, that kind of copy is not
        // printed. Each copy blocks the calling thread for three seconds. Example: with buyer 2,
        // merchant 1 and kitchen 1 on a type 0 order, four slips print and the thread is blocked
        // for about 12 seconds.
        for (int i = 0; i < buyerNum_c; i++) {
            diningTableBuyer(true, type, orderBean);
            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Merchant copies are printed only for types 0 and 4, and always with the type 4 cashier
        // layout and buyer=false. For other types the loop still runs but prints nothing.
        for (int i = 0; i < merchantNum_c; i++) {
            //商家小票需要非退款演示
            if (type == 4 || type == 0) {
                diningTableBuyer(false, 4, orderBean);
                try {
                    //3秒后执行
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // diningTableKitchen returns at once for type 4, so a checkout never produces a kitchen
        // slip.
        for (int i = 0; i < kitchenNum_c; i++) {
            //后厨打印机不打印收款单
            diningTableKitchen(type, orderBean);
            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 打印堂食收款单
     */
    private void diningTableBuyer(boolean buyer, int type, OrderBean orderBean) {
        // Builds one dine-in slip. buyer picks the customer layout (item prices, QR images) or the
        // merchant layout (cashier name, payment method). type picks the title and which detail
        // lines are counted: 0 order, 1 addition, 2 refund, 4 checkout.
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }

        // The nested ternary gives three cases. A buyer copy of type 4 shows the saved shop name,
        // or a default when none is saved. A buyer copy of any other type shows the operator as
        // the server. Every merchant copy shows the merchant-copy label. For example, buyer=true
        // with type=1 gives the server name.
        String print_type = buyer ? type == 4 ?
                SPUtils.getString("shopName", "示例智能餐饮系统") :
                "服务员：" + orderBean.getOperatorName() : "商家预留";

        // Wraps the label in parentheses and ends the line, for example "(label)\n".
        print_type = "(" + print_type + ")" + "\n";
        String print_title = "";

        // The default branch sits in the middle of the switch, but Java matches the listed cases
        // first, so only types other than 0, 1, 2 and 4 get the blank title.
        switch (type) {
            case 0:
                print_title = "堂食订单\n";
                break;
            default:
                print_title = "  ";
                break;
            case 1:
                print_title = "堂食(加)\n";
                break;
            case 2:
                print_title = "堂食(退)\n";
                break;

            case 4:
                print_title = "收银结账\n";
                break;
        }

        // An order type of "1" marks a quick order and overrides the title for every type.
        // getOrderType() must not be null, or equals throws.
        if (orderBean.getOrderType().equals("1")) {
            print_title = "快捷开单\n";
        }

        // These strings are built before the try block. A null getter result prints as the text
        // "null".
        String orderId = "订单编号:" + orderBean.getId() + "\n";
        String orderTime = "下单时间:" + CommonUtils.utc2local(orderBean.getOrderTime()) + "\n";
        String remark = "备注:" + orderBean.getRemark() + "\n";

        try {
            // Each slip begins with RESET, so styles left over from the previous copy do not leak
            // into this one.
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);

            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);
            printText(print_title);//标题
            // Dine-in slips print the table number only when one is set. Quick orders print the
            // day's pickup sequence number instead. getQcShopTable() is dereferenced for non-quick
            // orders.
            if (!orderBean.getOrderType().equals("1")) {
                //堂食座位号
                if (!TextUtils.isEmpty(orderBean.getQcShopTable().getTableNo()))
                    printText("#" + orderBean.getQcShopTable().getTableNo() + "#\n");
            } else {
                //快速开单取餐号
                printText("#取餐号：" + orderBean.getDaySn() + "#\n");
            }
            // Drops back from double height and width before the identity line.
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText(print_type);//身份
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            // The shop phone appears only on the customer checkout copy, and only when it is
            // non-empty.
            if (buyer && type == 4 && !TextUtils.isEmpty(orderBean.getShopTle()))
                printText("店铺电话：" + orderBean.getShopTle() + "\n");

            printText("-------------------------------\n");
            printText(orderId);//订单id
            printText(orderTime);//下单时间
            printText("-------------------------------\n");

            // Bold covers the remark for non-checkout slips and the cashier line for the merchant
            // checkout copy. A buyer checkout copy prints neither.
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            // Non-checkout slips show the remark. The merchant checkout copy shows the centered
            // cashier name and then restores left alignment for the items.
            if (type != 4) {
                printText(remark);//备注
            } else if (!buyer) {
                //收款单
                woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
                printText("收银员：" + orderBean.getOperatorPayName() + "\n");
                woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            }
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            // The separator follows the same condition as the block above, so a buyer checkout
            // copy skips it and goes straight to the items.
            if (type != 4) {
                printText("-------------------------------\n");
            } else if (!buyer) {
                printText("-------------------------------\n");
            }

            // Filters the order's detail lines. A checkout keeps every line whose type is not 2
            // (refund). Other types keep only lines whose type equals the slip type. For example,
            // lines of types 0, 1 and 2 give only the type 1 lines for type 1, and types 0 and 1
            // for type 4.
            List<CashierBean.CashierInfoBean> cashierInfoBeans = new ArrayList<>();
            for (int i = 0; i < orderBean.getQcShopOrderOfflineDetails().size(); i++) {
                if (type == 4) {

                    //收银单，排除退款订单
                    if (orderBean.getQcShopOrderOfflineDetails().get(i).getType() != 2){
                        cashierInfoBeans.add(orderBean.getQcShopOrderOfflineDetails().get(i));
                    }


                } else {
                    //非收银单
                    if (orderBean.getQcShopOrderOfflineDetails().get(i).getType() == type)
                        cashierInfoBeans.add(orderBean.getQcShopOrderOfflineDetails().get(i));
                }
            }

            // A float running total of price times count over the kept lines. It is printed only
            // for non-checkout slips.
            float totalPrice = 0.0F;

            for (int i = 0; i < cashierInfoBeans.size(); i++) {

                CashierBean.CashierInfoBean cashierInfoBean = cashierInfoBeans.get(i);
                // Lines with an empty price add nothing. Price and count are parsed as floats, so
                // a non-numeric value throws NumberFormatException, which the RemoteException
                // handler does not catch. Example: price "12.5" and count "2" add 25.0.
                if (!TextUtils.isEmpty(cashierInfoBean.getPrice())) {
                    totalPrice += Float.valueOf(cashierInfoBean.getPrice()) * Float.valueOf(cashierInfoBean.getCount());
                }

                // The buyer layout prints the name in double height, then a right-aligned
                // per-portion price with a bold count, and restores left alignment before the
                // separator.
                if (buyer) {
                    woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
                    printText(cashierInfoBean.getName() + " " + "\n");
                    woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
                    woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_RIGHT, null);
                    printText(cashierInfoBean.getPrice() + "元/份" + "   ");
                    woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);
                    printText("X" + cashierInfoBean.getCount() + " " + "\n");
                    woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);
                    woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
                    printText("-------------------------------\n");

                } else {
                    // The merchant layout prints one bold line built by printTwoData from the name
                    // and the count.
                    woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);
                    printText(BluetoothPrinterUtils.printTwoData(cashierInfoBean.getName(), "X" + cashierInfoBean.getCount() + " " + "\n"));
                    woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);
                    printText("-------------------------------\n");
                }
            }


            // Checks the full detail list, not the filtered one. The no-item line appears only
            // when the order has no lines at all.
            if (orderBean.getQcShopOrderOfflineDetails().size() == 0) {
                printText("无商品收款" + "\n");
                printText("-------------------------------\n");
            }

            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            String amount;
            // A checkout prints the order's original price from the bean as the total. Other types
            // print the computed sum, formatted by changeMoney.
            if (type == 4) {
                amount = orderBean.getOriginalPrice();
            } else {
                amount = CommonUtils.changeMoney(totalPrice);

                // A refund slip shows its total with a leading minus, for example "-25.00" if
                // changeMoney formats 25.0 that way.
                if (type == 2) {
                    //退款演示金额显示负数
                    amount = "-" + amount;
                }
            }

            // Still in double height and centered, so the total stands out. The actual received
            // amount follows only on checkout slips.
            printText("合计：" + amount + "元" + "\n");

            if (type == 4) {
                printText("实收：" + orderBean.getTotalPrice() + "元" + "\n");
            }
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);

            // Only merchant copies show the payment method. getPayType() must hold an integer
            // string, because Integer.valueOf throws NumberFormatException on anything else.
            if (!buyer) {
                printText("-------------------------------\n");
                String payType = "";
                // Maps payment codes 1 to 5 and 29 to labels. Any other number prints the fallback
                // label for other methods.
                switch (Integer.valueOf(orderBean.getPayType())) {
                    case 1:
                        payType = "现金";
                        break;
                    case 2:
                        payType = "微信";
                        break;
                    case 3:
                        payType = "支付宝";
                        break;
                    case 4:
                        payType = "微信扫码";
                        break;
                    case 5:
                        payType = "支付宝扫码";
                        break;
                    case 29:
                        payType = "会员卡支付";
                        break;
                    default:
                        payType = "其他";
                        break;
                }


                printText("支付方式:" + payType + "\n");
            }

            // Closing separator printed on every dine-in copy before the optional QR images and
            // the footer.
            printText("-------------------------------\n");
            if (buyer) {
                // QR images are printed only on buyer copies, and only when the order carries a QR
                // array.
                if (orderBean.getQrCode() != null) {
                    for (int l = 0; l < orderBean.getQrCode().length; l++) {
                        // Each entry is comma separated. Part 0 becomes a "> >" heading line, part
                        // 1 a caption line, and part 2 the encoded payload. When there are more
                        // than three parts, parts 2 and 3 are joined back with a comma and any
                        // later parts are dropped. For example, "A,B,C,D" gives the payload "C,D".
                        // An entry needs at least three parts for split[2].
                        String[] split = orderBean.getQrCode()[l].split(",");
                        String qrCode = "";
                        if (split.length > 3) {
                            qrCode = split[2] + "," + split[3];
                        } else {
                            qrCode = split[2];
                        }
                        printText("\n");
                        printText(">> " + split[0] + "\n");
                        printText(split[1] + "\n");
                        // Renders the payload as a bitmap with size argument 320 through
                        // BluetoothPrinterUtils and prints it.
                        woyouService.printBitmap(BluetoothPrinterUtils.createBarCode(qrCode, 320), null);
                        printText("\n" + "-------------------------------\n");

                    }
                }
            }


            // Prints the footer and cuts the paper. A RemoteException above skips it, so a failed
            // slip is not cut.
            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }
    }

    /**
     * 打印 堂食后厨总单
     */
    private void diningTableKitchen(int type, OrderBean orderBean) {

        // Checkout slips go to customers and the merchant only, so this returns before the
        // connection check and prints nothing.
        if (type == 4)
            return;
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }
        String print_title = "";

        // Uses the same title mapping as diningTableBuyer without case 4, which this method never
        // reaches.
        switch (type) {
            case 0:
                print_title = "堂食订单\n";
                break;
            default:
                print_title = "  ";
                break;
            case 1:
                print_title = "堂食(加)\n";
                break;
            case 2:
                print_title = "堂食(退)\n";
                break;

        }

        // The quick-order override mirrors diningTableBuyer, so both slips for one order carry the
        // same title.
        if (orderBean.getOrderType().equals("1")) {
            print_title = "快捷开单\n";
        }

        String orderId = "订单编号:" + orderBean.getId() + "\n";
        String orderTime = "下单时间:" + CommonUtils.utc2local(orderBean.getOrderTime()) + "\n";
        // The double newline leaves a blank line before the separator under the operator.
        String operatorName = "操作员:" + orderBean.getOperatorName() + "\n\n";
        String remark = "备注:" + orderBean.getRemark() + "\n";

        try {
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);

            printText(print_title);//标题

            // Same table-number or pickup-number rule as the customer slip.
            if (!orderBean.getOrderType().equals("1")) {
                //堂食座位号
                if (!TextUtils.isEmpty(orderBean.getQcShopTable().getTableNo()))
                    printText("#" + orderBean.getQcShopTable().getTableNo() + "#\n");
            } else {
                //快速开单取餐号
                printText("#取餐号：" + orderBean.getDaySn() + "#\n");
            }

            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("(后厨总单)\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);

            printText("-------------------------------\n");//分隔

            printText(orderId);//订单id
            printText(orderTime);//下单时间
            printText(operatorName);

            printText("-------------------------------\n");//分隔

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(remark);//备注
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");
            // Lists only detail lines whose type equals the slip type. For example, a type 1 slip
            // shows just the added items and no prices.
            for (int i = 0; i < orderBean.getQcShopOrderOfflineDetails().size(); i++) {
                CashierBean.CashierInfoBean cashierInfoBean = orderBean.getQcShopOrderOfflineDetails().get(i);
                // Each matching item is printed in double height through printTwoData and then
                // returned to normal size, so kitchen staff can read it from a distance.
                if (type == cashierInfoBean.getType()) {
                    woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
                    printText(BluetoothPrinterUtils.printTwoData(cashierInfoBean.getName(), "X" + cashierInfoBean.getCount() + "\n"));
                    woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
                    printText("-------------------------------\n");//分隔
                }
            }

            // Ends the kitchen slip with the shared footer and cut.
            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }
    }


    /**
     * 打印联系方式
     */
    private void printTail() {
        try {
            // Resets styles so the footer does not inherit bold or double size from the slip body.
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);

            printText("\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            printText("本餐饮系统支持由示例免费提供\n");
            printText("官网：pos.example \n");
            printText("电话：400-000-0000\n");
            // Feeds six lines so the printed footer clears the cutter before the cut.
            woyouService.lineWrap(6, null);
            woyouService.cutPaper(null);
        } catch (RemoteException e) {
            // A failure here is only logged; unlike the slip methods, no toast is shown.
            e.printStackTrace();
        }
    }

    /******************************************************外卖打印*******************************************************/

    /**
     * 外卖打印
     */
    public void printTakeOut(TakeOutBean wmOrder) {
        //顾客联 打印机数量
        int buyerNum_w = SPUtils.getInt("buyerNumSM", 0);
        //商家留存 打印机数量
        int merchantNum_w = SPUtils.getInt("merchantNumSM", 0);
        //后厨总单 打印机数量
        int kitchenNum_w = SPUtils.getInt("kitchenNumSM", 0);


        // Uses the same count keys as printDiningTable, so dine-in and takeout print the same
        // number of each copy. Each copy blocks the calling thread for three seconds.
        for (int i = 0; i < buyerNum_w; i++) {
            //顾客联
            takeOutBuyer(wmOrder);

            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        // Merchant copies use the takeout merchant layout, with no prices and the delivery address
        // and contact shown.
        for (int i = 0; i < merchantNum_w; i++) {
            //商家留存
            takeOutMerchant(wmOrder);

            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Kitchen copies list names and counts only.
        for (int i = 0; i < kitchenNum_w; i++) {
            //后厨总单
            takeOutKitchen(wmOrder);
            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 外卖顾客联
     */
    private void takeOutBuyer(TakeOutBean orderBean) {
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }

        // Starts as two spaces, so an order type outside 1 to 5 prints a blank platform label
        // before the number.
        String type = "  ";
        String print_title;
        // Maps order types 1 to 5 to delivery platform labels. There is no default branch, so the
        // initial value stays.
        switch (orderBean.getOrderType()) {
            case 1:
                type = "饿了么";
                break;
            case 2:
                type = "美团";
                break;
            case 3:
                type = "百度";
                break;
            case 4:
                type = "有赞";
                break;
            case 5:
                type = "京东";
                break;
        }

        // Title is label, "#", raw day number, "#". For example, order type 2 with raw day number
        // 15 prints the type 2 label followed by "#15#".
        print_title = type + "#" + orderBean.getRawDaySn() + "#\n";

        String shopName = "(" + SPUtils.getString("shopName", "示例智能餐饮系统") + ")" + "\n";//店铺标题 外卖
        String name = orderBean.getDeliveryName() + "\n";
        String tel = orderBean.getDeliveryTel() + "\n";
        String address = orderBean.getDeliveryAddr() + "\n";
        String remark = "备注: " + orderBean.getRemark() + "\n";

        // Only an isOnlinePay value of exactly 1 prints as paid. Every other value prints as cash
        // on delivery.
        String paystatus = orderBean.getIsOnlinePay() == 1 ? "已支付\n" : "货到付款\n";
        // Shows the order's total price as given by the bean. Nothing is recomputed from the item
        // lines.
        String money = "应付：" + orderBean.getTotalPrice() + "元" + "\n";
        String order_time = CommonUtils.utc2local(orderBean.getDeliverTime()) + "\n";
        String deliveryFee = orderBean.getDeliveryFee() + "元" + "\n";
        String pack_fee = orderBean.getPackageFee() + "元" + "\n";

        String create_time = CommonUtils.utc2local(orderBean.getCreateTime()) + "\n";

        try {
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);

            printText(print_title); //标题
            printText(paystatus);
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);

            printText(shopName);// (店铺名称)
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);

            // The shop phone line is skipped when the phone is empty.
            if (!TextUtils.isEmpty(orderBean.getShopTle()))
                printText("店铺电话：" + orderBean.getShopTle() + "\n");

            printText("-------------------------------\n");
            printText("下单时间：" + create_time);
            // Printed without a newline, so the bold delivery time that follows lands on the same
            // line.
            printText("预期送到时间:");
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(order_time);//送到时间

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(remark);//备注
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");

            // Uses the same item layout as the dine-in buyer copy: double-height name, then a
            // right-aligned price and a bold count.
            for (int i = 0; i < orderBean.getQcShopOrderDetails().size(); i++) {
                TakeOutBean.QcShopOrderDetailBean qcShopOrderDetailBean = orderBean.getQcShopOrderDetails().get(i);

                woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
                printText(qcShopOrderDetailBean.getName() + " " + "\n");
                woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
                woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_RIGHT, null);
                printText(qcShopOrderDetailBean.getPrice() + "元/份" + "   ");
                woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);
                printText("X" + qcShopOrderDetailBean.getCount() + " " + "\n");
                woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);
                woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
                printText("-------------------------------\n");
            }


            // Delivery and packaging fees are printed from the bean as they are.
            printText("配送费：" + deliveryFee);
            printText("餐盒费：" + pack_fee);

            printText("-------------------------------\n");

            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            printText(money);
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("-------------------------------\n");

            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            printText(address);//收货地址
            printText(name);//收货人
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
            printText(tel);//联系方式

            printText("-------------------------------\n");


            // Uses the same QR entry format and payload rule as diningTableBuyer: heading,
            // caption, then the payload built from part 2, or parts 2 and 3.
            if (orderBean.getQrCode() != null) {
                for (int i = 0; i < orderBean.getQrCode().length; i++) {
                    String[] split = orderBean.getQrCode()[i].split(",");
                    String qrCode = "";
                    if (split.length > 3) {
                        qrCode = split[2] + "," + split[3];
                    } else {
                        qrCode = split[2];
                    }

                    printText("\n");
                    printText(">> " + split[0] + "\n");
                    printText(split[1] + "\n");


                    woyouService.printBitmap(BluetoothPrinterUtils.createBarCode(qrCode, 320), null);
                    printText("\n" + "-------------------------------\n");

                }
            }


            // Footer and cut happen only when every call above succeeded.
            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }

    }

    /**
     * 外卖后厨总单
     */
    private void takeOutKitchen(TakeOutBean wmOrder) {
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }

        // Starts empty here, while the customer and merchant slips start with two spaces, so an
        // unknown platform prints just "#number#".
        String waimai_type = "";
        String print_title;
        // Maps the same platform codes as takeOutBuyer.
        switch (wmOrder.getOrderType()) {

            case 1:
                waimai_type = "饿了么";
                break;
            case 2:
                waimai_type = "美团";
                break;
            case 3:
                waimai_type = "百度";
                break;
            case 4:
                waimai_type = "有赞";
                break;
            case 5:
                waimai_type = "京东";
                break;
        }


        // Same title format as the customer slip, so every copy of one takeout order shares its
        // header.
        print_title = waimai_type + "#" + wmOrder.getRawDaySn() + "#\n";
        String remark = "备注: " + wmOrder.getRemark() + "\n";
        String send_time = CommonUtils.utc2local(wmOrder.getDeliverTime()) + "\n";
        String order_time = CommonUtils.utc2local(wmOrder.getCreateTime()) + "\n";


        try {
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);

            printText(print_title); //外卖型号 外卖单号

            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("(后厨总单)\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);

            printText("-------------------------------\n");
            printText("下单时间：" + order_time);
            printText("预期送到时间:");

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(send_time);//送到时间
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(remark);//备注
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗

            printText("-------------------------------\n");
            for (int i = 0; i < wmOrder.getQcShopOrderDetails().size(); i++) {
                TakeOutBean.QcShopOrderDetailBean qcShopOrderDetailBean = wmOrder.getQcShopOrderDetails().get(i);

                woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
                printText(BluetoothPrinterUtils.printTwoData(qcShopOrderDetailBean.getName(), "X" + qcShopOrderDetailBean.getCount() + "\n"));
                woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
                printText("-------------------------------\n");
            }


            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }

    }

    /**
     * 外卖商家留存
     */
    private void takeOutMerchant(TakeOutBean wmOrder) {
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }


        // Starts with two spaces for unknown platforms. The explicit default leaves it unchanged.
        String waimai_type = "  ";
        String print_title;

        switch (wmOrder.getOrderType()) {
            case 1:
                waimai_type = "饿了么";
                break;
            case 2:
                waimai_type = "美团";
                break;
            case 3:
                waimai_type = "百度";
                break;
            case 4:
                waimai_type = "有赞";
                break;
            case 5:
                waimai_type = "京东";
                break;
            default:
                break;
        }


        print_title = waimai_type + "#" + wmOrder.getRawDaySn() + "#\n";
        // No newline is added, because the name is printed together with the phone on one line
        // below.
        String name = wmOrder.getDeliveryName();
        String tel = wmOrder.getDeliveryTel() + "\n";
        String address = wmOrder.getDeliveryAddr() + "\n";
        String remark = "备注: " + wmOrder.getRemark() + "\n";
        // Labels the bean's total price as the received amount. takeOutBuyer labels the same value
        // as the amount payable.
        String money = "实收：" + wmOrder.getTotalPrice() + "元" + "\n";
        String order_time = CommonUtils.utc2local(wmOrder.getDeliverTime()) + "\n";
        String create_time = CommonUtils.utc2local(wmOrder.getCreateTime()) + "  \n";

        try {
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);
            printText(print_title); //外卖型号 外卖单号
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("(商家留存)\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);

            printText("-------------------------------\n");
            printText("下单时间：" + create_time);
            printText("预期送到时间:");

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(order_time);//送到时间

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            printText(remark);//备注
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");

            // Prints a bold name-and-count line for each item through printTwoData, with no
            // prices.
            for (int i = 0; i < wmOrder.getQcShopOrderDetails().size(); i++) {
                TakeOutBean.QcShopOrderDetailBean qcShopOrderDetailBean = wmOrder.getQcShopOrderDetails().get(i);

                woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
                printText(BluetoothPrinterUtils.printTwoData(qcShopOrderDetailBean.getName(), "X" + qcShopOrderDetailBean.getCount() + "\n"));
                woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
                printText("-------------------------------\n");
            }

            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);
            printText(money);//实收金额
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            printText("-------------------------------\n");

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            printText(address);//收货地址
            // Prints name and phone on one bold line, joined by a space. The phone string carries
            // the newline.
            printText(name + " " + tel);//联系方式

            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText("-------------------------------\n");


            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }

    }


    /**
     * 外卖取消
     */
    public void printTakeOutCancel(TakeOutBean takeOut) {
        //顾客联 数量（顾客联不打印取消单）
        SPUtils.getInt("buyerNumB", 0);
        //商家 数量
        int merchantNum_b = SPUtils.getInt("merchantNumSM", 0);
        //后厨数量
        int kitchenNum_b = SPUtils.getInt("kitchenNumSM", 0);

        // Merchant and kitchen copies both call takeOutCancel, so they print the same slip. The
        // value read under the buyer key above is discarded, so customers get no cancellation
        // copy.
        for (int i = 0; i < merchantNum_b; i++) {
            //商家留存
            takeOutCancel(takeOut);
            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Each kitchen copy adds another three-second block on the calling thread.
        for (int i = 0; i < kitchenNum_b; i++) {
            //后厨总单
            takeOutCancel(takeOut);
            try {
                //3秒后执行
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 外卖取消单
     */
    private void takeOutCancel(TakeOutBean takeOut) {
        if (woyouService == null) {
            ToastUtils.showShortToast("服务已断开!");
            return;
        }

        // Cancellation labels add an order suffix to the platform name. Unknown types keep two
        // spaces.
        String type = "  ";
        String print_title;
        switch (takeOut.getOrderType()) {
            case 1:
                type = "饿了么订单";
                break;
            case 2:
                type = "美团订单";
                break;
            case 3:
                type = "百度订单";
                break;
            case 4:
                type = "有赞订单";
                break;
            case 5:
                type = "京东订单";
                break;
            default:
                break;
        }

        // Unlike the other takeout slips, this uses getDaySn and puts the number before the label.
        // For example, day number 7 with type 1 prints "#7" followed by the label.
        print_title = "#" + takeOut.getDaySn() + type + "\n";

        //小票标题
        String shopName = takeOut.getShopName() + "\n";//店铺标题

        String cancelTime;
        String reason;
        String footTitle;
        // An empty cancel time means the slip is treated as a refund, using the refund time and
        // refund title. Otherwise it is a cancellation using the cancel time. Both branches read
        // the reason from getRefundorderReason.
        if (TextUtils.isEmpty(takeOut.getCancelorderTime())) {
            //退款信息
            reason = "退款原因：" + takeOut.getRefundorderReason() + "\n";
            cancelTime = "退款时间：" + CommonUtils.utc2local(takeOut.getRefundorderTime()) + "  \n";
            footTitle = "--订单退款-- \n";
        } else {
            //取消信息
            reason = "取消原因：" + takeOut.getRefundorderReason() + "\n";
            // Cancel time is converted by utc2local, as the other order times are.
            cancelTime = "取消时间：" + CommonUtils.utc2local(takeOut.getCancelorderTime()) + "  \n";
            footTitle = "--订单取消-- \n";
        }
        try {
            woyouService.sendRAWData(BluetoothPrinterUtils.RESET, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_CENTER, null);

            printText(print_title);//外卖型号 外卖单号
            printText(shopName);//shopName

            // Only the cancellation or refund title is printed at double height and width. The
            // number and shop name above stay normal size.
            woyouService.sendRAWData(BluetoothPrinterUtils.DOUBLE_HEIGHT_WIDTH, null);
            printText(footTitle);//--订单取消-- / --订单退款--
            woyouService.sendRAWData(BluetoothPrinterUtils.NORMAL, null);
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            printText("-------------------------------\n");
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD, null);//加粗
            woyouService.sendRAWData(BluetoothPrinterUtils.ALIGN_LEFT, null);
            printText(reason);//取消原因
            woyouService.sendRAWData(BluetoothPrinterUtils.BOLD_CANCEL, null);//取消加粗
            printText(cancelTime);//取消时间
            printText("-------------------------------\n");


            printTail();
        } catch (RemoteException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("打印出错");
        }

    }
}
