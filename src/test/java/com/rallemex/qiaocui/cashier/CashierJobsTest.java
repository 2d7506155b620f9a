/*
 * Runs the cashier flow end to end on Robolectric against a StandInServer: open the bill screen,
 * add dishes to the cart, commit to settlement, choose a payment type in the pay dialog, and pay
 * cash. Each test grants camera and storage permission, starts a fresh server and signs the owner
 * in with shop 1. Every screen is opened through open, so closeAll can destroy it and stop the
 * server afterwards. The helpers build on each other: cashier waits for the dishes, settlement
 * adds two of the first dish and follows the commit intent, and payWith submits and taps a
 * pay-dialog row. order and get read the server's state back to check what the screens sent.
 */
package com.rallemex.qiaocui.cashier;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.CashPayActivity;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.ui.cashier.SettlementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bill, settlement, pay dialog and cash jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {
    /**
     * Static so the static helpers can reach it; every setUp replaces it with a newly started
     * server.
     */
    static StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Granted before any screen starts, so the screens find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = TestBackend.start();
        // Shop id 1 matches the shopId extra that cashier puts on its intent.
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Static and shared by all tests; closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the system would; closeAll ends them, so none hears a later test's bus messages. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the returned
        // screen is resumed and on screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy follow the normal lifecycle order. The server stops only
            // after every screen is gone.
            controller.pause().stop().destroy();
        }
        opened.clear();
        server.stop();
    }

    static JsonObject order(String id) throws Exception {
        // Reads the order as the server holds it, so tests can check its orderStatus and
        // totalPrice.
        return get("api/services/app/OrderService/GetTableOrderByIdFromCache?orderId=" + id).getAsJsonObject();
    }

    /** The result the stand-in server gives for a signed-in GET. */
    static com.google.gson.JsonElement get(String path) throws Exception {
        // Sends the token saved by signIn, so a user must be signed in here. Gson's get returns
        // null if the envelope has no result field.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + Utils.getUserInfo().getToken()).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().get("result");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void pass(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that come due within that
        // time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static CashierActivity cashier() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("shopId", "1").putExtra("orderType", 1);
        CashierActivity activity = open(CashierActivity.class, intent);
        RecyclerView dishes = activity.findViewById(R.id.cartInfo);
        // Waits until both categories are in the adapter and laid out as child views, since dish
        // reaches into the children.
        TestBackend.await(() -> dishes.getAdapter().getItemCount() == 2 && dishes.getChildCount() == 2);
        return activity;
    }

    /** A dish row of the right list: category, row. */
    static View dish(Activity activity, int category, int row) {
        RecyclerView dishes = activity.findViewById(R.id.cartInfo);
        // category indexes the laid-out children of cartInfo, and row indexes the children of that
        // category's inner itemContent list. Only rows that are on screen can be reached.
        return ((RecyclerView) dishes.getChildAt(category).findViewById(R.id.itemContent)).getChildAt(row);
    }

    /** Two of the first dish (28.00 each) in the cart, committed: the settlement screen. */
    static SettlementActivity settlement() throws Exception {
        CashierActivity cashier = cashier();
        View row = dish(cashier, 0, 0);
        row.findViewById(R.id.cartAdd).performClick();
        row.findViewById(R.id.cartAdd).performClick();
        cashier.findViewById(R.id.commit).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue. Robolectric does not
        // start the activity, so it is opened here by hand.
        Intent next = shadowOf(cashier).getNextStartedActivity();
        return open(SettlementActivity.class, next);
    }

    /** The pay dialog's list, once it shows. */
    static RecyclerView payDialog() throws Exception {
        // Waits for a showing dialog whose list has at least one laid-out row, since rows are
        // tapped by child index.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent)).getChildCount() > 0);
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent);
    }

    /** Submits the bill and taps row `row` of the pay dialog: the screen it opens. */
    static Intent payWith(SettlementActivity settlement, int row) throws Exception {
        settlement.findViewById(R.id.commit).performClick();
        // row is a child index of the laid-out list: 0 is cash and 1 is the first non-cash type.
        payDialog().getChildAt(row).performClick();
        return shadowOf(settlement).getNextStartedActivity();
    }

    @Test
    public void openBillFillsTheCartAndCommitsToSettlement() throws Exception {
        CashierActivity activity = cashier();
        View row = dish(activity, 0, 0);
        row.findViewById(R.id.cartAdd).performClick();
        row.findViewById(R.id.cartAdd).performClick();
        dish(activity, 1, 0).findViewById(R.id.cartAdd).performClick();
        View bar = activity.findViewById(R.id.llCarButton);
        // 2 × 28.00 plus one dish from the second category gives 64.00, so that dish costs 8.00.
        // cartNum is read from the decor view, not from the bar.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.cartNum));
        assertEquals("64.00", text(bar, R.id.money));
        activity.findViewById(R.id.clear).performClick();
        // After clear the total shows as 0, not 0.00.
        assertEquals("0", text(bar, R.id.money));
        // The row is looked up again after clear rather than reusing the earlier view.
        row = dish(activity, 0, 0);
        row.findViewById(R.id.cartAdd).performClick();
        activity.findViewById(R.id.commit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The settlement intent carries the total and the item count as strings.
        assertEquals("28.00", next.getStringExtra("money"));
        assertEquals("1", next.getStringExtra("number"));
    }

    @Test
    public void plusStopsAtTheStock() throws Exception {
        CashierActivity activity = cashier();
        View add = dish(activity, 1, 0).findViewById(R.id.cartAdd);
        // 51 taps against a stock of 50: the last tap is refused with a toast and the count stays
        // at 50.
        for (int i = 0; i < 51; i++) {
            add.performClick();
        }
        assertEquals("库存不足51", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(activity.getWindow().getDecorView(), R.id.cartNum));
    }

    @Test
    public void settlementSubmitsTheOrderAndOpensTheFirstPayDialog() throws Exception {
        SettlementActivity activity = settlement();
        activity.findViewById(R.id.commit).performClick();
        RecyclerView types = payDialog();
        // After submitting, the commit button's text changes and the dialog lists three payment
        // types, with cash first.
        assertEquals("去支付", text(activity.getWindow().getDecorView(), R.id.commit));
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("现金", text(types.getChildAt(0), R.id.tvItem));
    }

    @Test
    public void firstNonCashTapOpensTheScanner() throws Exception {
        Intent scan = payWith(settlement(), 1);
        assertEquals(CaptureCodeActivity.class.getName(), scan.getComponent().getClassName());
        // Row 1 opens CaptureCodeActivity with paytype 2, and before any payment the server
        // already stores the submitted order with orderStatus 2.
        assertEquals(2, scan.getIntExtra("paytype", 0));
        assertEquals("2", order(scan.getStringExtra("offlineOrderId")).get("orderStatus").getAsString());
    }

    private CashPayActivity cashPay() throws Exception {
        // Row 0 is cash, so the started intent is for CashPayActivity.
        return open(CashPayActivity.class, payWith(settlement(), 0));
    }

    @Test
    public void cashGivesChangeAndPays() throws Exception {
        CashPayActivity activity = cashPay();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.btn_1).performClick();
        activity.findViewById(R.id.btn_00).performClick();
        // Keys 1 then 00 enter 100; against the 56.00 total the change field shows 44.00.
        assertEquals("44.00", text(root, R.id.edChange));
        activity.findViewById(R.id.commit).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent over = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOverActivity.class.getName(), over.getComponent().getClassName());
        JsonObject paid = order(((OrderBean) activity.getIntent().getSerializableExtra("payCompleteBean")).getId());
        // After paying, the server holds orderStatus 3 and the 56.00 total. The id comes from the
        // payCompleteBean extra that the cash screen was started with.
        assertEquals("3", paid.get("orderStatus").getAsString());
        assertEquals("56.00", paid.get("totalPrice").getAsString());
        PayOverActivity done = open(PayOverActivity.class, over);
        assertEquals("￥56.00", text(done.getWindow().getDecorView(), R.id.payNumber));
    }

    @Test
    public void cashOfZeroAsksFirst() throws Exception {
        CashPayActivity activity = cashPay();
        // Committing with nothing entered opens a confirmation, and no screen starts until its
        // positive button is pressed.
        activity.findViewById(R.id.commit).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定实际收款为 0 元吗？", text(prompt.getWindow().getDecorView(), android.R.id.message));
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String id = ((OrderBean) activity.getIntent().getSerializableExtra("payCompleteBean")).getId();
        // Confirming the zero amount stores totalPrice 0.00 on the order.
        assertEquals("0.00", order(id).get("totalPrice").getAsString());
    }
}
