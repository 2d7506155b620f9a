package com.rallemex.qiaocui.dining;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.adapter.dining.DiningTableManagementAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.bean.OrderBean;
import com.rallemex.qiaocui.ui.cashier.CashPayActivity;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableManagementActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableTypeManagementActivity;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.view.itemview.SimpleItemTouchHelperCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import rx.Observable;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Table board, a table's order, table and table-type management against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiningJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Destroys the test's screens, so their bus subscriptions end with the test. */
    static void closeAll() {
        for (ActivityController<?> screen : SCREENS) screen.pause().stop().destroy();
        SCREENS.clear();
    }

    // ---- helpers shared with DishesJobsTest ----

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        SCREENS.add(screen);
        return screen.setup().get();
    }

    static Intent shop() {
        return new Intent().putExtra("shopId", "1");
    }

    /** The next screen the app started (asserted to be cls). */
    static Intent started(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A shown view of the open dialog or the screen with this text, once the server's answer has drawn it. */
    static View text(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            found[0] = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (found[0] == null) found[0] = find(activity.getWindow().getDecorView(), text);
            return found[0] != null;
        });
        return found[0];
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the view (or its clickable parent) at a user's pace, past the double-click guard. */
    static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** The id'd view of the dialog on top. */
    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void toast(String text) throws Exception {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The result of a call made through the app's API interfaces. */
    static JsonElement api(Observable<ResponseBody> call) throws Exception {
        return new JsonParser().parse(call.toBlocking().first().string()).getAsJsonObject().get("result");
    }

    static ShopApi shopApi() {
        return RisHttp.createApi2(ShopApi.class);
    }

    /** The row of a list result whose key holds value, or null. */
    static JsonObject row(JsonElement list, String key, String value) {
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject table(String no) throws Exception {
        return row(api(shopApi().tableLists("1")), "table_no", no);
    }

    /** Submits the editor's toolbar confirm and waits until the screen has closed. */
    static void confirm(Activity editor) throws Exception {
        editor.findViewById(R.id.addShop).performClick();
        TestBackend.await(editor::isFinishing);
    }

    // ---- jobs ----

    @Test
    public void boardListsTablesAndOpeningOneMakesItBusy() throws Exception {
        DiningTableActivity board = open(DiningTableActivity.class, shop());
        text(board, "A1");
        assertTrue(shows(board, "0 / 8"));
        tap(text(board, "可开台"));
        assertEquals("请选择用餐人数", ((TextView) inDialog(R.id.title)).getText().toString());
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent cashier = started(CashierActivity.class);
        assertEquals(0, cashier.getIntExtra("orderType", -1));
        JsonObject a1 = table("A1");
        assertEquals("1", a1.get("status").getAsString());
        assertEquals(a1.get("table_order_id").getAsString(), cashier.getStringExtra("tableOrderId"));
        board = open(DiningTableActivity.class, shop());
        text(board, "待点餐");
        assertTrue(shows(board, "1 / 4"));
    }

    /** Opens table A1 and orders two dishes for it, as the board and the cashier do. */
    private OrderBean orderedTable() throws Exception {
        AddOrderBean open = new AddOrderBean();
        open.setShopId("1");
        open.setType("0");
        open.setTableType("1");
        open.setActualNum("2");
        open.setTableId("1");
        String orderId = api(RisHttp.createApi(PayApi.class, true).AddTableOrder(open)).getAsJsonObject().get("id").getAsString();
        CashierBean.CashierInfoBean dish = new CashierBean.CashierInfoBean();
        dish.setId("1");
        dish.setCount("2");
        open.setTableType("2");
        open.setTableOrderId(orderId);
        open.setGoods(Collections.singletonList(dish));
        api(RisHttp.createApi(PayApi.class, true).AddTableOrder(open));
        OrderBean order = new OrderBean();
        order.setShopId("1");
        order.setId(orderId);
        order.setTableId("1");
        OrderBean.QcShopTableBean table = new OrderBean.QcShopTableBean();
        table.setTableNo("A1");
        order.setQcShopTable(table);
        return order;
    }

    private DiningTableAddOrPayActivity atTable(OrderBean order) {
        return open(DiningTableAddOrPayActivity.class, new Intent().putExtra("orderBean", order));
    }

    @Test
    public void atTableTheOrderShowsAndAReturnedDishLowersTheAmountCharged() throws Exception {
        DiningTableAddOrPayActivity activity = atTable(orderedTable());
        text(activity, "￥56.00");
        tap(text(activity, "加菜"));
        Intent add = started(CashierActivity.class);
        assertEquals(2, add.getIntExtra("orderType", -1));
        tap(text(activity, "结账"));
        text(activity, "现金");
        ShadowDialog.getLatestDialog().cancel();

        activity.findViewById(R.id.retreatFood).performClick();
        tap(text(activity, "退"));
        assertEquals("2", ((TextView) inDialog(R.id.number)).getText().toString());
        inDialog(R.id.numDelete).performClick();
        inDialog(R.id.commit).performClick();
        toast("退菜成功");
        TestBackend.await(() -> !shows(activity, "￥56.00"));
        JsonObject order = api(RisHttp.createApi(PayApi.class, true).GetTableOrderByTableId("1")).getAsJsonObject();
        assertEquals("28.00", order.get("originalPrice").getAsString());

        tap(text(activity, "结账"));
        tap(text(activity, "现金"));
        Intent cash = started(CashPayActivity.class);
        assertEquals(28f, cash.getFloatExtra("money", 0), 0);
    }

    @Test
    public void aFailedPaymentKeepsTheOrderAndPaidThenClearedTheTableIsFree() throws Exception {
        DiningTableAddOrPayActivity activity = atTable(orderedTable());
        text(activity, "￥56.00");
        Intent scanned = new Intent().putExtra("code", "134567890123456789").putExtra("payType", 2);
        shadowOf(activity).callOnActivityResult(2000, 2001, scanned);
        toast("支付未完成，请让顾客确认支付或改用其他方式");
        assertEquals("2", table("A1").get("status").getAsString());

        tap(text(activity, "结账"));
        tap(text(activity, "现金"));
        CashPayActivity cash = open(CashPayActivity.class, started(CashPayActivity.class));
        cash.findViewById(R.id.btn_5).performClick();
        cash.findViewById(R.id.btn_9).performClick();
        cash.findViewById(R.id.commit).performClick();
        TestBackend.await(() -> "3".equals(table("A1").get("status").getAsString()));

        DiningTableActivity board = open(DiningTableActivity.class, shop());
        tap(text(board, "可清台"));
        tap(text(board, "确定"));
        TestBackend.await(() -> "0".equals(table("A1").get("status").getAsString()));
        text(board, "可开台");
    }

    @Test
    public void cancellingTheOrderAtTheTableFreesIt() throws Exception {
        DiningTableAddOrPayActivity activity = atTable(orderedTable());
        text(activity, "￥56.00");
        activity.findViewById(R.id.cancelOrder).performClick();
        tap(text(activity, "确定"));
        TestBackend.await(activity::isFinishing);
        assertEquals("", table("A1").get("table_order_id").getAsString());
        assertEquals("0", table("A1").get("status").getAsString());
    }

    @Test
    public void tablesAreAddedEditedDraggedAndDeletedThroughThePluginAction() throws Exception {
        Intent plugin = new Intent("9dc6d05d5a9e4d74920480d22df0911f.qiaochui").putExtra("shopId", "1");
        String cls = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(plugin, 0).activityInfo.name;
        assertEquals(DiningTableManagementActivity.class.getName(), cls);
        DiningTableManagementActivity manage = open(DiningTableManagementActivity.class, plugin);
        tap(text(manage, "添加餐台"));
        TypeEditUpdatedActivity add = open(TypeEditUpdatedActivity.class, started(TypeEditUpdatedActivity.class));
        ((TextView) add.findViewById(R.id.name)).setText("C1");
        ((TextView) add.findViewById(R.id.sort)).setText("4");
        TestBackend.await(() -> {
            tap(add.findViewById(R.id.type));
            return ShadowDialog.getLatestDialog() != null;
        });
        inDialog(R.id.commit).performClick();
        assertEquals("小桌", ((TextView) add.findViewById(R.id.type)).getText().toString());
        confirm(add);
        assertEquals("1", table("C1").get("table_type_id").getAsString());

        manage = open(DiningTableManagementActivity.class, plugin);
        text(manage, "C1");
        tap(text(manage, "编辑"));
        TypeEditUpdatedActivity edit = open(TypeEditUpdatedActivity.class, started(TypeEditUpdatedActivity.class));
        TestBackend.await(() -> "小桌".equals(((TextView) edit.findViewById(R.id.type)).getText().toString()));
        ((TextView) edit.findViewById(R.id.name)).setText("A1窗边");
        confirm(edit);
        assertNotNull(table("A1窗边"));

        RecyclerView grid = manage.findViewById(R.id.content);
        DiningTableManagementAdapter adapter = (DiningTableManagementAdapter) grid.getAdapter();
        new SimpleItemTouchHelperCallback(adapter)
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        assertEquals("A2", adapter.getData().get(0).getTable_no());
        assertEquals("A1", adapter.getData().get(2).getTable_no());

        manage = open(DiningTableManagementActivity.class, plugin);
        text(manage, "C1");
        RecyclerView fresh = manage.findViewById(R.id.content);
        fresh.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.close).performClick();
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> table("C1") == null);
    }

    @Test
    public void aBusyTableIsNotDeleted() throws Exception {
        orderedTable();
        DiningTableManagementActivity manage = open(DiningTableManagementActivity.class, shop());
        text(manage, "A1");
        manage.findViewById(R.id.close).performClick();
        assertEquals("当前餐台为非空闲状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tableTypesAreAddedRenamedAndDeleted() throws Exception {
        DiningTableTypeManagementActivity types = open(DiningTableTypeManagementActivity.class, shop());
        text(types, "4人");
        tap(text(types, "添加分类"));
        TypeEditUpdatedActivity add = open(TypeEditUpdatedActivity.class, started(TypeEditUpdatedActivity.class));
        ((TextView) add.findViewById(R.id.name)).setText("包间");
        add.findViewById(R.id.addShop).performClick();
        assertEquals("请输入餐台人数", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.sort)).setText("12");
        confirm(add);
        JsonObject room = row(api(shopApi().typelists("1")), "table_type", "包间");
        assertEquals("12", room.get("num").getAsString());

        types = open(DiningTableTypeManagementActivity.class, shop());
        text(types, "12人");
        tap(text(types, "编辑"));
        TypeEditUpdatedActivity rename = open(TypeEditUpdatedActivity.class, started(TypeEditUpdatedActivity.class));
        ((TextView) rename.findViewById(R.id.name)).setText("四人桌");
        confirm(rename);
        assertNotNull(row(api(shopApi().typelists("1")), "table_type", "四人桌"));

        types = open(DiningTableTypeManagementActivity.class, shop());
        tap(text(types, "删除"));
        inDialog(R.id.commit).performClick();
        toast("该类型下还有餐台，不能删除");
        RecyclerView list = types.findViewById(R.id.content);
        TestBackend.await(() -> list.getChildCount() == 3);
        list.getChildAt(2).findViewById(R.id.delete).performClick();
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> row(api(shopApi().typelists("1")), "table_type", "包间") == null);
        TestBackend.await(() -> list.getChildCount() == 2);
    }
}
