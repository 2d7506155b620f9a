/*
 * Drives the print paths end to end under Robolectric, against a local backend and a socket
 * printer from PrintDevices.LanPrinter. Push messages are fed straight into MyReceiver and start
 * PrintService or TablePrintService, and the slips those services send are read back from the
 * printer socket. A payment push is checked through its notification and through the order in
 * which its sounds play in SoundPool. AppUpdate is checked before and after the backend's version
 * entry is raised. Each test signs in first, and tearDown drops WiFi slot 0 before it closes the
 * printer socket and stops the server.
 */
package com.rallemex.qiaocui.print;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.receiver.MyReceiver;
import com.rallemex.qiaocui.service.PrintService;
import com.rallemex.qiaocui.service.TablePrintService;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.util.AppUpdate;
import com.rallemex.qiaocui.util.ReceivableAudioUtil;
import com.rallemex.qiaocui.util.print.WiFiPrinterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

import static com.rallemex.qiaocui.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The print jobs: slips on the printers, the pushes, the voice and the self-update. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {
    /**
     * Started anew for each test. The self-update test reaches into its seed field to change the
     * app version entry.
     */
    private StandInServer server;
    private PrintDevices.LanPrinter lan;
    /**
     * Robolectric's application: the receiver context, and the source of started-service records
     * and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Signs in with "1" as the last argument, matching the ShopId "1" that the push tests
        // expect to be acted on.
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
        lan = new PrintDevices.LanPrinter(0, false);
    }

    @After
    public void tearDown() throws Exception {
        // Order matters here: the client side of slot 0 is dropped before the LanPrinter's server
        // socket is closed.
        WiFiPrinterUtils.init().disConnectToPrinter(0);
        lan.server.close();
        server.stop();
    }

    private void connectLanPrinter() throws Exception {
        // One copy each for the buyerNum and kitchenNum settings; the trailing digit matches the
        // slot index passed to connectToPrinter.
        SPUtils.putInt("buyerNum0", 1);
        SPUtils.putInt("kitchenNum0", 1);
        WiFiPrinterUtils.init().connectToPrinter(0, "127.0.0.1", lan.port());
        // Connecting happens asynchronously. await polls until getConnectState()[0] is true, so
        // later prints find the slot connected.
        await(() -> WiFiPrinterUtils.init().getConnectState()[0]);
    }

    private void push(String data) {
        JsonObject extra = new JsonObject();
        extra.addProperty("data", data);
        // The message JSON is nested as a string under "data" inside the JSON held by the EXTRA
        // extra. onReceive is called directly instead of going through broadcast delivery.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra.toString()));
    }

    /**
     * Places a table order for shop 1 with one dish (id 1, count 2) through PayApi and blocks for
     * the reply. It reads result.id from the body and marks that order paid on the server before
     * returning the id.
     */
    private String paidOrder() throws Exception {
        CashierBean.CashierInfoBean dish = new CashierBean.CashierInfoBean();
        dish.setId("1");
        dish.setCount("2");
        AddOrderBean order = new AddOrderBean();
        order.setShopId("1");
        order.setType("1");
        order.setOpenType("1");
        order.setGoods(Collections.singletonList(dish));
        String body = RisHttp.createApi(PayApi.class, true).AddTableOrder(order).toBlocking().first().string();
        String id = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
        server.markPaid(id);
        return id;
    }

    @Test
    public void pushedTakeOutIsAnnouncedAndPrintedOnTheLanPrinter() throws Exception {
        connectLanPrinter();
        push("{\"ShopId\":\"2\",\"Type\":\"5\",\"OrderId\":\"900001\"}");
        // A push for shop 2 must start no service.
        assertNull(shadowOf(app).getNextStartedService());

        push("{\"ShopId\":\"1\",\"Type\":\"5\",\"OrderId\":\"900001\"}");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PrintService.class.getName(), started.getComponent().getClassName());
        PrintService service = Robolectric.buildService(PrintService.class, started).create().startCommand(0, 1).get();
        // The kitchen summary marker is awaited as the last part to arrive. After that, the whole
        // received text is checked for the channel tag, paid state, dish and total of order
        // 900001.
        await(() -> lan.received().contains("(后厨总单)"));
        String slip = lan.received();
        assertTrue(slip, slip.contains("美团#1#") && slip.contains("已支付") && slip.contains("宫保鸡丁") && slip.contains("应付：40.5元"));
        service.onDestroy();
        // the system restarts the sticky service with no intent: the minute poll still asks for shop 1
        PrintService restarted = Robolectric.buildService(PrintService.class).create().get();
        restarted.onStartCommand(null, 0, 2);
        // shopId is read by reflection: even with a null intent, the restarted service still holds
        // "1".
        assertEquals("1", ReflectionHelpers.getField(restarted, "shopId"));
        restarted.onDestroy();
    }

    @Test
    public void pushedTableOrderPrintsItsCheckoutSlip() throws Exception {
        connectLanPrinter();
        String id = paidOrder();
        // Type 4 with PrintType 3 is expected to start TablePrintService, not PrintService.
        push("{\"ShopId\":\"1\",\"Type\":\"4\",\"PrintType\":\"3\",\"OrderId\":\"" + id + "\"}");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TablePrintService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TablePrintService.class, started).create().startCommand(0, 1);
        // the system restarts the sticky service with no intent
        Robolectric.buildService(TablePrintService.class).create().get().onStartCommand(null, 0, 2);
        // Either the first start or the restart may produce the slip. The test awaits only the
        // received-amount line and accepts either of the two slip titles.
        await(() -> lan.received().contains("实收"));
        String slip = lan.received();
        assertTrue(slip, slip.contains("收银结账") || slip.contains("快捷开单"));
        // X2 is the count set in paidOrder.
        assertTrue(slip, slip.contains("宫保鸡丁") && slip.contains("X2") && slip.contains("合计：56.00元"));
    }

    @Test
    public void paymentPushIsAnnouncedAmountByAmountAndNotified() throws Exception {
        // PayType 2 with a TotalMoney of 105.5. MoneySplit gives the amount as six spoken
        // characters, one per sound.
        push("{\"ShopId\":\"1\",\"Type\":\"1\",\"PayType\":\"2\",\"TotalMoney\":\"105.5\","
                + "\"MoneySplit\":[\"壹\",\"佰\",\"零\",\"伍\",\"点\",\"伍\"]}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 carries text built from the pay type and the total.
        assertEquals("微信收款：105.5元", shadowOf(shadowOf(manager).getNotification(1)).getContentText().toString());

        // The SoundPool sits two levels inside ReceivableAudioUtil's singleton and is reached
        // through soundUtils, then soundPool. Its shadow records playedSounds in order.
        Object soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(ReceivableAudioUtil.getInstance(), "soundUtils"), "soundPool");
        ShadowSoundPool shadow = shadowOf((android.media.SoundPool) soundPool);
        List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadow, "playedSounds");
        // Playback is spread over time, so the loop polls for up to 9 seconds for all nine sounds.
        // These are a lead-in, the pay-type sound, one sound per MoneySplit entry (6) and the
        // closing unit: 1 + 1 + 6 + 1 = 9.
        long end = System.currentTimeMillis() + 9000;
        while (played.size() < 9 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // idToRes maps each loaded sound id back to its raw resource, so playback can be compared
        // as resource ids.
        SparseIntArray resOf = ReflectionHelpers.getField(shadow, "idToRes");
        List<Integer> sounds = new ArrayList<>();
        for (ShadowSoundPool.Playback p : played) {
            sounds.add(resOf.get(p.soundId));
        }
        assertEquals(java.util.Arrays.asList(R.raw.diaoluo_da, R.raw.tts_wx, R.raw.tts_1, R.raw.tts_hundred, R.raw.tts_0,
                R.raw.tts_5, R.raw.tts_dot, R.raw.tts_5, R.raw.tts_yuan), sounds);
    }

    @Test
    public void selfUpdateOffersTheNewVersionOnlyWhenThereIsOne() throws Exception {
        Activity screen = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // The first check runs against the seeded version and must open no dialog. The sleep and a
        // second of main-looper idling give the version request time to finish.
        AppUpdate.update(screen);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        JsonObject version = ((JsonObject) ReflectionHelpers.getField(server, "seed")).getAsJsonObject("appVersion");
        // Raising versionCode to 2 in the server's seed makes the next check see a newer version.
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "2.0");
        version.addProperty("changeLog", "修复打印");
        PrintDevices.downloads();
        AppUpdate.update(screen);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog hint joins versionName and changeLog across two lines.
        assertEquals("发现新版本 2.0\n修复打印", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint)).getText().toString());
    }
}
