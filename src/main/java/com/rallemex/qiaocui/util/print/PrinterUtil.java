/*
 * Sends each kind of slip to every connected printer. Each send method passes print a Runnable for
 * the AidlUtil service and a Slips that builds the byte slip for copies 0 to 2. print stops with a
 * dialog when nothing is connected, and otherwise queues one job on a single thread. That job runs
 * the service print and then writes the counted copies to the Bluetooth printer and to each
 * connected LAN slot. Copy counts are read from preferences on every job, and a copy whose count
 * is 0 is never built.
 */
package com.rallemex.qiaocui.util.print;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.bean.TakeOutBean;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.RxTool.RxDialogPrintErr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints the slips on every connected printer: the Sunmi service (AidlUtil, copies "…NumSM"), the
 * Bluetooth printer (copies "buyerNumB", "merchantNumB", "kitchenNumB") and each LAN slot i
 * (copies "buyerNum<i>", "merchantNum<i>", "kitchenNum<i>"). Jobs run one after another off the
 * main thread. With no printer, the screen given by setContext shows "请设置打印设备"; when a
 * printer fails to take a slip, RxBus (2001, 201) asks that screen to show the printer dialog.
 */
public class PrinterUtil {
    private static final String SUNMI_PACKAGE = "woyou.aidlservice.jiuiv5";
    /**
     * Each key gets the printer's suffix appended; the array index is also the copy number passed
     * to Slips.copy.
     */
    private static final String[] COPIES = {"buyerNum", "merchantNum", "kitchenNum"};
    private static PrinterUtil instance;

    /**
     * A single worker thread runs jobs in the order they were queued, so two slips never
     * interleave on the same printer.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Activity context;

    /** The slip of one copy: 0 the buyer's, 1 the merchant's, 2 the kitchen's; null when that copy is not printed. */
    private interface Slips {
        byte[] copy(int copy);
    }

    private interface Printer {
        boolean write(byte[] data);
    }

    /**
     * Lazy singleton. The first call runs the constructor, which may reconnect the service using
     * the application context.
     */
    public static synchronized PrinterUtil getInstance() {
        if (instance == null) {
            instance = new PrinterUtil();
        }
        return instance;
    }

    private PrinterUtil() {
        // The Sunmi service comes back on when the user left it on (SunMiPrintSettingActivity keeps "SunMiPrint").
        if (SPUtils.getBoolean("SunMiPrint", false) && isSunMiPrint()) {
            AidlUtil.getInstance().connectPrinterService(Utils.getContext());
        }
    }

    /** The screen that shows the print prompts; null in the background. */
    public void setContext(Activity context) {
        this.context = context;
    }

    /** Set when the shop has the print plugin. */
    public boolean getPrintPermission() {
        return SPUtils.getBoolean("isPrint", false);
    }

    /** True when some printer is connected. */
    public boolean getPrinterState() {
        // LAN state comes from WiFiPrinterUtils.init(). On its first call, init only starts
        // background connects for saved slots, so those slots still read false right afterwards.
        if (BluetoothJoinUtils.initialization().isConnected() || AidlUtil.getInstance().isConnect()) {
            return true;
        }
        for (boolean connected : WiFiPrinterUtils.init().getConnectState()) {
            if (connected) {
                return true;
            }
        }
        return false;
    }

    /** True on a device with the Sunmi printer service. */
    public boolean isSunMiPrint() {
        try {
            Utils.getContext().getPackageManager().getPackageInfo(SUNMI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Dine-in slips: type 0 new order, 1 dishes added, 2 dishes returned, 4 checkout. */
    public void sendDataPrint(final int type, final OrderBean order) {
        // The buyer copy is always built. The merchant copy exists only for new orders and
        // checkouts, and is always built in the checkout layout (type 4). The kitchen copy is null
        // for checkouts.
        print(() -> AidlUtil.getInstance().printDiningTable(type, order), copy -> copy == 0
                ? BluetoothPrinterUtils.diningTable(true, type, order) : copy == 1
                ? (type == 0 || type == 4 ? BluetoothPrinterUtils.diningTable(false, 4, order) : null)
                : BluetoothPrinterUtils.diningTableKitchen(type, order));
    }

    public void sendTakeOutPrint(final TakeOutBean order) {
        print(() -> AidlUtil.getInstance().printTakeOut(order), copy -> BluetoothPrinterUtils.takeOut(copy, order));
    }

    /** Take-out cancel or refund slips, for the merchant and the kitchen. */
    public void sendTakeOutCanclePrint(final TakeOutBean order) {
        // Copy 0 is null, so no customer copy is ever printed for a cancel or refund.
        print(() -> AidlUtil.getInstance().printTakeOutCancel(order), copy -> copy == 0 ? null : BluetoothPrinterUtils.takeOutCancel(order));
    }

    private void print(final Runnable sunMi, final Slips slips) {
        // The screen is captured when the job is queued, so a later setContext does not change
        // which screen gets the failure event.
        final Activity host = context;
        if (!getPrinterState()) {
            if (host != null && !host.isFinishing()) {
                new RxDialogPrintErr(host).show();
            }
            return;
        }
        queue.execute(() -> {
            // The service job runs first, and its outcome does not affect failed.
            if (AidlUtil.getInstance().isConnect()) {
                sunMi.run();
            }
            boolean failed = false;
            if (BluetoothJoinUtils.initialization().isConnected()) {
                failed = !send("B", slips, data -> BluetoothJoinUtils.initialization().write(data));
            }
            boolean[] slots = WiFiPrinterUtils.init().getConnectState();
            for (int i = 0; i < slots.length; i++) {
                // Holds a final copy of the loop index so the lambda can use it.
                final int slot = i;
                if (slots[i] && !send(String.valueOf(i), slips, data -> WiFiPrinterUtils.init().write(slot, data))) {
                    failed = true;
                }
            }
            // The event is sent only when a screen was set at queue time, and it is posted through
            // the main-thread Handler.
            if (failed && host != null) {
                main.post(() -> RxBus.getDefault().post(2001, new MyRxBusMessage(201)));
            }
        });
    }

    /** Prints each copy as many times as the printer's count under COPIES[copy] + key says. */
    private boolean send(String key, Slips slips, Printer printer) {
        for (int copy = 0; copy < COPIES.length; copy++) {
            int count = SPUtils.getInt(COPIES[copy] + key, 0);
            // The slip is built once per copy and written count times. Example: buyerNumB = 2
            // builds the buyer slip once and writes it twice. The first failed write stops the
            // remaining copies for this printer and returns false.
            byte[] data = count > 0 ? slips.copy(copy) : null;
            for (int i = 0; data != null && i < count; i++) {
                if (!printer.write(data)) {
                    return false;
                }
            }
        }
        return true;
    }
}
