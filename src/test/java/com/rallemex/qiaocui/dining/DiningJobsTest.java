/*
 * Exercises the dining screens through DiningScreens helpers: the table board, one table's order
 * and payment screen, table management and table-type management. Setup goes straight to the
 * server APIs, while actions go through taps and dialogs on the screens. Results are checked by
 * reading the server's table and type lists again. Status strings "0", "1", "2" and "3" are read
 * back from the table row as each step of a table's life completes. Tests that open a table build
 * on orderedTable, which leaves A1 with a 56.00 bill.
 */
package com.rallemex.qiaocui.dining;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.adapter.dining.DiningTableManagementAdapter;
import com.rallemex.qiaocui.api.PayApi;
import com.rallemex.qiaocui.bean.AddOrderBean;
import com.rallemex.qiaocui.bean.CashierBean;
import com.rallemex.qiaocui.ui.cashier.CashPayActivity;
import com.rallemex.qiaocui.ui.cashier.CashierActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableAddOrPayActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableManagementActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableTypeManagementActivity;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;
import com.rallemex.qiaocui.view.itemview.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Table board, a table's order, tables and table types. */
@RunWith(RobolectricTestRunner.class)
public class DiningJobsTest extends DiningScreens {

    private static JsonObject table(String no) throws Exception {
        // Fetches shop 1's table list and picks the row whose table_no matches; tests treat a null
        // result as the table being gone.
        return row(api(shopApi().tableLists("1")), "table_no", no);
    }

    private static String status(String no) throws Exception {
        // Table status read back from the server; tests expect "0" when free, "1" after opening,
        // "2" with an order, "3" after payment.
        return table(no).get("status").getAsString();
    }

    private static JsonObject tableType(String name) throws Exception {
        // Same lookup for table types, keyed by the table_type name.
        return row(api(shopApi().typelists("1")), "table_type", name);
    }

    @Test
    public void boardListsTablesAndOpeningOneMakesItBusy() throws Exception {
        DiningTableActivity board = open(DiningTableActivity.class, shop());
        text(board, "A1");
        // Before opening, the board shows "0 / 8"; after opening a table it shows "1 / 4".
        assertTrue(shows(board, "0 / 8"));
        tap(text(board, "可开台"));
        assertEquals("请选择用餐人数", ((TextView) inDialog(R.id.title)).getText().toString());
        // Confirming the diner-count dialog opens the table and starts the cashier with orderType
        // 0.
        inDialog(R.id.commit).performClick();
        Intent cashier = started(CashierActivity.class);
        assertEquals(0, cashier.getIntExtra("orderType", -1));
        assertEquals("1", status("A1"));
        // The cashier is bound to the order id the server now stores on table A1.
        assertEquals(table("A1").get("table_order_id").getAsString(), cashier.getStringExtra("tableOrderId"));
        // Reopening the board reloads it from the server so the new status and counts appear.
        board = open(DiningTableActivity.class, shop());
        text(board, "待点餐");
        assertTrue(shows(board, "1 / 4"));
    }

    /** Table A1 opened with two dishes ordered, and its screen reached from the board. */
    private DiningTableAddOrPayActivity orderedTable() throws Exception {
        AddOrderBean bean = new AddOrderBean();
        bean.setShopId("1");
        bean.setType("0");
        bean.setTableType("1");
        bean.setTableId("1");
        // The first call, with tableType "1", creates the table's order and returns its id.
        String orderId = api(RisHttp.createApi(PayApi.class, true).AddTableOrder(bean)).getAsJsonObject().get("id").getAsString();
        CashierBean.CashierInfoBean dish = new CashierBean.CashierInfoBean();
        dish.setId("1");
        dish.setCount("2");
        // The same bean is reused, so shop, type and table id carry over; setting tableType "2"
        // and the order id adds goods to that order.
        bean.setTableType("2");
        bean.setTableOrderId(orderId);
        // Two of dish 1 make the 56.00 bill checked below, i.e. 2 × 28.00.
        bean.setGoods(Collections.singletonList(dish));
        api(RisHttp.createApi(PayApi.class, true).AddTableOrder(bean));
        // With an order the board shows the table as awaiting payment; tapping it starts the order
        // screen, which is then opened from that intent.
        tap(text(open(DiningTableActivity.class, shop()), "待付款"));
        DiningTableAddOrPayActivity activity = open(DiningTableAddOrPayActivity.class, started(DiningTableAddOrPayActivity.class));
        text(activity, "￥56.00");
        return activity;
    }

