/*
 * Keeps up to three TCP sockets to LAN printers, one per slot, and writes ready-made slip bytes to
 * them. init creates the singleton and starts a background connect for every slot that has a saved
 * address for the current shop. connectToPrinter saves the address and port, connects with a
 * two-second timeout, and swaps the new socket in under the instance lock. write sends on the
 * calling thread and drops the slot on an IOException, so getConnectState reports it as
 * disconnected until it is connected again. A slot index outside 0–2 throws.
 */
package com.rallemex.qiaocui.util.print;

import android.os.Handler;
import android.os.Looper;

import com.rallemex.bottlelib.util.DebugUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * LAN ("WiFi") printers: raw ESC/POS over TCP, three slots. The address of a slot is kept per shop
 * under "<shopId>wifiAddr<i>", its port under "<shopId>wifiPort<i>" (9100 when none), and reconnected on first use.
 * Connecting posts RxBus (2001, 9001) on the main thread, as the Bluetooth printer does.
 */
public class WiFiPrinterUtils {
    private static final int SLOTS = 3;
    private static final int PORT = 9100;
    private static WiFiPrinterUtils instance;
    /**
     * A null entry means the slot is unused or was dropped after a failed write.
     */
    private final Socket[] sockets = new Socket[SLOTS];
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized WiFiPrinterUtils init() {
        if (instance == null) {
            instance = new WiFiPrinterUtils();
            for (int i = 0; i < SLOTS; i++) {
                String addr = SPUtils.getString(Utils.getShopId() + "wifiAddr" + i, "");
                // An empty address marks a cleared slot, since disConnectToPrinter saves "", so no
                // connect is attempted for it.
                if (!addr.isEmpty()) {
                    instance.connectToPrinter(i, addr, SPUtils.getInt(Utils.getShopId() + "wifiPort" + i, PORT));
                }
            }
        }
        return instance;
    }

    public boolean[] getConnectState() {
        boolean[] state = new boolean[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            // isConnected stays true after close, which is why isClosed is also checked. A peer
            // that drops the connection is only noticed when a write fails.
            state[i] = sockets[i] != null && sockets[i].isConnected() && !sockets[i].isClosed();
        }
        return state;
    }

    /** Connects slot index in the background and keeps the address for the shop. */
    public void connectToPrinter(final int index, final String addr, final int port) {
        SPUtils.putString(Utils.getShopId() + "wifiAddr" + index, addr);
        SPUtils.putInt(Utils.getShopId() + "wifiPort" + index, port);
        // Settings are saved before the connect is tried, so an address that fails now is still
        // retried by init in a later process.
        SPUtils.putBoolean(Utils.getShopId() + "wifiPrint", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(addr, port), 2000);
                    synchronized (WiFiPrinterUtils.this) {
                        // Closes any earlier socket of this slot, so reconnecting does not leave
                        // the old connection open.
                        closeQuietly(sockets[index]);
                        sockets[index] = socket;
                    }
                    main.post(() -> RxBus.getDefault().post(2001, new MyRxBusMessage(9001)));
                } catch (IOException e) {
                    DebugUtil.error("WiFiPrinterUtils", "connect " + addr + ":" + port + " " + e.getMessage());
                    // On failure the slot keeps whatever socket it held before.
                    closeQuietly(socket);
                }
            }
        }).start();
    }

    public synchronized void disConnectToPrinter(int index) {
        closeQuietly(sockets[index]);
        sockets[index] = null;
        SPUtils.putString(Utils.getShopId() + "wifiAddr" + index, "");
        // Recomputes the wifiPrint flag from the slots still connected; every connect sets it to
        // true again.
        SPUtils.putBoolean(Utils.getShopId() + "wifiPrint", getConnectState()[0] || getConnectState()[1] || getConnectState()[2]);
    }

    public void printTest(int index) {
        // Slot index 0 is labelled printer 1.
        send(index, BluetoothPrinterUtils.testPage("网口打印机 " + (index + 1)));
    }

    /** Writes a slip (BluetoothPrinterUtils) to slot index in the background. */
    public void send(final int index, final byte[] data) {
        // The result of write is discarded here, so a failure only shows as the slot being
        // dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                write(index, data);
            }
        }).start();
    }

    /** Writes a slip to slot index; false (and the slot dropped) on failure. */
    public boolean write(int index, byte[] data) {
        final Socket socket = sockets[index];
        if (socket == null) {
            return false;
        }
        try {
            // Locking on the socket keeps two threads writing to the same slot, such as this send
            // thread and the print queue, from interleaving their bytes.
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            DebugUtil.error("WiFiPrinterUtils", "print " + e.getMessage());
            synchronized (this) {
                // The slot is cleared only if it still holds the failed socket, so a reconnect
                // made in the meantime is kept.
                if (sockets[index] == socket) {
                    closeQuietly(socket);
                    sockets[index] = null;
                }
            }
            return false;
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
