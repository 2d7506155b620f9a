/*
 * Walks through the printer setup screens under Robolectric. LAN slots go through
 * WiFiPrintSettingActivity and WiFiPrinterUtils against a local socket printer, and the built-in
 * printer through SunMiPrintSettingActivity and AidlUtil. A Bluetooth printer goes through search,
 * connect and the RFCOMM socket's output sink, and cloud printers are added, listed, switched,
 * test-printed and deleted over the backend. The package-visible static helpers read view text,
 * take the next started activity, force a RecyclerView layout, and click followed by a main-looper
 * idle. tearDown resets every printer singleton before stopping the server, so connection state
 * held in them does not carry over between tests.
 */
package com.rallemex.qiaocui.print;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.ui.my.BluetoothPrintSettingActivity;
import com.rallemex.qiaocui.ui.my.BluetoothSearchActivity;
import com.rallemex.qiaocui.ui.my.NetworkPrintSettingActivity;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.ui.my.SunMiPrintSettingActivity;
import com.rallemex.qiaocui.ui.my.WiFiPrintSettingActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.qiaocui.util.print.AidlUtil;
import com.rallemex.qiaocui.util.print.BluetoothJoinUtils;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.UUID;

import server.StandInServer;

import static com.rallemex.qiaocui.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting up the printers: the settings hub, LAN, Sunmi, Bluetooth and cloud printers. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSetupTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    @After
    public void tearDown() {
        // Three LAN slots, 0 to 2, matching the slots filled in
        // aFreedLanSlotOffersTheAddEntryAgain.
        for (int i = 0; i < 3; i++) {
            WiFiPrinterUtils.init().disConnectToPrinter(i);
        }
        // Releases the Bluetooth link and the printer-service binding, both held by singletons,
        // before the server goes down.
        BluetoothJoinUtils.initialization().disconnect();
        AidlUtil.getInstance().disconnectPrinterService(RuntimeEnvironment.getApplication());
        server.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity intent recorded by the application shadow. It returns null when none
     * was started, which the declined-Bluetooth test relies on.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A RecyclerView in a Robolectric activity has no children until it is measured and laid out.
     * The 480 by 800 bounds let it bind its first row, which is then returned.
     */
    static View firstRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper for a second runs posted UI work and short delayed callbacks
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void lanPrinterConnectsAndPrintsTheTestSlip() throws Exception {
        PrintDevices.LanPrinter lan = new PrintDevices.LanPrinter(0, false);
        java.util.List<Integer> posted = new java.util.ArrayList<>();
        // Collects the type of every RxBus message posted on code 2001. A successful LAN connect
        // must post exactly one message, of type 9001.
        RxBus.getDefault().toObservable(2001, MyRxBusMessage.class).subscribe(message -> posted.add(message.getType()));
        Activity screen = Robolectric.buildActivity(WiFiPrintSettingActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // One button toggles the connection: it reads "connect" before connecting and "disconnect"
        // after.
        assertEquals("连接", text(screen, R.id.disconnect));
        ((TextView) screen.findViewById(R.id.name)).setText("127.0.0.1");
        ((TextView) screen.findViewById(R.id.hint)).setText(String.valueOf(lan.port()));
        click(screen, R.id.disconnect);
        await(() -> WiFiPrinterUtils.init().getConnectState()[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("断开连接", text(screen, R.id.disconnect));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // The address is stored under 1wifiAddr0, whose last character is the slot index.
        assertEquals("127.0.0.1", SPUtils.getString("1wifiAddr0", ""));
        assertEquals(java.util.Collections.singletonList(9001), posted);

        click(screen, R.id.testPrint);
        // The test slip names the slot as "网口打印机 1", one more than slot index 0.
        await(() -> lan.received().contains("打印机连接成功"));
        assertTrue(lan.received().contains("网口打印机 1"));
        lan.server.close();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void hubListsTheConnectedPrintersAndSwitchesTheSunMiOn() throws Exception {
        PrintDevices.LanPrinter lan = new PrintDevices.LanPrinter(0, false);
        woyou.aidlservice.jiuiv5.IWoyouService.StandIn sunMi = PrintDevices.sunMi();
        // Connecting slot 1 shows wifiPrint2 and hides wifiPrint1, because row ids count from 1
        // while slots count from 0.
        WiFiPrinterUtils.init().connectToPrinter(1, "127.0.0.1", lan.port());
        await(() -> WiFiPrinterUtils.init().getConnectState()[1]);

        Activity hub = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        assertEquals("已连接的打印机", text(hub, R.id.title1));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.wifiPrint2).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.wifiPrint1).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.bluetoothPrint).getVisibility());
        // The built-in printer service starts switched off. Clicking its row opens the settings
        // screen read back through next().
        assertEquals("商米打印服务关闭中", text(hub, R.id.sunMiPrint));
        click(hub, R.id.sunMiPrint);

        Activity screen = Robolectric.buildActivity(SunMiPrintSettingActivity.class, next()).setup().get();
        click(screen, R.id.disconnect);
        // Switching it on binds through AidlUtil and also stores SunMiPrint as true.
        assertTrue(AidlUtil.getInstance().isConnect() && SPUtils.getBoolean("SunMiPrint", false));
        assertEquals("关闭打印", text(screen, R.id.disconnect));
        click(screen, R.id.testPrint);
        assertTrue(sunMi.printed().contains("打印机连接成功"));
        lan.server.close();
    }

    @Test
    public void aFreedLanSlotOffersTheAddEntryAgain() throws Exception {
        PrintDevices.LanPrinter lan = new PrintDevices.LanPrinter(0, false);
        // Filling all three slots hides the wifiPrint add entry. After slot 1 is freed, a pause
        // and resume make the hub show the entry again, so the free-slot count is read on resume
        // and not only at creation.
        for (int i = 0; i < 3; i++) {
            // Copied because the await lambda needs an effectively final variable.
            int slot = i;
            WiFiPrinterUtils.init().connectToPrinter(slot, "127.0.0.1", lan.port());
            await(() -> WiFiPrinterUtils.init().getConnectState()[slot]);
        }
        ActivityController<PrintSettingActivity> hub = Robolectric.buildActivity(PrintSettingActivity.class).setup();
        assertEquals(View.GONE, hub.get().findViewById(R.id.wifiPrint).getVisibility());
        WiFiPrinterUtils.init().disConnectToPrinter(1);
        hub.pause().resume();
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.wifiPrint).getVisibility());
        lan.server.close();
    }

    @Test
    public void aDeclinedBluetoothRequestAsksAgainOnTheNextAdd() throws Exception {
        Activity hub = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        click(hub, R.id.addBluetoothPrint);
        // Committing the hub's dialog leads to the system request to enable Bluetooth.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        Intent request = next();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // After a declined request, the next add click must start no activity and show the dialog
        // again.
        shadowOf(hub).receiveResult(request, Activity.RESULT_CANCELED, null);
        click(hub, R.id.addBluetoothPrint);
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bluetoothPrinterIsFoundConnectedAndPrints() throws Exception {
        // After PrintDevices.bluetoothPrinter(), the search list's first row must show the device
        // as paired. Tapping the row finishes the search and starts the settings screen.
        PrintDevices.bluetoothPrinter();
        Activity search = Robolectric.buildActivity(BluetoothSearchActivity.class).setup().get();
        // Runs pending main-looper work so the found devices reach the adapter before layout.
        shadowOf(Looper.getMainLooper()).idle();
        View row = firstRow(search.findViewById(R.id.content));
        assertEquals("BT-58 打印机", ((TextView) row.findViewById(R.id.bluetoothName)).getText().toString());
        assertEquals("已配对", ((TextView) row.findViewById(R.id.bluetoothStatus)).getText().toString());
        row.findViewById(R.id.item).performClick();
        assertTrue(search.isFinishing());

        Activity screen = Robolectric.buildActivity(BluetoothPrintSettingActivity.class, next()).setup().get();
        click(screen, R.id.disconnect);
        await(() -> "断开连接".equals(text(screen, R.id.disconnect)));
        // getLastBluetooth holds the address of the connected device.
        assertEquals(PrintDevices.BT_ADDRESS, BluetoothJoinUtils.initialization().getLastBluetooth().getBluetoothAddress());

        click(screen, R.id.testPrint);
        // Looks up the socket for BT_ADDRESS with the standard Serial Port Profile UUID and reads
        // the bytes written to its output sink. The extra 200 ms lets more of the slip arrive
        // before available() sizes the read.
        BluetoothSocket socket = shadowBluetoothSocket();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        await(() -> sink.available() > 0);
        Thread.sleep(200);
        byte[] got = new byte[sink.available()];
        sink.read(got);
        assertTrue(PrintDevices.text(got).contains("蓝牙打印机"));
    }

    @Test
    public void bluetoothPrinterThatRefusesShowsTheErrorDialog() throws Exception {
        PrintDevices.bluetoothPrinter();
        BluetoothSocket socket = shadowBluetoothSocket();
        // The connect failure is armed, and the stored name and address are set, before the hub is
        // created. The hub's reconnect attempt must then end in the error dialog while the add
        // entry stays visible.
        shadowOf(socket).setConnectException(new IOException("refused"));
        socket.close();
        SPUtils.putString("bluetoothName", "BT-58 打印机");
        SPUtils.putString("bluetoothAddress", PrintDevices.BT_ADDRESS);

        Activity hub = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("打印机连接失败，请确认打印机已开启", ((TextView) dialog.findViewById(R.id.hint)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.addBluetoothPrint).getVisibility());
    }

    private static BluetoothSocket shadowBluetoothSocket() throws IOException {
        return android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PrintDevices.BT_ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    @Test
    public void cloudPrinterEntryOffersItsPluginUntilTheShopHasIt() throws Exception {
        Activity hub = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // Without isNetworkPrint set, the cloud entry opens the plugin details page, and its name
        // loads from the backend.
        click(hub, R.id.networkPrint);
        Activity details = Robolectric.buildActivity(PlugInDetailsActivity.class, next()).setup().get();
        await(() -> "云打印".equals(text(details, R.id.tvName)));
    }

    @Test
    public void cloudPrinterIsAddedListedSwitchedTestedAndDeleted() throws Exception {
        // With isNetworkPrint set and an empty networkInfo, the screen adds a new printer. Its
        // model name arrives from the backend before the fields are filled.
        SPUtils.putBoolean("isNetworkPrint", true);
        Activity add = Robolectric.buildActivity(NetworkPrintSettingActivity.class,
                new Intent().putExtra("networkInfo", "")).setup().get();
        await(() -> "飞蛾云".equals(text(add, R.id.networkName)));
        ((TextView) add.findViewById(R.id.printNumber)).setText("SN1");
        ((TextView) add.findViewById(R.id.printPass)).setText("KEY1");
        ((TextView) add.findViewById(R.id.printName)).setText("吧台");
        // On this screen, the disconnect view acts as the submit button.
        click(add, R.id.disconnect);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity hub = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        RecyclerView list = hub.findViewById(R.id.rvNetwork);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = firstRow(list);
        // The row title joins the model and the serial number with a dash.
        assertEquals("飞蛾云—SN1", ((TextView) row.findViewById(R.id.sunMiPrint)).getText().toString());
        assertEquals("开启中", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        row.findViewById(R.id.item).performClick();

        Activity edit = Robolectric.buildActivity(NetworkPrintSettingActivity.class, next()).setup().get();
        await(() -> "吧台".equals(text(edit, R.id.printName)));
        click(edit, R.id.testPrint);
        await(() -> "已发送打印指令，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        // openPrint switches the printer off, so the test print that follows is refused with the
        // closed-printer toast.
        click(edit, R.id.openPrint);
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        click(edit, R.id.testPrint);
        await(() -> "打印机已关闭".equals(ShadowToast.getTextOfLatestToast()));
        click(edit, R.id.delete);
        // The success toast is checked only once the screen is finishing after the delete.
        await(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
