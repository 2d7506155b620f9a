package com.rallemex.qiaocui.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.pad.PadSelectStoreActivity;
import com.rallemex.qiaocui.ui.shop.LoginActivity;
import com.rallemex.qiaocui.ui.shop.SelectStoreActivity;
import com.rallemex.qiaocui.ui.shop.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: the launcher's routing and sign-in by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ShopStartTest {
    /**
     * The number typed into the login form; the SMS code is read back from the server's record for
     * this exact string.
     */
    private static final String PHONE = "13700000001";
    private StandInServer server;

    @Before
    public void setUp() {
        // Both fields are static, so without this reset a sign-in in one test would send the next
        // test's launcher to the shop picker.
        Utils.userInfo = null;
        SPUtils.CONFIG = SPUtils.BASE_CONFIG;
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Class<?> launcherTarget() {
        // Advancing the main looper by one simulated second lets delayed routing run; the class of
        // whatever WelcomeActivity then started is returned.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return classOf(shadowOf(welcome).getNextStartedActivity());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Turns the started intent's explicit component into a class so tests can compare it
            // to activity classes; an unknown class fails the test with an AssertionError.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherOpensLoginWhenSignedOut() {
        assertEquals(LoginActivity.class, launcherTarget());
    }

    @Test
    public void launcherOpensShopPickerWhenSignedIn() throws Exception {
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, null);
        assertEquals(SelectStoreActivity.class, launcherTarget());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void launcherOpensTabletShopPickerWhenSignedIn() throws Exception {
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, null);
        assertEquals(PadSelectStoreActivity.class, launcherTarget());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signInBySmsCodeOpensShopPicker() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etPhone, PHONE);
        activity.findViewById(R.id.tvGetCode).performClick();
        // Polling until the server has recorded a code for PHONE keeps the next line from typing a
        // null code.
        TestBackend.await(() -> server.lastSmsCode(PHONE) != null);
        type(activity, R.id.etCode, server.lastSmsCode(PHONE));
        activity.findViewById(R.id.tvLogin).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals(SelectStoreActivity.class, classOf(shadowOf(activity).getNextStartedActivity()));
        UserInfo stored = ObjectSaveUtil.readObject("userInfo", UserInfo.class);
        assertEquals(Utils.getUserInfo().getToken(), stored.getToken());
        // Both copies of the user hold the same token, and a first sign-in for PHONE reports a
        // shop count of 0.
        assertEquals(0, stored.getShopNum());
    }

    @Test
    public void wrongCodeShowsMessageAndStays() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etPhone, PHONE);
        activity.findViewById(R.id.tvGetCode).performClick();
        TestBackend.await(() -> server.lastSmsCode(PHONE) != null);
        // Picks whichever of the two six-digit strings differs from the real code, so the typed
        // code is always wrong.
        type(activity, R.id.etCode, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tvLogin).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(Utils.isLogin());
    }

    @Test
    public void emptyPhoneShowsMessageAndSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty phone field is rejected on the spot, so no waiting is needed: both buttons show
        // the same toast, and no screen is started.
        activity.findViewById(R.id.tvGetCode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tvLogin).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
