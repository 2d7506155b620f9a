/*
 * Drives the cashier's payment screens end to end against the server set up by CashierJobsTest,
 * whose setup, teardown and helpers this class reuses. Codes reach the capture screen through
 * CameraManager.showCode or through a QR frame fed to the camera's preview callback. Each test
 * then follows the result intent back to the settlement screen or to the next started activity.
 * Server state is checked last through the order and member lookups. Camera tests need the preview
 * surface reported as created first, which surfaceReady does.
 */
package com.rallemex.qiaocui.cashier;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.InputAmountActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.ui.cashier.ScanCodeActivity;
import com.rallemex.qiaocui.ui.cashier.SettlementActivity;
import com.rallemex.qiaocui.ui.home.WriteOffActivity;
import com.rallemex.scancodelibrary.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.rallemex.qiaocui.cashier.CashierJobsTest.get;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.open;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.order;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.pass;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.payWith;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.payDialog;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.settlement;
import static com.rallemex.qiaocui.cashier.CashierJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanned, QR, member-card, write-off and quick-cashier payments against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reuses the cashier tests' setup on a fresh instance, so both classes start from the same
        // server and login state.
        new CashierJobsTest().setUp();
    }

    @After
    public void tearDown() {
        // Closes whatever CashierJobsTest opened so a screen or camera left from one test cannot
        // answer codes shown in the next.
        CashierJobsTest.closeAll();
    }

    /** The capture screen with its camera surface ready. */
    private static CaptureCodeActivity capture(Intent intent) {
        // Every capture test goes through here, so the screen always has its surface callbacks run
        // before a code is shown.
        return surfaceReady(open(CaptureCodeActivity.class, intent));
    }

    /** Tells the screen its preview surface exists, as the system does once the surface is made. */
    private static <T extends android.app.Activity> T surfaceReady(T activity) {
        SurfaceView preview = activity.findViewById(R.id.capture_preview);
        // Robolectric's fake holder only records the callbacks the activity registered, so each
        // one is called by hand with the view's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return activity;
    }

    /**
     * Builds the capture intent directly rather than from a settlement screen, with an empty
     * offlineOrderId; money may be empty too, as in the write-off scans.
     */
    private static Intent scan(String money, int paytype) {
        return new Intent(RuntimeEnvironment.getApplication(), CaptureCodeActivity.class)
                .putExtra("shopId", "1").putExtra("paytype", paytype).putExtra("money", money).putExtra("offlineOrderId", "");
    }

    private static String prompt() throws Exception {
        // Polls until the newest dialog is an AlertDialog that is showing, then reads its standard
        // message view; an earlier non-alert dialog would not satisfy the wait.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void scannedPayCodeIsPaidByTheHostAndTheGatewayAnswersUnpaid() throws Exception {
        SettlementActivity settlement = settlement();
        Intent intent = payWith(settlement, 1);
        CaptureCodeActivity activity = capture(intent);
        // The code is pushed through the camera manager as if decoded from the preview.
        CameraManager.showCode("134567890123456789");
        TestBackend.await(() -> shadowOf(activity).getResultCode() == 2001);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("134567890123456789", result.getStringExtra("code"));
        // The result carries payType 2, which is what the settlement screen receives with the
        // code.
        assertEquals(2, result.getIntExtra("payType", 0));
        // Lets 500 ms of scheduled work run so the finish posted after setting the result has
        // happened.
        pass(500);
        assertTrue(activity.isFinishing());
        // Hands the scan result back to the settlement screen by hand, as the framework would on
        // return; the screen then pays and shows the gateway's answer.
        shadowOf(settlement).receiveResult(intent, 2001, result);
        assertEquals("支付未完成，请让顾客确认支付或改用其他方式", prompt());
        // The order keeps status "2" because the payment was not completed.
        assertEquals("2", order(intent.getStringExtra("offlineOrderId")).get("orderStatus").getAsString());
    }

    @Test
    public void theCameraIsFreedInTheBackgroundAndScansAgainOnReturn() throws Exception {
        // setup() runs the activity through create, start and resume, so pause and resume below
        // follow the real lifecycle order.
        ActivityController<CaptureCodeActivity> screen = Robolectric.buildActivity(CaptureCodeActivity.class, payWith(settlement(), 1)).setup();
        surfaceReady(screen.get());
        screen.pause();
        // Reads the camera manager's private open flag to show that pausing released the camera.
        assertFalse(PaymentJobsTest.<Boolean>field(CameraManager.get(), "open"));
        screen.resume();
        // After resume the same screen still decodes a shown code, so the camera was reopened.
        CameraManager.showCode("134567890123456789");
        TestBackend.await(() -> shadowOf(screen.get()).getResultCode() == 2001);
        // Ends the lifecycle fully so the camera is released before the next test.
        screen.pause().stop().destroy();
    }

    @Test
    public void sunmiScannerReturnsTheCodeWithoutQuotes() throws Exception {
        // setClass keeps the extras built for the capture screen but targets the other scanner
        // screen.
        Intent intent = payWith(settlement(), 2).setClass(RuntimeEnvironment.getApplication(), ScanCodeActivity.class);
        ScanCodeActivity activity = surfaceReady(open(ScanCodeActivity.class, intent));
        Camera camera = field(activity, "mCamera");
        // The screen's own preview callback is attached to its camera by reflection so the frame
        // below reaches the decoder.
        camera.setPreviewCallback(field(activity, "previewCallback"));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is encoded with surrounding double quotes; the assertions show the screen
        // strips them and returns payType 3.
        shadowOf(camera).invokePreviewCallback(frame("\"284567890123456789\"", size.width, size.height));
        TestBackend.await(() -> shadowOf(activity).getResultCode() == 2001);
        assertEquals("284567890123456789", shadowOf(activity).getResultIntent().getStringExtra("code"));
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("payType", 0));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // The unchecked cast means a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) field.get(owner);
    }

    /** A grey camera frame showing text as a QR code. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // A YUV 4:2:0 frame is a full luminance plane of width*height bytes plus half as many
        // chroma bytes; for 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Filling everything with 0xF0 gives light luminance and flat chroma, so only the code's
        // dark modules stand out.
        Arrays.fill(frame, (byte) 0xF0);
        // The code is a square as tall as the frame and is drawn at the left of the luminance
        // plane, which requires width to be at least height so each code row stays inside its
        // frame row.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < height; x++) {
                // Dark modules become luminance 0; for 640x480 the code covers columns 0 to 479 of
                // every row.
                frame[y * width + x] = code.get(x, y) ? 0 : (byte) 0xF0;
            }
        }
        return frame;
    }

    @Test
    public void qrScreenWaitsUntilTheOrderIsPaid() throws Exception {
        Intent intent = payWith(settlement(), 1);
        CaptureCodeActivity activity = capture(intent);
        // Tapping the code view switches the screen to showing a QR code for the customer, after
        // which it polls the order.
        activity.findViewById(R.id.tvCode).performClick();
        // Three rounds of 2000 ms scheduler time plus a short real sleep give the screen several
        // polls while the order is still unpaid.
        for (int poll = 0; poll < 3; poll++) {
            pass(2000);
            Thread.sleep(300);
        }
        assertFalse(activity.isFinishing());
        CashierJobsTest.server.markPaid(intent.getStringExtra("offlineOrderId"));
        // Each wait round advances the scheduler so the next poll can see the paid order and
        // finish the screen.
        TestBackend.await(() -> {
            pass(500);
            return activity.isFinishing();
        });
        // A paid QR order returns result 2002 with the bill total as "56.0" and type "4", unlike
        // the scanned case's 2001.
        assertEquals(2002, shadowOf(activity).getResultCode());
        assertEquals("56.0", shadowOf(activity).getResultIntent().getStringExtra("totalPrice"));
        assertEquals("4", shadowOf(activity).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void memberCardPaysTheBill() throws Exception {
        SettlementActivity settlement = settlement();
        // Overriding paytype to 11 makes the scan a member-card payment instead of a pay code.
        Intent intent = payWith(settlement, 1).putExtra("paytype", 11);
        CaptureCodeActivity activity = capture(intent);
        CameraManager.showCode("MC10001");
        TestBackend.await(() -> shadowOf(activity).getResultCode() == 2001);
        // A member-card scan returns payType 29, which is later stored on the order.
        assertEquals(29, shadowOf(activity).getResultIntent().getIntExtra("payType", 0));
        shadowOf(settlement).receiveResult(intent, 2001, shadowOf(activity).getResultIntent());
        // Waits for the settlement screen's payment request to finish and start the completion
        // screen.
        TestBackend.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        assertEquals(PayOverActivity.class.getName(), shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());
        assertEquals("29", order(intent.getStringExtra("offlineOrderId")).get("payType").getAsString());
    }

    @Test
    public void unknownMemberCardShowsTheServersMessage() throws Exception {
        capture(scan("56.00", 11));
        CameraManager.showCode("MC99999");
        // The server's refusal text is shown as the dialog message.
        assertEquals("商户和会员卡不一致", prompt());
    }

    @Test
    public void writeOffOpensAmountEntryForACardAndTheWriteOffForAPlatformCode() throws Exception {
        // paytype 10 with no amount is the write-off scan; the screen decides where to go from the
        // scanned code.
        CaptureCodeActivity card = capture(scan("", 10));
        CameraManager.showCode("MC10001");
        TestBackend.await(card::isFinishing);
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(InputAmountActivity.class.getName(), next.getComponent().getClassName());
        // A member-card code opens amount entry with the card passed as the saosao extra.
        assertEquals("MC10001", next.getStringExtra("saosao"));
        CaptureCodeActivity coupon = capture(scan("", 10));
        // A 12-digit code is routed to WriteOffActivity instead.
        CameraManager.showCode("123456789012");
        TestBackend.await(coupon::isFinishing);
        next = shadowOf(coupon).getNextStartedActivity();
        assertEquals(WriteOffActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Opens amount entry for shop 1, presses the given keys in order, then commits; card is null
     * for the quick cashier.
     */
    private static InputAmountActivity amount(int type, String card, int... keys) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputAmountActivity.class)
                .putExtra("shopId", "1").putExtra("type", type).putExtra("saosao", card);
        InputAmountActivity activity = open(InputAmountActivity.class, intent);
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        activity.findViewById(R.id.commit).performClick();
        return activity;
    }

    @Test
    public void quickCashierTakesCash() throws Exception {
        // The quick-cashier action string must resolve through the manifest to amount entry.
        Intent tile = new Intent("78fe4edf841c4b87bd787e88149174f3.qiaochui");
        assertEquals(InputAmountActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tile, 0).activityInfo.name);
        InputAmountActivity activity = amount(0, null, R.id.btn_5);
        // Committing 5 opens the pay-method dialog, which is dismissed so the amount can be
        // re-entered.
        payDialog();
        ShadowDialog.getLatestDialog().dismiss();
        // Clear then 3, 0 makes the amount 30 before committing again.
        for (int key : new int[]{R.id.clear, R.id.btn_3, R.id.btn_0, R.id.commit}) {
            activity.findViewById(key).performClick();
        }
        // Picks the first entry of the pay-method dialog, which pays the 30 and opens the
        // completion screen.
        payDialog().getChildAt(0).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent over = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals(10, over.getIntExtra("type", 0));
        String id = ((OrderBean) over.getSerializableExtra("payCompleteBean")).getId();
        // The order is stored as 30.00 with status "3", and the completion screen gets type 10.
        assertEquals("30.00", order(id).get("totalPrice").getAsString());
        assertEquals("3", order(id).get("orderStatus").getAsString());
    }

    @Test
    public void refusedQuickAmountClosesItsPrompt() throws Exception {
        // This key sequence is refused with the enter-amount prompt rather than paid.
        amount(0, null, R.id.btn_t, R.id.btn_0, R.id.btn_0, R.id.btn_1);
        assertEquals("请输入金额", prompt());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal run before checking that the prompt is gone.
        pass(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void memberConsumptionIsRecordedOnTheCard() throws Exception {
        // Type 1 with card MC10001 and keys 5, 0 records a 50 consumption on that card.
        amount(1, "MC10001", R.id.btn_5, R.id.btn_0);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("消费成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.hint));
        // The member lookup then reports takeCount 4 for the card in shop 1.
        assertEquals(4, get("member/customer/check?user=MC10001&shopId=1").getAsJsonObject().get("takeCount").getAsInt());
    }
}