    @Test
    public void atTableDishesAreAddedAndReturnedAndTheAmountChargedFollows() throws Exception {
        DiningTableAddOrPayActivity activity = orderedTable();
        tap(text(activity, "加菜"));
        // Adding dishes reopens the cashier with orderType 2 for the existing order.
        assertEquals(2, started(CashierActivity.class).getIntExtra("orderType", -1));
        tap(text(activity, "结账"));
        text(activity, "现金");
        // The pay-method dialog is only checked to list cash, then cancelled so the return-dish
        // flow can run.
        ShadowDialog.getLatestDialog().cancel();

        activity.findViewById(R.id.retreatFood).performClick();
        tap(text(activity, "退"));
        // The return dialog starts at the ordered count of 2; one press of numDelete returns one
        // dish.
        assertEquals("2", ((TextView) inDialog(R.id.number)).getText().toString());
        inDialog(R.id.numDelete).performClick();
        inDialog(R.id.commit).performClick();
        toast("退菜成功");
        // After the toast the screen must reload before the old total disappears.
        TestBackend.await(() -> !shows(activity, "￥56.00"));
        JsonObject order = api(RisHttp.createApi(PayApi.class, true).GetTableOrderByTableId("1")).getAsJsonObject();
        // One of the two dishes is returned, so the server's price drops from 56.00 to 28.00.
        assertEquals("28.00", order.get("originalPrice").getAsString());

        tap(text(activity, "结账"));
        tap(text(activity, "现金"));
        // The cash screen is then opened with the reduced amount, 28.
        assertEquals(28f, started(CashPayActivity.class).getFloatExtra("money", 0), 0);
    }

    @Test
    public void aFailedPaymentKeepsTheOrderAndPaidThenClearedTheTableIsFree() throws Exception {
        DiningTableAddOrPayActivity activity = orderedTable();
        Intent scanned = new Intent().putExtra("code", "134567890123456789").putExtra("payType", 2);
        // Delivers a scanned pay code as if the scanner returned it with result 2001; the gateway
        // answers unpaid.
        shadowOf(activity).callOnActivityResult(2000, 2001, scanned);
        toast("支付未完成，请让顾客确认支付或改用其他方式");
        // The failed payment leaves the table with its order, status "2".
        assertEquals("2", status("A1"));

        tap(text(activity, "结账"));
        tap(text(activity, "现金"));
        CashPayActivity cash = open(CashPayActivity.class, started(CashPayActivity.class));
        // Keys 5 and 9 enter 59 in cash against the 56.00 bill; committing pays the order and the
        // table turns "3".
        cash.findViewById(R.id.btn_5).performClick();
        cash.findViewById(R.id.btn_9).performClick();
        cash.findViewById(R.id.commit).performClick();
        TestBackend.await(() -> "3".equals(status("A1")));

        DiningTableActivity board = open(DiningTableActivity.class, shop());
        // A paid table offers clearing on the board; confirming frees it back to "0".
        tap(text(board, "可清台"));
        tap(text(board, "确定"));
        TestBackend.await(() -> "0".equals(status("A1")));
        text(board, "可开台");
    }

    @Test
    public void aBusyTableIsNotDeletedAndCancellingItsOrderFreesIt() throws Exception {
        DiningTableAddOrPayActivity activity = orderedTable();
        DiningTableManagementActivity manage = open(DiningTableManagementActivity.class, shop());
        text(manage, "A1");
        // Deleting a table that is not free is refused with a toast and nothing is removed.
        manage.findViewById(R.id.close).performClick();
        assertEquals("当前餐台为非空闲状态", ShadowToast.getTextOfLatestToast());
        // Cancelling the order from the table's own screen, once confirmed, finishes that screen
        // and frees the table.
        activity.findViewById(R.id.cancelOrder).performClick();
        tap(text(activity, "确定"));
        TestBackend.await(activity::isFinishing);
        assertEquals("0", status("A1"));
        // The table's order id is emptied as well as its status reset.
        assertEquals("", table("A1").get("table_order_id").getAsString());
    }

