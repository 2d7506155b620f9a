/*
 * Shared setup for the app-level tests. start swaps out RxBus's default instance, starts a
 * StandInServer on a free port and points qiaocui.server at it. signIn goes through SendSms and
 * SmsLogin over plain OkHttp, saves the returned user and, if given a shop id, selects that shop's
 * settings. start must come before signIn, because signIn reads the server's base URL and its last
 * SMS code. await waits for answers that arrive on other threads, and drag moves wheel widgets by
 * whole rows.
 */
package com.rallemex.qiaocui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.bottlelib.util.SPUtils;
import com.rallemex.bottlelib.util.Utils;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

/**
 * Tests' access to the stand-in backend: starts it on a free loopback port, points the app's setting at it,
 * and signs a seeded user in (for tests of the jobs behind sign-in).
 */
public class TestBackend {
    public static final String OWNER_PHONE = "13800000000";

    public static StandInServer start() {
        // screens of an earlier test in this sandbox are never destroyed: a new bus keeps them from hearing this test's posts
        try {
            // setAccessible allows a field that is not normally reachable to be written. A null
            // target works because defaultInstance is a static field.
            java.lang.reflect.Field bus = com.rallemex.qiaocui.util.RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field stops every test that calls start right here, instead of letting it
            // share the old bus.
            throw new IllegalStateException(e);
        }
        // Port 0 takes any free port; baseUrl reports the address actually used.
        StandInServer server = StandInServer.start(0);
        System.setProperty("qiaocui.server", server.baseUrl());
        // RisHttp is reset after the address changes, the same order RisHttpTest follows.
        RisHttp.Emptied();
        return server;
    }

    /** Signs phone in through the sign-in service's calls and picks shopId, as the sign-in and shop screens do. */
    public static UserInfo signIn(StandInServer server, String phone, String shopId) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = server.baseUrl() + "api/services/app/UserService/";
        // SendSms must come first: it makes the server hold a code for the phone, which
        // lastSmsCode then reads for SmsLogin. Its response is closed unread.
        client.newCall(new Request.Builder().url(base + "SendSms?phone=" + phone).build()).execute().close();
        String body = client.newCall(new Request.Builder()
                .url(base + "SmsLogin?tel=" + phone + "&code=" + server.lastSmsCode(phone) + "&type=2").build())
                .execute().body().string();
        // The envelope's result object supplies userId, token and shopNum for the saved UserInfo.
        JsonObject user = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("result");
        UserInfo info = new UserInfo(user.get("userId").getAsString(), user.get("token").getAsString(),
                user.get("shopNum").getAsInt());
        Utils.saveUserInfo(info);
        // Reset after the user is saved, matching RisHttpTest, which resets RisHttp whenever the
        // signed-in user changes.
        RisHttp.Emptied();
        if (shopId != null) {
            // CONFIG is switched before putString, so shopId is written into that shop's own
            // settings.
            SPUtils.CONFIG = SPUtils.BASE_CONFIG + shopId;
            SPUtils.putString("shopId", shopId);
        }
        return info;
    }

    /** Runs the main looper until done is true (network answers arrive on other threads), at most 5 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // done is checked before any wait, so a condition that is already true returns at once
        // without idling the looper.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // The deadline is tested only after done has returned false, so a condition that
                // becomes true on the last check still passes.
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // The sleep gives other threads time to post their results, and idling the main looper
            // then runs whatever they posted.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Drags a wheel by that many of its rows (WheelView's row: 2.2 times 18sp) as a finger would; down is positive. */
    public static void drag(View wheel, float rows) {
        // Distance in pixels is rows × 18 × scaledDensity × 2.2. With scaledDensity 1 and rows 2
        // that gives 79.2 pixels; a negative rows drags upward.
        float dy = rows * 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP share one timestamp at x 10, starting from y 500, so the gesture has
        // no duration between its events.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }
}
