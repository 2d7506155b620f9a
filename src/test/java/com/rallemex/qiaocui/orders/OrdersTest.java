/*
 * Robolectric tests for the order list's filter, an order's details opened from a running record,
 * the filter's day picker, and export, each run against a freshly started StandInServer signed in
 * as the owner. addOrder creates orders through PayApi and blocks for the id, so the screens built
 * afterwards find them on their first load. A click that starts a screen is followed by next,
 * which consumes that intent, checks its target class and builds the screen from it, so its extras
 * arrive. Lists and options load asynchronously, so every lookup that follows a load or reload
 * goes through TestBackend.await.
 */
package com.rallemex.qiaocui.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.qiaocui.MainActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.WaterAccountBean;
import com.rallemex.qiaocui.ui.home.OrderFragment;
import com.rallemex.qiaocui.ui.order.ExportActivity;
import com.rallemex.qiaocui.ui.order.FilterActivity;
import com.rallemex.qiaocui.ui.order.OrderDetailsActivity;
import com.rallemex.qiaocui.ui.plugins.WaterAccountDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StandInServer;

import static com.rallemex.qiaocui.TestBackend.drag;
import static com.rallemex.qiaocui.orders.TakeOutTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list's filter, the filter's date picker, export and an order's details against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Replaced in every setUp, so no test sees orders or payments left by another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Runs before each test body, so every order and screen in the test is made after this
        // sign-in.
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so a failed test still stops its server before the
        // next setUp starts one.
        server.stop();
    }

    /** A "开单" order of two 宫保鸡丁 (type "1"), or a "收款" of 12 (type null); returns its id. */
    private String addOrder(String type) throws Exception {
        AddOrderBean bean = new AddOrderBean();
        bean.setShopId("1");
        bean.setType(type);
        // A null type takes the branch that sets only a total price and no goods; any non-null
        // type instead gets one line of goodId "1" with count "2", which is the "x 2" the details
        // test later looks for.
        if (type == null) {
            bean.setTotalPrice("12");
        } else {
            CashierBean.CashierInfoBean dish = new CashierBean.CashierInfoBean();
            dish.setGoodId("1");
            dish.setCount("2");
            bean.setGoods(Collections.singletonList(dish));
        }
        // toBlocking().first() holds the test thread until the first response arrives, so the
        // returned id exists on the server before any screen is built.
        String json = RisHttp.createApi(PayApi.class, true).AddTableOrder(bean).toBlocking().first().string();
        // Reads result.id from the response body as a string; a body without a result object makes
        // this line throw, which fails the test at once.
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so two calls in a row see two
     * different starts; if nothing was started the intent is null and getComponent throws.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps its extras, such as the order id or shop id,
        // which the started screen reads on creation.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void filterReloadsOrderListAndSettledRowOpensDetails() throws Exception {
        String unpaid = addOrder(null);
        String paid = addOrder("1");
        // Only the second order is marked paid, giving the filter one row it must drop and one it
        // must keep.
        server.markPaid(paid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = null;
        // If several OrderFragment instances are attached, the last one in the list wins; list
        // stays null if there is none.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                list = f.getView();
            }
        }
        // The lambdas below need an effectively final variable, and list is reassigned in the
        // loop, so it is copied once here.
        View orders = list;
        TestBackend.await(() -> find(orders, unpaid) != null && find(orders, paid) != null);

        orders.findViewById(R.id.filter).performClick();
        FilterActivity filter = next(FilterActivity.class);
        // Clicking before the option exists would call performClick on the null that find returns,
        // so the test waits for it first.
        TestBackend.await(() -> find(filter.getWindow().getDecorView(), "已结账") != null);
        find(filter.getWindow().getDecorView(), "已结账").performClick();
        filter.findViewById(R.id.tvNextRight).performClick();
        assertTrue(filter.isFinishing());
        // Both conditions together prove the list was reloaded with the filter and not merely
        // cleared.
        TestBackend.await(() -> find(orders, unpaid) == null && find(orders, paid) != null);

        View row = find(orders, paid);
        // Climbs from the matching text to the ancestor whose id is R.id.item, the view that holds
        // the click listener; if no ancestor has that id, the cast fails once getParent returns
        // the non-View root.
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        TestBackend.await(() -> find(details.getWindow().getDecorView(), paid) != null);
        assertNotNull(find(details.getWindow().getDecorView(), "已结账"));
    }

    @Test
    public void runningRecordOpensDetailsLoadedById() throws Exception {
        String id = addOrder("1");
        server.markPaid(id);
        // Gson fills the record straight from JSON without setters; payFromId carries the new
        // order's id, which the details screen uses to load that order.
        WaterAccountBean.RunningItemsBean record = new Gson().fromJson(
                "{\"payFrom\":1,\"payFromId\":\"" + id + "\",\"payTotal\":\"56.00\",\"payType\":4,\"type\":1}",
                WaterAccountBean.RunningItemsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaterAccountDetailsActivity.class)
                .putExtra("detailsBean", record).putExtra("shopId", "1");
        Robolectric.buildActivity(WaterAccountDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.tvNextRight).performClick();
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        TestBackend.await(() -> find(root, "宫保鸡丁") != null);
        // The expected amount equals the record's payTotal with the ￥ prefix.
        assertEquals("￥56.00", ((TextView) root.findViewById(R.id.payMoney)).getText().toString());
        assertNotNull(find(root, id));
        assertNotNull(find(root, "微信扫码"));
        assertNotNull(find(root, "x 2"));
    }

    @Test
    public void dayPickerGivesDecember31AndNovember30Days() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("shopId", "1");
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        TestBackend.await(() -> find(filter.getWindow().getDecorView(), "已结账") != null);
        // The start field used below is clicked only after this option is picked.
        filter.findViewById(R.id.other).performClick();
        TextView start = filter.findViewById(R.id.starTime);
        // Runs the same drags twice: the first pass ends at the twelfth month, the second steps
        // the month back once to the eleventh before pinning the day.
        for (String month : new String[]{"12", "11"}) {
            start.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A drag of 100 or -100 runs each wheel past its end so it rests at that end whatever
            // it showed before.
            drag(dialog.findViewById(R.id.year), 100);
            drag(dialog.findViewById(R.id.month), -100);
            if (month.equals("11")) {
                drag(dialog.findViewById(R.id.month), 1);
            }
            // The day wheel is pinned after the month is fixed, so its end is that month's length:
            // 31 on the first pass, 30 on the second.
            drag(dialog.findViewById(R.id.day), -100);
            dialog.findViewById(R.id.commit).performClick();
            assertEquals("2017-" + month + "-" + (month.equals("12") ? "31" : "30"), start.getText().toString());
            // Robolectric's SystemClock.sleep advances the simulated clock instead of blocking, so
            // the next click on start lands more than a second after this one.
            SystemClock.sleep(1100);
        }
        // the 31st of December, then back a month without touching the day
        start.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Here the day is pinned while the month is the twelfth, giving 31, and only then is the
        // month stepped back; the assertion expects the day to drop to 30 rather than keep 31.
        drag(dialog.findViewById(R.id.month), -100);
        drag(dialog.findViewById(R.id.day), -100);
        drag(dialog.findViewById(R.id.month), 1);
        dialog.findViewById(R.id.commit).performClick();
        assertEquals("2017-11-30", start.getText().toString());
    }

    @Test
    public void exportNeedsEmail() throws Exception {
        ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        // With the email still empty, commit produces only the toast checked next.
        export.findViewById(R.id.commit).performClick();
        assertEquals("请填写您的邮箱", ShadowToast.getTextOfLatestToast());
        ((EditText) export.findViewById(R.id.email)).setText("shop@example.com");
        // Moves the simulated clock past one second before the second commit click.
        SystemClock.sleep(1100);
        export.findViewById(R.id.commit).performClick();
        assertEquals("导出提交", ShadowToast.getTextOfLatestToast());
    }
}
