/*
 * Base class for the dining tests. Before each test it starts the server and signs the owner in to
 * shop 1, and after each test it destroys every screen opened through open() and stops the server.
 * The remaining helpers act as a user would: text() waits for a shown view with exact text
 * (searching a showing dialog first), tap() climbs to a clickable ancestor after letting a second
 * of looper time pass, and started() takes the next activity the app asked to start. api() blocks
 * on an Rx call and returns the "result" element, which row() searches by one string field.
 */
package com.rallemex.qiaocui.dining;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallemex.bottlelib.http.RisHttp;
import com.rallemex.qiaocui.R;
import com.rallemex.qiaocui.TestBackend;
import com.rallemex.qiaocui.api.ShopApi;
import com.rallemex.qiaocui.ui.dishes.TypeEditUpdatedActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import rx.Observable;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The dining tests' user: the owner signed in to shop 1 of the stand-in server, acting on screens. */
abstract class DiningScreens {
    private StandInServer server;
    /**
     * Every controller open() creates, kept so close() can take each one back through its
     * lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server, TestBackend.OWNER_PHONE, "1");
    }

    /** Destroys the test's screens, so their bus subscriptions end with the test. */
    @After
    public void close() {
        // Controllers were set up to resumed, so they are paused, stopped and destroyed in that
        // order.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        server.stop();
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass changes the caller's intent as well, giving plugin action intents an explicit
        // component for cls.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls));
        screens.add(screen);
        return screen.setup().get();
    }

    static Intent shop() {
        return new Intent().putExtra("shopId", "1");
    }

    /** A plugin's intent, checked to reach cls through the manifest. */
    static Intent plugin(String guid, Class<?> cls) {
        Intent intent = new Intent(guid + ".qiaochui").putExtra("shopId", "1");
        assertEquals(cls.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    /** The next screen the app starts, checked to be cls. */
    static Intent started(Class<?> cls) throws Exception {
        // Reads the application-wide queue, so a start from any screen counts.
        // getNextStartedActivity removes the entry, so each started() call takes exactly one
        // start.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    TypeEditUpdatedActivity editor() throws Exception {
        return open(TypeEditUpdatedActivity.class, started(TypeEditUpdatedActivity.class));
    }

    /** The shown view with this text, in the open dialog or the screen, once drawn. */
    static View text(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        TestBackend.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A showing dialog is searched before the screen, so text present in both resolves to
            // the dialog's view.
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
        // Hidden subtrees are skipped and the match is exact. The search is depth-first, so with
        // duplicate texts the earliest child wins.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks at a user's pace (past the double-click guard). */
    static void tap(View view) {
        // Advancing the main looper a second before each click keeps successive taps from looking
        // like a double click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String field(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Picks the first type in the editor's picker once the types have loaded. */
    static void pickFirst(Activity editor) throws Exception {
        // The types load asynchronously, so the picker is tapped repeatedly until a dialog
        // appears; then its preset choice is committed.
        TestBackend.await(() -> {
            tap(editor.findViewById(R.id.type));
            return ShadowDialog.getLatestDialog() != null;
        });
        inDialog(R.id.commit).performClick();
    }

    static void toast(String text) throws Exception {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The editor's toolbar confirm; the editor closes. */
    static void confirm(Activity editor) throws Exception {
        editor.findViewById(R.id.addShop).performClick();
        TestBackend.await(editor::isFinishing);
    }

    static JsonElement api(Observable<ResponseBody> call) throws Exception {
        // Parses the whole body and returns its "result" member; a body that is not a JSON object
        // makes getAsJsonObject throw.
        return new JsonParser().parse(call.toBlocking().first().string()).getAsJsonObject().get("result");
    }

    static ShopApi shopApi() {
        return RisHttp.createApi2(ShopApi.class);
    }

    static JsonObject row(JsonElement list, String key, String value) {
        // Returns the first element whose key matches, or null when none does. An element without
        // the key throws NullPointerException.
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
