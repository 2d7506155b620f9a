/*
 * Drives the plugin mall screens through Robolectric against the server started by
 * PluginsTestBase: the mall list, one plugin's details page with its ordering flow, a package
 * page, and the web page screen. The shared order() helper places an order and hands back the
 * still-live controller. Tests then pause and resume the activity so it checks the order again,
 * either with the server left as it is or with the plugin first marked bought. Server state is
 * read back through the REST helpers to confirm that placing an order alone never makes the shop
 * own the plugin.
 */
package com.rallemex.qiaocui.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;

import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.ui.BaseWebActivity;
import com.rallemex.qiaocui.ui.pluginmall.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plugin mall, a plugin's details and ordering, and a plugin package: buying stays unpaid unless the billing side says paid. */
public class PlugInMallTest extends PluginsTestBase {

    @Test
    public void mallListsCategoriesAndTheShopsPlugins() throws Exception {
        PlugInMallActivity a = open(PlugInMallActivity.class, "shopId", "1");
        waitFor(a, "外卖插件");
        // The left list is pinned at exactly three entries, so any change to the server's category
        // data breaks this assertion.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.plugInLeft)).getAdapter().getItemCount());
        assertTrue(texts(a).contains("应用分类|我的应用|"));
        assertTrue(texts(a).contains("外卖插件|0人正在使用"));
        tap(a, "外卖插件");
        // Tapping a plugin row starts the details screen with the plugin id as a String extra, "1"
        // for this row.
        assertEquals("1", next().getStringExtra("pluginId"));
    }

    /**
     * Uses build rather than open so the caller keeps the controller and can drive pause and
     * resume afterwards.
     */
    private ActivityController<PlugInDetailsActivity> order() throws Exception {
        ActivityController<PlugInDetailsActivity> c = build(PlugInDetailsActivity.class,
                intent(PlugInDetailsActivity.class, "shopId", "1", "pluginId", "20"));
        PlugInDetailsActivity a = c.get();
        waitFor(a, "￥99-￥299");
        tap(a, "立即订购");
        tap(a, "一年/￥99");
        // The first attempt is refused with a toast because the package manager does not yet list
        // the package installed below; this is the one toast counted at the end.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        // Installing the package into the shadow package manager lets the second order attempt get
        // past that check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(a, "立即订购");
        tap(a, "一年/￥99");
        // tvNext becoming visible is the sign that the order request has been answered.
        TestBackend.await(() -> a.findViewById(R.id.tvNext).isShown());
        // The count stays at one because only the earlier refusal toast was ever shown, so the
        // order request raised no error toast.
        assertEquals(1, ShadowToast.shownToastCount()); // the order went out without an error
        return c;
    }

    @Test
    public void orderedPluginStaysUnpaid() throws Exception {
        ActivityController<PlugInDetailsActivity> c = order();
        // Pausing and resuming makes the screen check the order again; the sleep and the await
        // give that request time to come back before the dialog is inspected.
        c.pause().resume();
        Thread.sleep(300);
        TestBackend.await(() -> c.get().findViewById(R.id.tvNext).isShown());
        // No dialog is left showing, meaning no offer to open the plugin appeared for an unpaid
        // order.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, get("/MarketService/GetPluginDetail?shopId=1&pluginId=20")
                .getAsJsonObject().get("isShopOwn").getAsInt());
        assertFalse(get("/MarketService/GetShopPlugin?shopId=1").toString().contains("\"pluginId\":20"));
    }

    @Test
    public void boughtPluginOffersToOpenIt() throws Exception {
        ActivityController<PlugInDetailsActivity> c = order();
        // The server marks the plugin bought before the resume, so the check that follows sees it
        // paid and shows the open-now dialog.
        server.markPluginBought("1", "20");
        c.pause().resume();
        waitFor(c.get(), "已购买成功 是否现在打开应用插件？");
        confirm();
        String url = next().getStringExtra("url");
        // The expected address is built from the server base, the plugin id 20, a token, platform
        // 2 and shop id 1; the URL itself is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "plugin/20/index.html?token=") && url.endsWith("&platform=2&shopId=1"));
        // Confirming the dialog also finishes the details screen.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void packageOrderStaysUnpaid() throws Exception {
        PlugInInfoPackageActivity a = open(PlugInInfoPackageActivity.class, "packageId", "1", "shopId", "1");
        waitFor(a, "营销套餐");
        assertTrue(texts(a).contains("包含以下2款应用"));
        assertTrue(texts(a).contains("￥129元"));
        assertTrue(texts(a).contains("会员卡|会员储值与会员卡支付|0订购|￥99"));
        tap(a, "￥ 购买");
        // The purchase answer comes back asynchronously, so the test waits for its toast rather
        // than reading it straight away.
        TestBackend.await(() -> "订单已提交，待支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("/MarketService/GetPluginDetail?shopId=1&pluginId=21")
                .getAsJsonObject().get("isShopOwn").getAsInt());
        // Tapping a plugin listed inside the package opens that plugin's own details screen.
        tap(a, "营销短信");
        assertEquals(PlugInDetailsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsItsAddressAndMissingAddressShowsTheError() throws Exception {
        BaseWebActivity a = open(BaseWebActivity.class, "url", server.baseUrl() + "help", "title", "帮助");
        assertTrue(texts(a).contains("帮助"));
        // The WebView is the first child of the baseWebView container, not the container itself.
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) a.findViewById(R.id.baseWebView)).getChildAt(0);
        assertEquals(server.baseUrl() + "help", shadowOf(web).getLastLoadedUrl());
        // Without a url extra, the screen shows its load-error text instead of a page.
        BaseWebActivity none = open(BaseWebActivity.class, "title", "帮助");
        assertTrue(texts(none).contains("加载出错了，请返回重新进入本页面"));
    }
}
