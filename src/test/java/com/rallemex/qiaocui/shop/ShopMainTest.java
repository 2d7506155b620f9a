/*
 * Robolectric tests cover the screens after sign-in: picking a shop, creating one through name,
 * address and map steps, and the main screen's tabs, home plugins, orders and sign-out. setUp
 * wipes the signed-in user and resets SPUtils.CONFIG to BASE_CONFIG, so each test signs in itself,
 * either without a shop or as owner of shop 1. The helpers find UI by its visible text rather than
 * by id: root lays the window out so lists bind rows, texts flattens what is shown, tap clicks the
 * way a finger would, and page gets a fragment's view. Server calls finish off the test thread, so
 * checks wait with TestBackend.await.
 */
package com.rallemex.qiaocui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.MainActivity;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.ui.home.HomeFragment;
import com.rallemex.qiaocui.ui.home.MyFragment;
import com.rallemex.qiaocui.ui.home.OrderFragment;
import com.rallemex.qiaocui.ui.pluginmall.PlugInDetailsActivity;
import com.rallemex.qiaocui.ui.shop.LoginActivity;
import com.rallemex.qiaocui.ui.shop.MapActivity;
import com.rallemex.qiaocui.ui.shop.NewStoreActivity;
import com.rallemex.qiaocui.ui.shop.NewStoreTwoActivity;
import com.rallemex.qiaocui.ui.shop.SelectStoreActivity;
import com.rallemex.qiaocui.util.MyRxBusMessage;
import com.rallemex.qiaocui.util.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs behind sign-in: choosing and creating a shop, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopMainTest {
    private StandInServer server;

    @Before
    public void setUp() {
        // Clears the static user so no test starts signed in because of an earlier one.
        Utils.userInfo = null;
        // Points SPUtils back at the base config, dropping shop-scoped settings left by earlier
        // tests.
        SPUtils.CONFIG = SPUtils.BASE_CONFIG;
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lays the screen out (as a frame would), so lists bind their rows. */
    private static View root(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs fix the size whatever the content wants; 1600 pixels of height lets long
        // lists bind more rows than a phone screen would.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return root;
    }

    /** The visible texts under view, each followed by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also checks every ancestor, so texts inside hidden parents are left out even
        // though the recursion still walks them.
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        // A parent's own text comes before its children's, so the string follows layout order;
        // "a|b|" means a then b.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Taps the visible text as a finger would: on the nearest clickable view holding it. */
    private static void tap(View root, String text) {
        // A missing text makes findText return null, and the loop below then fails with
        // NullPointerException.
        View view = findText(root, text);
        // Climbs to the nearest clickable ancestor, since the TextView holding the label is often
        // not the view with the click listener.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        // Only an exact match on the whole text counts, and only on a view that is shown.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // Depth-first in child order, so when a text appears twice the first one in layout order
        // is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type; its view may still be null if the fragment
        // has not created one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // The error carries the fragment type's simple name so a failing test shows which page was
        // missing.
        throw new AssertionError(type.getSimpleName());
    }

    private static String startedClass(Activity activity) {
        // Reads the queue of the given activity's shadow and pops its next started activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void choosingShopOpensMainScreenForIt() throws Exception {
        // Passing null signs in without choosing a shop, so the shop list opens.
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, null);
        SelectStoreActivity activity = Robolectric.buildActivity(SelectStoreActivity.class).setup().get();
        TestBackend.await(() -> texts(root(activity)).contains("示例小店|"));
        // Choosing the shop saves shopId 1 and its name, starts MainActivity and finishes the
        // list.
        tap(root(activity), "示例小店");
        assertEquals(MainActivity.class.getName(), startedClass(activity));
        assertEquals("1", SPUtils.getString("shopId", ""));
        assertEquals("示例小店", SPUtils.getString("shopName", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creatingShopListsIt() throws Exception {
        // This number has no shops, so the list opens in its empty state.
        TestBackend.signIn(server, "13700000002", null);
        SelectStoreActivity empty = Robolectric.buildActivity(SelectStoreActivity.class).setup().get();
        TestBackend.await(() -> texts(root(empty)).contains("当前还没有店铺哦，请新建店铺|"));
        tap(root(empty), "新建店铺+");
        NewStoreActivity name = Robolectric.buildActivity(NewStoreActivity.class, shadowOf(empty).getNextStartedActivity()).setup().get();
        ((TextView) name.findViewById(R.id.tvName)).setText("湖畔小馆");
        name.findViewById(R.id.tvNext).performClick();
        NewStoreTwoActivity address = Robolectric.buildActivity(NewStoreTwoActivity.class,
                shadowOf(name).getNextStartedActivity()).setup().get();
        // Without an address the second step stops with a toast.
        address.findViewById(R.id.tvNext).performClick();
        assertEquals("请选择店铺地址", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the button's double-click guard
        // With location already granted, tapping the address starts MapActivity for a result at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        address.findViewById(R.id.tvAddress).performClick();
        ShadowActivity.IntentForResult forMap = shadowOf(address).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), forMap.intent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, forMap.intent).setup().get();
        ((TextView) map.findViewById(R.id.etLocation)).setText("湖畔路8号");
        ((TextView) map.findViewById(R.id.etLat)).setText("30.25");
        ((TextView) map.findViewById(R.id.etLng)).setText("120.16");
        map.findViewById(R.id.tvNext).performClick();
        // Activities built separately never exchange results, so the map's result is handed to the
        // address step by hand.
        shadowOf(address).receiveResult(forMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("店铺地址：湖畔路8号", ((TextView) address.findViewById(R.id.tvAddress)).getText().toString());
        address.findViewById(R.id.tvNext).performClick();
        // Creating the shop is a server call; the step finishes once it succeeds.
        TestBackend.await(address::isFinishing);
        assertEquals(SelectStoreActivity.class.getName(), startedClass(address));
        SelectStoreActivity list = Robolectric.buildActivity(SelectStoreActivity.class).setup().get();
        // The new shop comes right after the greeting in layout order.
        TestBackend.await(() -> texts(root(list)).contains("您好，欢迎回来|湖畔小馆|"));
        // with a shop now, Back on the list no longer signs the user out
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(Utils.isLogin());
    }

    @Test
    public void newShopNameStepShowsFieldAndNextButton() {
        NewStoreActivity activity = Robolectric.buildActivity(NewStoreActivity.class).setup().get();
        View root = root(activity);
        TextView name = activity.findViewById(R.id.tvName);
        // String.valueOf copes with a null hint, turning a missing hint into a failed comparison
        // rather than an exception.
        assertEquals("请输入店铺名称", String.valueOf(name.getHint()));
        // Widths are positive only because root(activity) laid the window out above.
        assertTrue(name.getWidth() > 0 && findText(root, "下一步").getWidth() > 0);
        name.setText("湖畔小馆");
        tap(root, "下一步");
        assertEquals(NewStoreTwoActivity.class.getName(), startedClass(activity));
    }

    private MainActivity mainOfShop1() throws Exception {
        // Signs in only when no user is set, so a test that already signed in keeps its user and
        // token.
        if (!Utils.isLogin()) {
            TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
        }
        SPUtils.putString("shopName", "示例小店");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        MainActivity activity = mainOfShop1();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpContent);
        assertEquals(0, pager.getCurrentItem());
        // Clicking tabs in this order moves the pager to 1, 2, 3, 4 and back to 0, the (i + 1) % 5
        // checked below.
        int[] tabs = {R.id.barNews, R.id.barOrder, R.id.barFind, R.id.barMe, R.id.barHome};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
        }
    }

    @Test
    public void homeTabShowsShopPluginsAndOpensThem() throws Exception {
        MainActivity activity = mainOfShop1();
        // Plugin groups load from the server; a known plugin label marks the home page as ready.
        TestBackend.await(() -> texts(root(activity)).contains("菜品管理|"));
        String home = texts(page(activity, HomeFragment.class));
        // Adjacent texts in the pipe string prove order: the shop name first, then the four quick
        // actions together, then the management group.
        assertTrue(home, home.startsWith("示例小店|") && home.contains("|外卖|开单|开台|核销|") && home.contains("|管理|菜品管理|"));
        // A plugin the shop has not bought is not listed before the reload below.
        assertFalse(home.contains("营销短信|"));
        tap(page(activity, HomeFragment.class), "菜品管理");
        Intent plugin = shadowOf(activity).getNextStartedActivity();
        assertEquals("01fce6ff9c854f00b90f4ed20eb2e33b.qiaochui", plugin.getAction());
        // The plugin intent carries the current shop id.
        assertEquals("1", plugin.getStringExtra("shopId"));
        ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0).performClick();
        assertEquals(PlugInDetailsActivity.class.getName(), startedClass(activity));
        // type 21 on code 1 (posted after a payment) reloads the groups: a plugin bought meanwhile shows up
        server.markPluginBought("1", "21");
        RxBus.getDefault().post(1, new MyRxBusMessage(21));
        // Waits for the reloaded groups to include the newly bought plugin.
        TestBackend.await(() -> texts(root(activity)).contains("营销短信|"));
    }

    @Test
    public void signOutClearsUserAndOpensLogin() throws Exception {
        MainActivity activity = mainOfShop1();
        activity.findViewById(R.id.barMe).performClick();
        // Signing out from the My tab clears the in-memory user and the saved userInfo, opens
        // LoginActivity and finishes the main screen.
        tap(page(activity, MyFragment.class), "退出登录");
        assertFalse(Utils.isLogin());
        assertNull(ObjectSaveUtil.readObject("userInfo", UserInfo.class));
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    private String addOrder(UserInfo user, String total) throws Exception {
        // Posts the order as raw JSON with the user's bearer token through a plain OkHttp client,
        // bypassing the app's API layer, and returns result.id from the reply.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "api/services/app/OrderService/AddTableOrder")
                .header("Authorization", "Bearer " + user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"shopId\":\"1\",\"totalPrice\":\"" + total + "\"}"))
                .build()).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    @Test
    public void orderTabListsOrdersAndSearchesByNumber() throws Exception {
        // The returned user supplies the token addOrder sends; mainOfShop1 keeps this user because
        // one is already signed in.
        UserInfo user = TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
        String first = addOrder(user, "12.5");
        String second = addOrder(user, "30");
        MainActivity activity = mainOfShop1();
        activity.findViewById(R.id.barOrder).performClick();
        // The newest order shows first once the list has loaded, so the second id marks the list
        // as ready.
        TestBackend.await(() -> texts(root(activity)).contains(second + "|"));
        // In the order tab, the payment label comes right before each order number.
        assertTrue(texts(page(activity, OrderFragment.class)).contains("收款|" + first + "|"));
        EditText search = (EditText) page(activity, OrderFragment.class).findViewById(R.id.etSearch);
        search.setText(first);
        // Sending the editor action runs the search for the typed order number.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The list reloads asynchronously; the search is done once the other order has gone.
        TestBackend.await(() -> !texts(root(activity)).contains(second + "|"));
        assertTrue(texts(page(activity, OrderFragment.class)).contains(first + "|"));
    }
}
