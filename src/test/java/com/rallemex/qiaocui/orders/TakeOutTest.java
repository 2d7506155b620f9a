/*
 * Robolectric tests for the four tabs of the takeout processing screen, run against a
 * StandInServer that already holds takeout orders. setUp waits until no tab shows its loading
 * view, and only then do tests change an order with server.putTakeout and post the bus message
 * through push. Each test then waits for the customer's card to move between tabs, drives the
 * reply or refund dialogs with answer, and reads the stored result back with stored. find is
 * package-visible and static because OrdersTest uses it too.
 */
package com.rallemex.qiaocui.orders;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.api.OrderApi;
import com.rallemex.qiaocui.ui.takeout.TakeOutProcessingActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The four takeout tabs against the stand-in server: orders come in, are handled and leave their tab. */
@RunWith(RobolectricTestRunner.class)
public class TakeOutTest {
    private StandInServer server;
    /**
     * Built in setUp and used by tab to reach the pager's fragments.
     */
    private TakeOutProcessingActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
        // setup() takes the screen through create, start and resume, so each tab's fragment has a
        // view by the time the loop below looks.
        activity = Robolectric.buildActivity(TakeOutProcessingActivity.class).setup().get();
        // every tab's first load is in, so no late answer of it overwrites a later reload
        TestBackend.await(() -> {
            // Every poll checks all four tabs and reports false while any of them still shows its
            // loading view.
            for (int i = 0; i < 4; i++) {
                if (tab(i).findViewById(R.id.bottlelib_loading).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tab page (0..3) of the pager. */
    private View tab(int index) {
        // Assumes the first four fragments in the manager are the tab pages in tab order, and that
        // each one has a view.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Depth-first and in child order, so the first TextView whose whole text equals text wins;
     * hidden views match too, and null means no match.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The card in the tab that shows this customer. */
    private View card(int index, String name) throws Exception {
        // await only proves that a match exists, so the view is looked up once more to get it.
        TestBackend.await(() -> find(tab(index), name) != null);
        View view = find(tab(index), name);
        // Climbs to the child of the RecyclerView, the whole card, so the buttons on that card can
        // be found by id.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void push(String stringType) {
        // After each post the tests wait for a tab to show the order just changed by putTakeout.
        MyRxBusMessage message = new MyRxBusMessage(2124);
        message.setStringType(stringType);
        RxBus.getDefault().post(5, message);
    }

    private String stored(String orderId, String key) throws Exception {
        // Blocks for the server's stored order and returns one field of result as a string; a
        // missing field makes get return null and this line throw.
        String json = RisHttp.createApi(OrderApi.class, true).GetTakeOrderByIdFromDb(orderId).toBlocking().first().string();
        return new com.google.gson.JsonParser().parse(json).getAsJsonObject().getAsJsonObject("result").get(key).getAsString();
    }

    private void answer(String text) {
        // Fills etRefuseContent in the newest dialog and commits it; an empty text is passed on
        // unchanged, which the refusal test relies on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etRefuseContent)).setText(text);
        dialog.findViewById(R.id.commit).performClick();
    }

    @Test
    public void reminderMovesNewOrderToRemindTabAndReplyTakesItOut() throws Exception {
        // Proves the order starts in tab 0 before the server changes it.
        card(0, "钱先生");
        // Updates order 900001 with processStatus "2" and pressedCount 1; that count of 1 is the
        // number in the text asserted on the card.
        server.putTakeout("{\"id\":\"900001\",\"processStatus\":\"2\",\"pressedCount\":1,\"pressedTime\":\"2024-01-02T03:30:00\"}");
        push("2");
        View card = card(1, "钱先生");
        // Checks that the card left tab 0, not just that it appeared in tab 1.
        TestBackend.await(() -> find(tab(0), "钱先生") == null);
        assertNotNull(find(card, "用户第1次催单"));

        card.findViewById(R.id.tvReminderHandle).performClick();
        answer("马上送到");
        TestBackend.await(() -> find(tab(1), "钱先生") == null);
        // Shows the reply typed into the dialog was saved on the order.
        assertEquals("马上送到", stored("900001", "reminderReply"));
    }

    @Test
    public void agreedPartialRefundLeavesRefundTabAndShowsOnOrder() throws Exception {
        View card = card(3, "孙女士");
        assertNotNull(find(card, "用户申请部分退款"));
        // The help dialog loads its lines asynchronously, so the test waits for the line before
        // dismissing the dialog, leaving the card's buttons free for the next click.
        card.findViewById(R.id.ivRefundHelp).performClick();
        TestBackend.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "8.00  X1") != null);
        ShadowDialog.getLatestDialog().dismiss();

        card.findViewById(R.id.tvRefundAgree).performClick();
        TestBackend.await(() -> find(tab(3), "孙女士") == null);
        // Order 900002 is the one shown for 孙女士; after the agree its refundStatus is "5".
        assertEquals("5", stored("900002", "refundStatus"));
    }

    @Test
    public void refusingCancelNeedsReason() throws Exception {
        // Order 900003 is added with processStatus "3", and the push below brings it into tab 2.
        server.putTakeout("{\"id\":\"900003\",\"shopId\":\"1\",\"processStatus\":\"3\",\"orderType\":2,\"deliveryName\":\"李先生\","
                + "\"refundType\":\"all\",\"cancelorderReason\":\"不想要了\",\"cancelorderTime\":\"2024-01-02T05:10:00\"}");
        push("3");
        View card = card(2, "李先生");
        assertNotNull(find(card, "同意取消"));

        card.findViewById(R.id.tvRefundRefuse).performClick();
        // Committing with no reason must show the toast and leave the card in tab 2.
        answer("");
        TestBackend.await(() -> "请输入拒绝原因".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(find(tab(2), "李先生"));

        // Looks the card up again instead of reusing the earlier view, so the click lands on
        // whatever view now shows the customer.
        card(2, "李先生").findViewById(R.id.tvRefundRefuse).performClick();
        answer("已出餐");
        TestBackend.await(() -> find(tab(2), "李先生") == null);
        // Both the refusal status and the reason given in the dialog are stored on the order.
        assertEquals("2", stored("900003", "refundStatus"));
        assertTrue(stored("900003", "disagreeReason").equals("已出餐"));
    }
}
