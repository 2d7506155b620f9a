/*
 * Runs the shop's plugin screens against the test server through PluginsTestBase helpers that open
 * screens with extras, wait for texts, tap by text and follow started intents. Each test acts on a
 * screen and then checks the server over HTTP or checks what the screen started or returned.
 * Screens reached by tapping are built from the intent the previous screen started, via next(), so
 * extras pass along as in the app. The tests cover delivery and group-buy bindings, write-off, the
 * running account, employees, members, pay-type switches, video and remarks.
 */
package com.rallemex.qiaocui.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.ui.*;
import com.rallemex.qiaocui.ui.employee.*;
import com.rallemex.qiaocui.ui.home.WriteOffActivity;
import com.rallemex.qiaocui.ui.my.PayCompetenceOwnerInfoActivity;
import com.rallemex.qiaocui.ui.plugins.*;
import com.rallemex.qiaocui.ui.shop.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop's own plugin screens, each against the stand-in server. */
public class PluginScreensTest extends PluginsTestBase {

    /**
     * Fires the toolbar menu item by id, as a menu selection would, since the save and filter
     * actions sit in that menu.
     */
    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.bottlelib_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static void toast(String text) throws Exception {
        // Polls until the newest toast shows exactly this text.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static CompoundButton paySwitch(Activity a, String name) {
        // Finds the label by its text and takes its parent's second child, so it depends on the
        // switch directly following the label in the row layout.
        return (CompoundButton) ((ViewGroup) find(a.getWindow().getDecorView(), name).getParent()).getChildAt(1);
    }

    private String binds() throws Exception {
        // The shop's bindings as raw JSON text; tests check for substrings or the empty list.
        return get("/BindService/GetBindsByShopAndType?shopId=1").toString();
    }

    @Test
    public void deliveryBindingPausesAndAddsThroughThePlatform() throws Exception {
        ShopELMActivity a = open(ShopELMActivity.class, "shopId", "1");
        waitFor(a, "美团团购 (mt-1)|已运行");
        // Pausing asks for confirmation first; after confirming, the binding is stored with
        // bindStatus 1.
        tap(a, "暂停");
        waitFor(a, "您确定要停止运行吗？");
        confirm();
        waitFor(a, "已暂停");
        assertTrue(binds().contains("\"bindStatus\":1"));
        tap(a, "添加店铺");
        SelectElmOrMeiTuanActivity select = build(SelectElmOrMeiTuanActivity.class, next()).get();
        tap(select, "饿了么");
        // Choosing 饿了么 starts a page whose url is the server's auth path for shop 1.
        assertEquals(server.baseUrl() + "auth/ele?shopId=1", next().getStringExtra("url"));
    }

    @Test
    public void bindingEditTurnsOffAutoReceiptAndUnbinds() throws Exception {
        ShopELMActivity list = open(ShopELMActivity.class, "shopId", "1");
        waitFor(list, "美团团购 (mt-1)");
        tap(list, "美团团购 (mt-1)");
        ShopELMEditActivity a = build(ShopELMEditActivity.class, next()).get();
        CompoundButton auto = a.findViewById(R.id.autoReceipt);
        // The binding starts with auto receipt on; toggling it makes the server record bindType 2.
        assertTrue(auto.isChecked());
        auto.performClick();
        TestBackend.await(() -> binds().contains("\"bindType\":2"));
        waitFor(a, "解除绑定"); // the answer has reached the screen, which shows its content again
        tap(a, "解除绑定");
        confirm();
        TestBackend.await(a::isFinishing);
        // After unbinding, the edit screen finishes and the shop has no bindings left.
        assertEquals("[]", binds());
    }