    @Test
    public void tablesAreAddedEditedDraggedAndDeleted() throws Exception {
        // The management screen is opened through a plugin intent rather than the plain shop
        // intent.
        Intent plugin = plugin("9dc6d05d5a9e4d74920480d22df0911f", DiningTableManagementActivity.class);
        tap(text(open(DiningTableManagementActivity.class, plugin), "添加餐台"));
        TypeEditUpdatedActivity add = editor();
        type(add, R.id.name, "C1");
        // Picking the first type in the picker assigns 小桌, stored as type id "1".
        pickFirst(add);
        assertEquals("小桌", field(add, R.id.type));
        confirm(add);
        assertEquals("1", table("C1").get("table_type_id").getAsString());

        DiningTableManagementActivity manage = open(DiningTableManagementActivity.class, plugin);
        text(manage, "C1");
        // The first edit button belongs to A1, whose editor loads its type before the name is
        // changed.
        tap(text(manage, "编辑"));
        TypeEditUpdatedActivity edit = editor();
        TestBackend.await(() -> "小桌".equals(field(edit, R.id.type)));
        type(edit, R.id.name, "A1窗边");
        confirm(edit);
        assertNotNull(table("A1窗边"));

        RecyclerView grid = manage.findViewById(R.id.content);
        // The row at adapter position 3 is C1, as the await below confirms; deleting it leaves 4
        // rows.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.close).performClick();
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> table("C1") == null && grid.getAdapter().getItemCount() == 4);
        DiningTableManagementAdapter adapter = (DiningTableManagementAdapter) grid.getAdapter();
        // Moving row 0 to position 2 through the touch-helper callback reorders the adapter's data
        // directly: A1窗边 lands at index 2 and A2 becomes first.
        new SimpleItemTouchHelperCallback(adapter)
                .onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        assertEquals("A2", adapter.getData().get(0).getTable_no());
        assertEquals("A1窗边", adapter.getData().get(2).getTable_no());
    }

    @Test
    public void aTableTakesTheTypeThePickerShowsAndACancelledPickChangesNothing() throws Exception {
        DiningTableManagementActivity manage = open(DiningTableManagementActivity.class,
                plugin("9dc6d05d5a9e4d74920480d22df0911f", DiningTableManagementActivity.class));
        text(manage, "B1");
        tap(text(manage, "编辑"));
        TypeEditUpdatedActivity a1 = editor();
        TestBackend.await(() -> "小桌".equals(field(a1, R.id.type)));
        // Dragging the picker and then cancelling must leave the editor's type, so A1 keeps type
        // "1".
        tap(a1.findViewById(R.id.type));
        TestBackend.drag(inDialog(R.id.pick), -1);
        inDialog(R.id.cancel).performClick();
        confirm(a1);
        assertEquals("1", table("A1").get("table_type_id").getAsString());

        RecyclerView grid = manage.findViewById(R.id.content);
        // Position 2 is B1, which starts as 大桌.
        tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.update));
        TypeEditUpdatedActivity b1 = editor();
        TestBackend.await(() -> "大桌".equals(field(b1, R.id.type)));
        tap(b1.findViewById(R.id.type));
        inDialog(R.id.commit).performClick(); // the picker opens on 小桌
        assertEquals("小桌", field(b1, R.id.type));
        confirm(b1);
        assertEquals("1", table("B1").get("table_type_id").getAsString());
    }

    @Test
    public void tableTypesAreAddedRenamedAndDeleted() throws Exception {
        DiningTableTypeManagementActivity types = open(DiningTableTypeManagementActivity.class, shop());
        text(types, "4人");
        tap(text(types, "添加分类"));
        TypeEditUpdatedActivity add = editor();
        type(add, R.id.name, "包间");
        add.findViewById(R.id.addShop).performClick();
        assertEquals("请输入餐台人数", ShadowToast.getTextOfLatestToast());
        // Saving without a count is refused with a toast; 12 is then stored as the type's num.
        type(add, R.id.sort, "12");
        confirm(add);
        assertEquals("12", tableType("包间").get("num").getAsString());

        types = open(DiningTableTypeManagementActivity.class, shop());
        text(types, "12人");
        // Renaming the first type makes a row named 四人桌 appear on the server.
        tap(text(types, "编辑"));
        TypeEditUpdatedActivity rename = editor();
        type(rename, R.id.name, "四人桌");
        confirm(rename);
        assertNotNull(tableType("四人桌"));

        types = open(DiningTableTypeManagementActivity.class, shop());
        tap(text(types, "删除"));
        // The first type still has tables, so its deletion is refused.
        inDialog(R.id.commit).performClick();
        toast("该类型下还有餐台，不能删除");
        RecyclerView list = types.findViewById(R.id.content);
        // The third row is the new 包间 type, which has no tables and is deleted, leaving two rows.
        list.getChildAt(2).findViewById(R.id.delete).performClick();
        inDialog(R.id.commit).performClick();
        TestBackend.await(() -> list.getChildCount() == 2);
        assertEquals(null, tableType("包间"));
    }
}
