/*
 * Supplies the printing devices used by tests or by a host run. LanPrinter is a loopback socket
 * server that stores everything it receives and can also echo it. text() strips ESC/POS commands
 * and raster images so that slips can be compared as GBK text. The sunMi, bluetoothPrinter and
 * downloads helpers register packages, a service binding and a paired device in Robolectric's
 * shadows, and forHost combines them all with console echo.
 */
package com.rallemex.qiaocui.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;

import woyou.aidlservice.jiuiv5.IWoyouService;

import static org.robolectric.Shadows.shadowOf;

/** The printing devices of a test or a host run: a LAN printer on loopback, the Sunmi service, one paired Bluetooth printer. */
public class PrintDevices {
    /**
     * Hardware address of the one paired Bluetooth device.
     */
    public static final String BT_ADDRESS = "00:11:22:33:44:55";

    /** A LAN printer: listens on a free loopback port and keeps the slips it receives. */
    public static class LanPrinter {
        public final ServerSocket server;
        private final ByteArrayOutputStream got = new ByteArrayOutputStream();

        public LanPrinter(int port, boolean echo) throws IOException {
            // Bound to loopback only, with a backlog of 5; port() reports the port actually bound.
            server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                // Serves one connection at a time until the socket is closed; closing makes accept
                // throw, the exception is swallowed, and the loop then ends.
                while (!server.isClosed()) {
                    try (Socket s = server.accept(); InputStream in = s.getInputStream()) {
                        byte[] buf = new byte[4096];
                        // read returns -1 at end of stream, which ends this connection and goes
                        // back to accept.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            // Writes are locked on got because received() reads the buffer from
                            // another thread.
                            synchronized (got) {
                                got.write(buf, 0, n);
                            }
                            if (echo) System.out.print(text(java.util.Arrays.copyOf(buf, n)));
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        public int port() {
            return server.getLocalPort();
        }

        public String received() {
            synchronized (got) {
                return text(got.toByteArray());
            }
        }
    }

    /** ESC/POS bytes as text, without the commands and images. */
    public static String text(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            // ESC followed by '@' is two bytes in all, so one more is skipped; any other ESC
            // command is treated as three bytes.
            if (b[i] == 0x1B) {
                i += b[i + 1] == '@' ? 1 : 2;
            } else if (b[i] == 0x1D) {
                // GS 'V' is skipped as four bytes; GS 'v' is a raster image whose 8-byte header
                // holds little-endian width at i+4 and height at i+6, so 7 plus width times height
                // is skipped, for example width 2 and height 3 skip 13. Any other GS command is
                // taken as three bytes.
                i += b[i + 1] == 'V' ? 3 : b[i + 1] == 'v' ? 7 + ((b[i + 4] & 0xff) + (b[i + 5] & 0xff) * 256) * ((b[i + 6] & 0xff) + (b[i + 7] & 0xff) * 256) : 2;
            } else {
                out.write(b[i]);
            }
        }
        // The remaining bytes are decoded as GBK.
        return new String(out.toByteArray(), Charset.forName("GBK"));
    }

    /** Installs the Sunmi printer service; the returned stand-in keeps what it prints. */
    public static IWoyouService.StandIn sunMi() {
        return sunMi(new IWoyouService.StandIn());
    }

    /**
     * Registers the package and maps the service intent to the given object, so that a bindService
     * call with this intent connects to it.
     */
    static IWoyouService.StandIn sunMi(IWoyouService.StandIn service) {
        PackageInfo info = new PackageInfo();
        info.packageName = "woyou.aidlservice.jiuiv5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.IWoyouService"), service);
        return service;
    }

    /** Switches Bluetooth on with one paired printer. */
    public static BluetoothDevice bluetoothPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is enabled, and the bonded set contains only this one device.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(BT_ADDRESS);
        shadowOf(device).setName("BT-58 打印机");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** Installs the system's download service, which the self-update uses. */
    public static void downloads() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The host's devices; the LAN printer prints what it receives. */
    public static void forHost() throws IOException {
        // Fixed port 9100 with echo on, so slips appear on the console as they arrive.
        LanPrinter lan = new LanPrinter(9100, true);
        System.out.println("LAN printer stand-in at 127.0.0.1 port " + lan.port());
        sunMi(new IWoyouService.StandIn() {
            @Override
            public void printText(String text, woyou.aidlservice.jiuiv5.ICallback callback) {
                super.printText(text, callback);
                System.out.print(text);
            }
        });
        // getOutputStreamSink exposes the bytes written to this shadow socket's output stream.
        InputStream bt = shadowOf(bluetoothPrinter().createRfcommSocketToServiceRecord(java.util.UUID.randomUUID())).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            while (true) {
                try {
                    // Read errors are retried every 200 ms; only an interrupt during that sleep
                    // ends the thread.
                    int n = bt.read(buf);
                    if (n > 0) System.out.print(text(java.util.Arrays.copyOf(buf, n)));
                } catch (IOException e) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ignored) {
                        return;
                    }
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Registers the downloads package last, after all the printers are set up.
        downloads();
    }
}