    @Test
    public void groupBuyCodeIsWrittenOff() throws Exception {
        GroupBuyingActivity pick = open(GroupBuyingActivity.class, "code", "123456789012", "title", "核销");
        waitFor(pick, "美团团购 (mt-1)");
        tap(pick, "美团团购 (mt-1)");
        WriteOffActivity a = build(WriteOffActivity.class, next()).get();
        // The chosen binding's write-off screen reports 2 usable coupons for the code.
        waitFor(a, "当前有2张可消费卷，请选择张数");
        a.findViewById(R.id.commit).performClick();
        waitFor(a, "优惠券:123456789012已经消费成功");
        // Consuming one leaves a count of 1 at the platform check.
        assertEquals(1, get("/MtService/TgPrepare?code=123456789012&token=mt-token-1")
                .getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void wrongWriteOffCodeIsRefused() throws Exception {
        WriteOffActivity a = open(WriteOffActivity.class, "bindId", "1", "token", "mt-token-1", "name", "美团团购");
        for (String digit : new String[]{"1", "2", "3"}) tap(a, digit);
        // Digit taps build the code in the amount field; 123 is refused by the server on 下一步.
        assertEquals("123", field(a, R.id.txt_pay_amount).getText().toString());
        tap(a, "下一步");
        toast("验证码已失效或错误");
    }

    @Test
    public void groupBuyManagementUnbinds() throws Exception {
        GroupBuyingActivity a = open(GroupBuyingActivity.class, "shopId", "1");
        waitFor(a, "美团团购 (mt-1)");
        tap(a, "解除绑定");
        confirm();
        waitFor(a, "暂无团购店铺,请添加");
    }

    @Test
    public void runningAccountListsPaymentsAndFilters() throws Exception {
        // A 12 order paid in cash through the API gives the running account one incoming entry.
        String order = post("/OrderService/AddTableOrder", "{\"shopId\":\"1\",\"totalPrice\":\"12\"}")
                .getAsJsonObject().get("id").getAsString();
        post("/PayService/OrderPay", "{\"offlineOrderId\":\"" + order + "\",\"payType\":1,\"cashTotal\":\"12\"}");
        WaterAccountActivity a = open(WaterAccountActivity.class, "shopId", "1");
        waitFor(a, "现金支付 — 收款");
        assertTrue(texts(a).contains("收入：￥12.00"));
        tap(a, "现金支付 — 收款");
        assertTrue(texts(build(WaterAccountDetailsActivity.class, next()).get()).contains("￥12.00|交易流水号"));
        menu(a, R.id.filter);
        // The filter screen is started for a result, so its request intent is kept to feed the
        // result back.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        WaterAccountFilterActivity filter = build(WaterAccountFilterActivity.class, request.intent).get();
        tap(filter, "微信");
        tap(filter, "确定");
        assertEquals(10002, shadowOf(filter).getResultCode());
        // Filtering on 微信 returns result 10002; with only a cash payment on record the list shows
        // nothing found.
        shadowOf(a).receiveResult(request.intent, 10002, shadowOf(filter).getResultIntent());
        waitFor(a, "未查询到相关内容");
    }

    @Test
    public void employeesAreAddedEditedAndDeleted() throws Exception {
        EmployeeActivity list = open(EmployeeActivity.class, "shopId", "1");
        waitFor(list, "王收银|13700000000");
        tap(list, "添加员工");
        AddVUpdateEmployeeActivity add = build(AddVUpdateEmployeeActivity.class, next()).get();
        field(add, R.id.title).setText("小李");
        field(add, R.id.phone).setText("13511112222");
        // The roles list is a private field read by reflection; waiting until it is set means the
        // role picker has entries to show.
        java.lang.reflect.Field roles = AddVUpdateEmployeeActivity.class.getDeclaredField("data");
        roles.setAccessible(true);
        TestBackend.await(() -> roles.get(add) != null); // the roles arrive
        add.findViewById(R.id.type).performClick();
        // Committing the picker without moving it takes the first role, 店长.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit).performClick();
        assertEquals("店长", field(add, R.id.type).getText().toString());
        tap(add, "店长");
        // Dragging and then cancelling must leave the chosen role unchanged.
        TestBackend.drag(ShadowDialog.getLatestDialog().findViewById(R.id.pick), -1);
        tap(add, "取消");
        tap(add, "店长"); // reopened on the chosen role, and confirmed unmoved
        tap(add, "确定");
        assertEquals("店长", field(add, R.id.type).getText().toString());
        // Saving through the toolbar adds the employee, which then appears in the server's staff
        // list.
        menu(add, R.id.addShop);
        toast("操作成功");
        assertTrue(get("staff/staff/staff_list?shop_id=1").toString().contains("\"username\":\"小李\""));

        // Opening with staff_id 1 loads that employee before the name is replaced and saved.
        AddVUpdateEmployeeActivity edit = open(AddVUpdateEmployeeActivity.class, "shopId", "1", "staff_id", "1");
        TestBackend.await(() -> field(edit, R.id.title).getText().toString().equals("王收银"));
        field(edit, R.id.title).setText("王会计");
        menu(edit, R.id.addShop);
        TestBackend.await(edit::isFinishing);
        assertTrue(get("staff/staff/staff_info?staff_id=1").toString().contains("\"username\":\"王会计\""));

        // The first delete button, confirmed, removes 王会计 from both the list and the server.
        list.findViewById(R.id.delete).performClick();
        tap(list, "确定");
        TestBackend.await(() -> !texts(list).contains("王会计"));
        assertFalse(get("staff/staff/staff_list?shop_id=1").toString().contains("王会计"));
    }

    @Test
    public void employeeFormRefusesBadInput() throws Exception {
        AddVUpdateEmployeeActivity a = open(AddVUpdateEmployeeActivity.class, "shopId", "1");
        TextView name = a.findViewById(R.id.title);
        TextView phone = a.findViewById(R.id.phone);
        // Each save attempt stops at the first missing or bad field, in order: name, phone, phone
        // format, then role.
        menu(a, R.id.addShop);
        toast("请填写员工姓名");
        // The two escaped characters are dropped by the field, leaving 小李.
        name.setText("小\uD83D\uDE00李");
        assertEquals("小李", name.getText().toString());
        menu(a, R.id.addShop);
        toast("请填写员工电话");
        phone.setText("12345678901");
        menu(a, R.id.addShop);
        toast("请填写正确的手机号码");
        phone.setText("13511112222");
        menu(a, R.id.addShop);
        toast("请选择职务");
        // No refused attempt reached the server.
        assertFalse(get("staff/staff/staff_list?shop_id=1").toString().contains("小李"));
    }

    @Test
    public void membersAndTheShopsPluginsAreListed() throws Exception {
        ShopMemberActivity members = open(ShopMemberActivity.class, "shopId", "1");
        waitFor(members, "赵会员");
        // The member row shows the takeaway count from the server.
        assertTrue(texts(members).contains("外卖消费数：3"));
        ShopPlugInsActivity plugins = open(ShopPlugInsActivity.class, "shopId", "1");
        waitFor(plugins, "外卖插件");
    }

    @Test
    public void payTypesAreSwitchedAndMemberCardNeedsItsPlugin() throws Exception {
        CollectingSilverActivity a = open(CollectingSilverActivity.class, "shopId", "1");
        waitFor(a, "会员卡");
        assertTrue(texts(a).contains("收款帐号|已开通"));
        paySwitch(a, "微信").performClick();
        // Switching 微信 off rewrites the saved pay list without it, and the shop config holds code
        // 2 with state 1.
        TestBackend.await(() -> SPUtils.getString("payListType", "").contains("支付宝"));
        assertFalse(SPUtils.getString("payListType", "").contains("微信"));
        assertTrue(get("/UserService/GetShopConfig?shopId=1").toString().contains("\"code\":2,\"state\":1"));
        paySwitch(a, "会员卡").performClick();
        // Turning on the member card without its plugin starts the plugin screen with id "20" and
        // leaves the switch off.
        assertEquals("20", next().getStringExtra("pluginId"));
        TestBackend.await(() -> !paySwitch(a, "会员卡").isChecked());
        // The list is redrawn after that refusal, and 微信 keeps its saved off state.
        assertFalse(paySwitch(a, "微信").isChecked()); // rebound with its saved state
        tap(a, "收款帐号");
        waitFor(build(PayCompetenceOwnerInfoActivity.class, next()).get(), "示例小店");
    }

    @Test
    public void videoPlaysItsAddressAndRemarksComeBack() throws Exception {
        MP4Activity video = open(MP4Activity.class, "MP4Url", server.baseUrl() + "v.mp4");
        assertEquals(server.baseUrl() + "v.mp4", shadowOf((VideoView) video.findViewById(R.id.vvMp4)).getVideoPath());
        RemarksActivity a = open(RemarksActivity.class);
        tap(a, "少放辣");
        field(a, R.id.edContent).setText("快一点");
        tap(a, "确定");
        assertEquals(1001, shadowOf(a).getResultCode());
        // The tapped tag and the typed text are joined with "，" and returned with result 1001.
        assertEquals("少放辣，快一点", shadowOf(a).getResultIntent().getStringExtra("result"));
    }
}
