/*
 * Robolectric tests for the tablet layout, run on the tablet screen qualifiers and against a
 * StandInServer that is started and signed in before each test. Screens are opened through open,
 * which records every controller so tearDown can destroy them all before the server stops. The
 * view helpers see only shown text views; tap and click idle the main looper after each click so
 * delayed work runs in simulated time. Results are checked either on screen or with get and order,
 * which read the server's state directly with the signed-in token. main, openTable and orderAndPay
 * chain into the usual path: the table board loads, a table opens, dishes are ordered in the
 * cashier, and the payment panel appears.
 */
package com.rallemex.qiaocui.pad;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.pad.activity.PadNewStoreActivity;
import com.rallemex.qiaocui.pad.fragment.PadAppFragment;
import com.rallemex.qiaocui.pad.fragment.PadCashierFragment;
import com.rallemex.qiaocui.pad.fragment.PadHomeFragment;
import com.rallemex.qiaocui.pad.fragment.PadTakeOutFragment;
import com.rallemex.qiaocui.pad.fragment.PadWriteOffShopListFragment;
import com.rallemex.qiaocui.ui.cashier.CaptureCodeActivity;
import com.rallemex.qiaocui.ui.cashier.PayOverActivity;
import com.rallemex.qiaocui.ui.dining.DiningTableManagementActivity;
import com.rallemex.qiaocui.ui.my.PrintSettingActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.ui.pluginmall.PlugInMallActivity;
import com.rallemex.qiaocui.ui.shop.LoginActivity;
import com.rallemex.qiaocui.ui.shop.MapActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;
import com.rallemex.scancodelibrary.CameraManager;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static com.rallemex.qiaocui.TestBackend.await;
import static com.rallemex.qiaocui.TestBackend.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tablet jobs, from the store picker to the apps grid, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PadJobsTest {
    /**
     * Every controller that open creates is kept here, in opening order, so tearDown can end each
     * screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
        // Robolectric's grantPermissions makes permission checks for these succeed, so screens
        // that need the camera, location, storage or phone state never stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Takes each screen through pause, stop and destroy while the server is still running;
            // the server is stopped only after the loop.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is allowed here; setup() takes the screen through create, start, resume
        // and visible before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void pass(long ms) {
        // Runs the main looper's tasks due within ms of simulated time, including delayed posts,
        // without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so the
     * walk stops at the first hidden group and skips its whole subtree.
     */
    private static List<TextView> shown(View root) {
        List<TextView> out = new ArrayList<>();
        if (root.isShown() && root instanceof TextView) {
            out.add((TextView) root);
        }
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /**
     * Unlike TakeOutTest.find, this matches only shown views, so a hidden tab's copy of the same
     * text is never picked.
     */
    private static TextView find(View root, String text) {
        return shown(root).stream().filter(v -> v.getText().toString().equals(text)).findFirst().orElse(null);
    }

    private static List<String> texts(View root, int id) {
        return shown(root).stream().filter(v -> v.getId() == id).map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    /**
     * A label TextView is often not clickable itself, so the loop climbs to the first clickable
     * ancestor; if none exists, the cast fails when getParent reaches the non-View root.
     */
    private static void tap(View root, String text) throws Exception {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The 900 ms idle also moves the clock past the 800 ms in which, as the plugin test notes,
        // a button ignores a second tap.
        pass(900);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View dialog() throws Exception {
        // Waits for a dialog that is still showing, so one dismissed earlier in the test is never
        // returned.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static Class<?> next(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek waits without consuming the intent; getNextStartedActivity then removes it, so a
        // second call sees the next start.
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonElement get(String path) throws Exception {
        // A plain GET with the signed-in token, sent straight to the server; execute blocks the
        // test thread until the body arrives.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + Utils.getUserInfo().getToken()).build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().get("result");
    }

    private JsonObject order(String id) throws Exception {
        // An id such as "table=1" loses its six-character prefix and becomes tableId=1 for the
        // by-table lookup; any other id, such as "1000", is looked up as an order id.
        return get(id.startsWith("table=") ? "api/services/app/OrderService/GetTableOrderByTableId?tableId=" + id.substring(6)
                : "api/services/app/OrderService/GetTableOrderByIdFromCache?orderId=" + id).getAsJsonObject();
    }

    private static View popup() {
        // Returns the content of the newest popup even if it has since been dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private PadMainActivity main() throws Exception {
        PadMainActivity activity = open(PadMainActivity.class, null);
        // A1 appearing on the home page means the table board has loaded.
        await(() -> find(page(activity, PadHomeFragment.class), "A1") != null);
        return activity;
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        // A one-element array, because the lambda cannot assign a local; each poll keeps the last
        // matching fragment that has a view and keeps the earlier find if none matches this time.
        View[] view = new View[1];
        await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                view[0] = type.isInstance(fragment) && fragment.getView() != null ? fragment.getView() : view[0];
            }
            return view[0] != null;
        });
        return view[0];
    }

    private CaptureCodeActivity scanner(Activity from, int payType, String code) {
        // Checks the paytype extra with peek before the intent is consumed, so a wrong payment
        // kind fails here rather than inside the scanner.
        assertEquals(payType, shadowOf(from).peekNextStartedActivity().getIntExtra("paytype", 0));
        CaptureCodeActivity screen = open(CaptureCodeActivity.class, shadowOf(from).getNextStartedActivity());
        SurfaceView preview = screen.findViewById(R.id.capture_preview);
        // The fake surface holder only stores callbacks, so surfaceCreated is called on each of
        // them by hand, as a real surface would do.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The QR test passes null here, and the other tests pass the code to be read.
        CameraManager.showCode(code);
        return screen;
    }

    private static void click(View view) {
        view.performClick();
        pass(900);
    }

    private static TextView table(View home, String name) {
        // Climbs from the table's name to the first ancestor that contains an R.id.commit view and
        // returns that view, whose text is the table's status; null if the name is not shown or no
        // ancestor has one.
        View cell = find(home, name);
        while (cell != null && cell.findViewById(R.id.commit) == null) {
            cell = (View) cell.getParent();
        }
        return cell == null ? null : cell.findViewById(R.id.commit);
    }

    private static boolean shows(View home, String name, String status) {
        // True only when the table is shown and its status text equals status exactly.
        return table(home, name) != null && table(home, name).getText().toString().equals(status);
    }

    private static void openTable(View home, String name) throws Exception {
        // Clicks the status of a free table, confirms the dialog, then waits for the status to
        // become 待点餐, proving the table opened.
        click(table(home, name));
        click(dialog().findViewById(R.id.commit));
        await(() -> shows(home, name, "待点餐"));
    }

    private View orderAndPay(PadMainActivity activity, String name, String... dishes) throws Exception {
        View home = page(activity, PadHomeFragment.class);
        openTable(home, name);
        // A second click on the now open table brings up its cashier page.
        click(table(home, name));
        View cashier = page(activity, PadCashierFragment.class);
        for (String dish : dishes) {
            tap(cashier, dish);
        }
        tap(cashier, "下单并结账");
        // Both labels must be shown, proving the payment panel replaced the dish list before any
        // payment is picked.
        await(() -> find(cashier, "确认收款") != null && find(cashier, "现金") != null);
        return cashier;
    }

    @Test
    public void pickAStore() throws Exception {
        PadSelectStoreActivity activity = open(PadSelectStoreActivity.class, null);
        View root = activity.getWindow().getDecorView();
        tap(root, "+ 新建店铺");
        // next consumes this start, so the second call below sees only the start caused by picking
        // the store.
        assertEquals(PadNewStoreActivity.class, next(activity));
        tap(root, "示例小店");
        assertEquals(PadMainActivity.class, next(activity));
        // Picking the store saves its id under shopId before the main screen starts.
        assertEquals("1", SPUtils.getString("shopId", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createAStoreAtThePlacePickedOnTheMap() throws Exception {
        PadNewStoreActivity activity = open(PadNewStoreActivity.class, null);
        click(activity.findViewById(R.id.tvNext));
        // Checks run name first, then address, so each toast appears only once the earlier field
        // is filled.
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.tvName)).setText("第二分店");
        click(activity.findViewById(R.id.tvNext));
        assertEquals("请选择店铺地址", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tvAddress));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Hands the screen a result as if the map screen had returned it, using the request code
        // 12341 and the lat, lng and location extras.
        shadowOf(activity).receiveResult(map, 12341, new Intent()
                .putExtra("lat", "31.2").putExtra("lng", "121.5").putExtra("location", "示例路9号"));
        assertEquals("示例路9号", text(activity.getWindow().getDecorView(), R.id.tvAddress));
        click(activity.findViewById(R.id.tvNext));
        await(activity::isFinishing);
        // The new shop is the second entry, index 1, of the server's shop list.
        JsonObject shop = get("shop/shop/shoplists").getAsJsonArray().get(1).getAsJsonObject();
        assertEquals("第二分店", shop.get("shop_name").getAsString());
        assertEquals("示例路9号", shop.get("addr").getAsString());
        // The coordinate is stored as lat then lng joined by a comma: "31.2" and "121.5" give
        // "31.2,121.5".
        assertEquals("31.2,121.5", shop.get("coordinate").getAsString());
    }

    @Test
    public void mainScreenSwitchesTabsFollowsTheBusAndSignsOut() throws Exception {
        PadMainActivity activity = main();
        View root = activity.getWindow().getDecorView();
        click(activity.findViewById(R.id.barWM));
        // The barWM button selects pager page 3.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.content)).getCurrentItem());
        // Message 104 on bus 2001 hides llContent and shows the page titled 快捷开单; the back tap
        // restores llContent.
        RxBus.getDefault().post(2001, new MyRxBusMessage(104));
        pass(100);
        assertEquals(View.GONE, activity.findViewById(R.id.llContent).getVisibility());
        assertEquals("快捷开单", text(root, R.id.topBarTitle));
        tap(root, "〈 返回");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContent).getVisibility());
        View takeOut = page(activity, PadTakeOutFragment.class);
        MyRxBusMessage push = new MyRxBusMessage(106);
        // With stringType "4" the takeout page shows 售后退款, and the next message, sent without a
        // stringType, brings back 新订单.
        push.setStringType("4");
        RxBus.getDefault().post(2001, push);
        assertEquals("售后退款", text(takeOut, R.id.formType));
        RxBus.getDefault().post(2001, new MyRxBusMessage(106));
        assertEquals("新订单", text(takeOut, R.id.formType));
        // The test waits until isPrint is stored as true before it opens the print settings.
        await(() -> SPUtils.getBoolean("isPrint", false));
        click(activity.findViewById(R.id.settingPrintIv));
        assertEquals(PrintSettingActivity.class, next(activity));
        click(activity.findViewById(R.id.title));
        PopupWindow my = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Signing out from the popup starts the login screen, removes the saved userInfo and
        // dismisses the popup.
        click(my.getContentView().findViewById(R.id.outLogin));
        assertEquals(LoginActivity.class, next(activity));
        assertNull(ObjectSaveUtil.readObject("userInfo", UserInfo.class));
        assertFalse(my.isShowing());
    }

    @Test
    public void tableBoardOpensFiltersAndClearsATable() throws Exception {
        PadMainActivity activity = main();
        View home = page(activity, PadHomeFragment.class);
        openTable(home, "A1");
        // 1 / 4 is shown on the board once A1 has been opened.
        assertNotNull(find(home, "1 / 4"));
        click(home.findViewById(R.id.addOrder));
        // After addOrder only A2 is hidden; all brings it back.
        assertNull(find(home, "A2"));
        click(home.findViewById(R.id.all));
        assertNotNull(find(home, "A2"));
        ((View) table(home, "A1").getParent()).performLongClick();
        tap(dialog(), "确定");
        await(() -> shows(home, "A1", "可开台"));
        // After the table is cleared, order 1000 is stored with orderStatus "4".
        assertEquals("4", order("1000").get("orderStatus").getAsString());
    }

    @Test
    public void cashierOrdersAddsAndReturnsDishes() throws Exception {
        PadMainActivity activity = main();
        View home = page(activity, PadHomeFragment.class);
        openTable(home, "A1");
        click(table(home, "A1"));
        View cashier = page(activity, PadCashierFragment.class);
        assertEquals("A1(人数1 / 4)", text(cashier, R.id.topBarTitle));
        // Picking the 饮品 category hides 宫保鸡丁, then 全部 shows every dish again.
        tap(cashier, "饮品");
        assertNull(find(cashier, "宫保鸡丁"));
        tap(cashier, "柠檬茶");
        tap(cashier, "全部");
        tap(cashier, "宫保鸡丁");
        tap(cashier, "柠檬茶");
        tap(cashier, "＋");
        assertEquals("3", text(cashier, R.id.cartNum));
        // Three items in the cart come to 44.00.
        assertEquals("44.00", text(cashier, R.id.money));
        tap(cashier, "下单");
        await(() -> shows(home, "A1", "待付款"));
        assertEquals("44.00", order("table=1").get("originalPrice").getAsString());
        click(table(home, "A1"));
        tap(page(activity, PadCashierFragment.class), "加菜");
        View more = page(activity, PadCashierFragment.class);
        tap(more, "鱼香肉丝");
        tap(more, "下单");
        // Adding 鱼香肉丝 raises originalPrice from 44.00 to 70.00, so that dish costs 26.00; the wait
        // also needs the board to show 待付款 again.
        await(() -> order("table=1").get("originalPrice").getAsString().equals("70.00") && shows(home, "A1", "待付款"));
        click(table(home, "A1"));
        View back = page(activity, PadCashierFragment.class);
        // A dish added later is listed with the suffix （加）, and returning it brings the total back
        // to 44.00.
        tap(back, "鱼香肉丝（加）");
        tap(back, "退菜");
        tap(dialog(), "确定");
        await(() -> "退菜成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("44.00", order("table=1").get("originalPrice").getAsString());
    }

    @Test
    public void payByCashWithRoundingThenByTheShopsQrCode() throws Exception {
        PadMainActivity activity = main();
        View cashier = orderAndPay(activity, "A1", "宫保鸡丁");
        ((TextView) cashier.findViewById(R.id.inputNumber)).setText(".");
        tap(cashier, "确认收款");
        assertEquals("请核查您的收款金额以及抹零", ShadowToast.getTextOfLatestToast());
        ((TextView) cashier.findViewById(R.id.inputNumber)).setText("3");
        tap(cashier, "现金");
        tap(cashier, "确认收款");
        assertEquals(PayOverActivity.class, next(activity));
        // Paying "3" in cash leaves order 1000 with orderStatus "3" and a totalPrice of "25.00".
        assertEquals("3", order("1000").get("orderStatus").getAsString());
        assertEquals("25.00", order("1000").get("totalPrice").getAsString());
        View qr = orderAndPay(activity, "A2", "柠檬茶");
        tap(qr, "微信");
        tap(qr, "确认收款");
        // Paytype 2 with a null code: the scanner is opened without a code being read.
        CaptureCodeActivity scanner = scanner(activity, 2, null);
        click(scanner.findViewById(R.id.tvCode));
        // The pass calls move simulated time for the scanner's repeated checks, and Thread.sleep
        // gives work on other threads real time, which idling the looper does not.
        pass(4500);
        Thread.sleep(300);
        pass(500);
        // The order is not paid yet, so the scanner must still be open.
        assertFalse(scanner.isFinishing());
        server.markPaid(scanner.getIntent().getStringExtra("offlineOrderId"));
        // Each poll moves simulated time by 500 ms, so the scanner's next check can see the
        // payment and close it.
        await(() -> {
            pass(500);
            return scanner.isFinishing();
        });
        assertEquals(PayOverActivity.class, next(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llContent).getVisibility());
        View scanned = orderAndPay(activity, "B1", "柠檬茶");
        tap(scanned, "支付宝");
        tap(scanned, "确认收款");
        // Paytype 3 with a scanned code, after which the toast appears and the order at table 3,
        // B1, keeps orderStatus "2".
        scanner(activity, 3, "284567890123456789");
        await(() -> "支付未完成，请让顾客确认支付或改用其他方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", order("table=3").get("orderStatus").getAsString());
    }

    @Test
    public void memberCardPaysOnTheTablet() throws Exception {
        // Plugin "20" is marked as bought for shop "1", and the GET below is sent only for its
        // effect on the server; its result is not used.
        server.markPluginBought("1", "20");
        get("api/services/app/UserService/PayTypeConfig?shopId=1&code=29");
        PadMainActivity activity = main();
        View cashier = orderAndPay(activity, "A1", "宫保鸡丁");
        tap(cashier, "会员卡");
        tap(cashier, "确认收款");
        // Paytype 11 with the card code MC10001; the order is then stored with payType "29".
        scanner(activity, 11, "MC10001");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayOverActivity.class, next(activity));
        assertEquals("29", order("1000").get("payType").getAsString());
    }

    @Test
    public void ordersAreScreenedByTypeAndTime() throws Exception {
        PadMainActivity activity = main();
        openTable(page(activity, PadHomeFragment.class), "A1");
        // Message 104 opens the quick-order cashier, whose order is later listed as 开单 next to
        // table A1's order.
        RxBus.getDefault().post(2001, new MyRxBusMessage(104));
        View quick = page(activity, PadCashierFragment.class);
        tap(quick, "柠檬茶");
        tap(quick, "下单并结账");
        await(() -> find(quick, "确认收款") != null);
        click(activity.findViewById(R.id.barOrder));
        View orders = page(activity, PadOrderFragment.class);
        tap(orders, "筛选");
        // Two rows at first: A1's order and the quick order.
        await(() -> texts(orders, R.id.name).size() == 2);
        click(orders.findViewById(R.id.formType));
        tap(popup(), "开单");
        tap(orders, "筛选");
        // Filtering by 开单 must keep the quick order and drop A1.
        await(() -> texts(orders, R.id.name).contains("开单") && !texts(orders, R.id.name).contains("A1"));
        click(orders.findViewById(R.id.formType));
        tap(popup(), "开台");
        click(orders.findViewById(R.id.starTime));
        // Confirming each picker without changing it gives the same text for start and end, which
        // the assertion checks.
        tap(dialog(), "确定");
        click(orders.findViewById(R.id.endTime));
        tap(dialog(), "确定");
        assertEquals(text(orders, R.id.starTime), text(orders, R.id.endTime));
        tap(orders, "筛选");
        await(() -> texts(orders, R.id.name).contains("A1") && !texts(orders, R.id.name).contains("开单"));
        click(orders.findViewById(R.id.starTime));
        tap(dialog(), "清除日期");
        // Clearing from the start picker empties both the start and the end field.
        assertEquals("", text(orders, R.id.starTime) + text(orders, R.id.endTime));
    }

    @Test
    public void takeoutDatePickerKeepsTheYearAndGivesNovember30Days() throws Exception {
        PadMainActivity activity = main();
        View takeOut = page(activity, PadTakeOutFragment.class);
        click(takeOut.findViewById(R.id.starTime));
        View picker = dialog();
        // Year and day are pinned with drags of 100 and -100, the month is pinned and then stepped
        // once with a drag of 1; the expected text keeps the same year and gives a day of 30.
        drag(picker.findViewById(R.id.year), 100);
        drag(picker.findViewById(R.id.month), -100);
        drag(picker.findViewById(R.id.month), 1);
        drag(picker.findViewById(R.id.day), -100);
        tap(picker, "确定");
        assertEquals("2017-11-30", text(takeOut, R.id.starTime));
        // the 31st of December, then back a month without touching the day
        click(takeOut.findViewById(R.id.starTime));
        View again = dialog();
        // The day is pinned while the month is at its end and only then is the month stepped back,
        // so the day must drop to 30 rather than keep 31.
        drag(again.findViewById(R.id.month), -100);
        drag(again.findViewById(R.id.day), -100);
        drag(again.findViewById(R.id.month), 1);
        tap(again, "确定");
        assertEquals("2017-11-30", text(takeOut, R.id.starTime));
    }

    @Test
    public void takeoutRefundIsAgreedFromItsTab() throws Exception {
        PadMainActivity activity = main();
        View takeOut = page(activity, PadTakeOutFragment.class);
        click(takeOut.findViewById(R.id.formType));
        // Switches the takeout page to the refund list through the formType popup.
        tap(popup(), "售后退款");
        // the refund tab's list is in (the new-orders list stays until it arrives)
        await(() -> shown(takeOut).stream().anyMatch(v -> v.getText().toString().startsWith("孙女士"))
                && shown(takeOut).stream().noneMatch(v -> v.getText().toString().startsWith("钱先生")));
        tap(takeOut, "查看详情");
        View detail = dialog();
        assertEquals("用户申请部分退款", text(detail, R.id.tvRefundTitle));
        tap(detail, "同意退款");
        // The refund card leaves the list after the agree, and the stored refundStatus is 5.
        await(() -> find(takeOut, "查看详情") == null);
        assertEquals(5, get("api/services/app/OrderService/GetTakeOrderByIdFromDb?orderId=900002")
                .getAsJsonObject().get("refundStatus").getAsInt());
    }

    @Test
    public void voucherIsWrittenOffWithTheKeypad() throws Exception {
        PadMainActivity activity = main();
        tap(page(activity, PadWriteOffShopListFragment.class), "美团团购");
        View root = activity.findViewById(R.id.flContent);
        // Each digit is tapped on the screen's keypad, entering the twelve-digit code one key at a
        // time.
        for (char digit : "123456789012".toCharArray()) {
            tap(root, String.valueOf(digit));
        }
        tap(root, "验证");
        await(() -> find(root, "当前有2张可消费卷，请选择张数") != null);
        // The add button raises the count to 2, the number of vouchers the code offers.
        click(root.findViewById(R.id.add));
        assertEquals("2", text(root, R.id.number));
        tap(root, "确认核销");
        assertEquals("优惠券:123456789012已经消费成功", text(dialog(), android.R.id.message));
        // A second write-off of the same code must fail with the toast, since both vouchers were
        // used.
        tap(root, "确认核销");
        await(() -> "券码无效或数量不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void appsGridOpensThePluginsAndTheMall() throws Exception {
        PadMainActivity activity = main();
        View apps = page(activity, PadAppFragment.class);
        // The section titles appear in this exact order once the grid has loaded.
        await(() -> texts(apps, R.id.tvTitle).equals(Arrays.asList("收银", "管理", "营销")));
        tap(apps, "添加插件");
        assertEquals(PlugInMallActivity.class, next(activity));
        tap(apps, "餐台管理");
        Intent plugin = shadowOf(activity).getNextStartedActivity();
        // The plugin intent carries shopId "1", and the package manager must resolve it to
        // DiningTableManagementActivity.
        assertEquals("1", plugin.getStringExtra("shopId"));
        assertEquals(DiningTableManagementActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(plugin, 0).activityInfo.name);
    }

    @Test
    public void pluginIsOrderedFromTheTabletAndStaysUnpaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs the package named in weChat so that a lookup of that package on the device
        // finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PadMainActivity activity = main();
        PlugInDetailsActivity details = open(PlugInDetailsActivity.class, new Intent()
                .putExtra("shopId", "1").putExtra("pluginId", "20"));
        // the details (with their specs) are in before the one tap: the button ignores a second tap within 800 ms
        await(() -> details.findViewById(R.id.bottlelib_loading).getVisibility() != View.VISIBLE);
        details.findViewById(R.id.tvNext).performClick();
        dialog();
        Dialog specs = ShadowDialog.getLatestDialog();
        // Picking a spec closes the specs dialog, while the main screen keeps running.
        tap(specs.getWindow().getDecorView(), "一年/￥99");
        assertFalse(specs.isShowing());
        assertFalse(activity.isFinishing());
        // Even after this bus message, the server still reports member-card payment as not
        // available, so the plugin stays unpaid.
        RxBus.getDefault().post(1, new MyRxBusMessage(5));
        assertFalse(get("api/services/app/UserService/GetMemberCardPayState?shopId=1")
                .getAsJsonObject().get("available").getAsBoolean());
    }
}
