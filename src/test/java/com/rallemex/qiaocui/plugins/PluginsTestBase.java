/*
 * Gives each test a new server and the owner signed in on shop 1, and tears everything down
 * afterwards. Every activity built through build() is recorded in a static list, and the @After
 * step destroys all of them before the server stops. Screens are driven by exact visible text:
 * lookups search a showing dialog first and then the activity, and taps climb to the nearest
 * clickable ancestor. All waits go through TestBackend.await, and the REST helpers call the server
 * with the owner's token and return only the "result" member of the reply.
 */
package com.rallemex.qiaocui.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.UserInfo;
import com.rallemex.qiaocui.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.*;
import server.StandInServer;

/** The seeded owner signed in on shop 1 against a fresh stand-in server, and small helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public abstract class PluginsTestBase {
    protected StandInServer server;
    private UserInfo user;
    /**
     * The list is static because the helpers that fill it are static; it is emptied after every
     * test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        user = TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    @After
    public void stopServer() {
        // The activities are destroyed before the server stops, so none of them outlives the test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // drops their bus subscriptions
        opened.clear();
        server.stop();
    }

    protected static Intent intent(Class<? extends Activity> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras must come in key-value pairs; with an odd count, the last key has no value and
        // the index runs past the end of the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    protected static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    protected static <T extends Activity> T open(Class<T> cls, String... extras) {
        return build(cls, intent(cls, extras)).get();
    }

    protected static String texts(Activity a) {
        // Runs pending main-looper work first, so text posted by callbacks is included.
        ShadowLooper.idleMainLooper();
        StringBuilder b = new StringBuilder();
        Dialog d = ShadowDialog.getLatestDialog();
        // Dialog text comes before activity text, each non-empty text followed by '|', for example
        // "外卖插件|0人正在使用|".
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), b);
        collect(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // A hidden view is skipped together with its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    protected static void waitFor(Activity a, String text) throws Exception {
        try {
            TestBackend.await(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            // The await failure is replaced with one that lists everything currently on screen.
            throw new AssertionError("no \"" + text + "\" in " + texts(a));
        }
    }

    protected static void tap(Activity a, String text) {
        // Advancing the main looper clock by one second lets the next click pass the guard against
        // double clicks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the listeners' double-click guard
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(a));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    protected static View find(View v, String text) {
        if (!v.isShown()) return null;
        // Matches exact text only, depth first, and returns the first view found.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextView field(Activity a, int id) {
        return a.findViewById(id);
    }

    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    protected static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        TestBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected JsonElement get(String path) throws Exception {
        // A leading slash is replaced with api/services/app/; a path without one is appended to
        // the base URL as it is.
        return call(new Request.Builder().url(server.baseUrl() + path.replaceFirst("^/", "api/services/app/")));
    }

    protected JsonElement post(String path, String json) throws Exception {
        return call(new Request.Builder().url(server.baseUrl() + path.replaceFirst("^/", "api/services/app/")).post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    private JsonElement call(Request.Builder builder) throws Exception {
        Request request = builder.header("Authorization", "Bearer " + user.getToken()).build();
        // A new OkHttpClient is made for every call; the body is read as a string before parsing.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // Only the "result" member of the reply object is returned.
        return new JsonParser().parse(body).getAsJsonObject().get("result");
    }
}
