/*
 * Runs requests built by RisHttp against a local com.sun HttpServer. It checks how RisSubscriber
 * and RisSubscriber2 unwrap the response envelope and when an Authorization header is sent. setUp
 * starts the server on a free port, points the qiaocui.server system property at it, and clears
 * RisHttp and any saved user, so each test starts signed out. The run helper subscribes the way
 * the app does, on io and then the main thread, and pumps the main looper until a callback fills
 * got. The server picks its reply from the last path segment: an object result, a string result,
 * no result field, or a failure carrying an error message.
 */
package com.rallemex.bottlelib.http;

import android.app.Application;
import android.os.Looper;

import com.rallemex.bottlelib.UserInfo;
import com.rallemex.bottlelib.util.ObjectSaveUtil;
import com.rallemex.bottlelib.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Envelope handling of RisSubscriber/RisSubscriber2 and the identity header of RisHttp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RisHttpTest {

    /**
     * The {name} path segment selects which canned envelope the server returns.
     */
    interface TestApi {
        @GET("api/services/app/Test/{name}")
        Observable<ResponseBody> get(@Path("name") String name);
    }

    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile. It is
     * null when the request carried no Authorization header.
     */
    private volatile String lastAuthorization;
    /**
     * Filled by the subscribers' callbacks. Null means no callback has arrived yet, which is the
     * condition run waits on.
     */
    private String[] got;

    @Before
    public void setUp() throws IOException {
        Utils.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back later through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
                // Keeps only the text after the last slash, so api/services/app/Test/object gives
                // object.
                String name = exchange.getRequestURI().getPath().replaceAll(".*/", "");
                String body;
                if (name.equals("object")) {
                    body = "{\"success\":true,\"result\":{\"a\":1},\"error\":null,\"unAuthorizedRequest\":false}";
                } else if (name.equals("string")) {
                    body = "{\"success\":true,\"result\":\"0\",\"error\":null,\"unAuthorizedRequest\":false}";
                } else if (name.equals("absent")) {
                    body = "{\"success\":true,\"error\":null,\"unAuthorizedRequest\":false}";
                } else {
                    // Any other name, such as fail, gets a failure envelope with success false and
                    // an error message.
                    body = "{\"success\":false,\"result\":null,\"error\":{\"message\":\"店铺不存在\"},\"unAuthorizedRequest\":false}";
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length sent is the byte count, not the character count, because the message
                // text is multibyte in UTF-8.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        // The base URL ends in a slash because Retrofit resolves relative endpoint paths against a
        // base URL that ends in one.
        System.setProperty("qiaocui.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Emptied runs after the address is set and before any createApi call. The tests reset
        // RisHttp this way whenever the server address or the signed-in user changes.
        RisHttp.Emptied();
        // Both the in-memory user and the saved userInfo key are cleared, so a user exists only
        // after a test saves one.
        Utils.userInfo = null;
        ObjectSaveUtil.removeKey("userInfo");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("qiaocui.server");
        RisHttp.Emptied();
    }

    /** Runs the call the way the app does (io, then main thread) and waits for the callback. */
    private void run(Observable<ResponseBody> call, Subscriber<ResponseBody> subscriber) throws InterruptedException {
        got = null;
        // Delivery is moved to the main looper, so the loop below idles that looper every 5 ms
        // until a callback sets got or 10 s pass. If it times out, got stays null and the test's
        // assertions fail.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        long end = System.currentTimeMillis() + 10000;
        while (got == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private RisSubscriber risSubscriber() {
        return new RisSubscriber() {
            @Override
            public void onSuccess(String content) {
                got = new String[]{"success", content};
            }

            @Override
            public void onFail(String message) {
                got = new String[]{"fail", message};
            }
        };
    }

    private RisSubscriber2 risSubscriber2() {
        return new RisSubscriber2() {
            @Override
            public void onSuccess(String content) {
                got = new String[]{"success", content};
            }

            @Override
            public void onFail(boolean isNetError) {
                got = new String[]{"fail", String.valueOf(isNetError)};
            }
        };
    }

    @Test
    public void risSubscriberUnwrapsThePayload() throws InterruptedException {
        TestApi api = RisHttp.createApi(TestApi.class, false);
        run(api.get("object"), risSubscriber());
        // An object result comes back re-serialised as JSON text, while the string result 0 comes
        // back bare, without quotes. When the result field is absent, onSuccess still runs, with
        // an empty string.
        assertEquals("{\"a\":1}", got[1]);
        run(api.get("string"), risSubscriber());
        assertEquals("0", got[1]);
        run(api.get("absent"), risSubscriber());
        assertEquals("success", got[0]);
        assertEquals("", got[1]);
    }

    @Test
    public void risSubscriberPassesTheServerMessageOnFailure() throws InterruptedException {
        // An envelope with success false makes RisSubscriber call onFail with error.message taken
        // from the envelope.
        run(RisHttp.createApi(TestApi.class, false).get("fail"), risSubscriber());
        assertEquals("fail", got[0]);
        assertEquals("店铺不存在", got[1]);
    }

    @Test
    public void risSubscriber2ToastsServerFailuresAndFlagsNetworkErrors() throws InterruptedException {
        TestApi api = RisHttp.createApi2(TestApi.class);
        run(api.get("absent"), risSubscriber2());
        assertEquals("success", got[0]);
        assertEquals("", got[1]);
        run(api.get("fail"), risSubscriber2());
        // A server-side failure reports isNetError false. The error message appears as a toast
        // instead of being passed to onFail.
        assertEquals("false", got[1]);
        assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
        // With the server stopped the request cannot connect, so onFail receives isNetError true.
        server.stop(0);
        run(api.get("object"), risSubscriber2());
        assertEquals("true", got[1]);
    }

    @Test
    public void signedInUserIsSentExceptOnAnonymousCalls() throws InterruptedException {
        // The second createApi argument decides whether the saved token is sent: true sends
        // "Bearer " plus the token and false sends no header. createApi2 sends the header too
        // while a user is signed in.
        Utils.saveUserInfo(new UserInfo("7", "tok123", 1));
        run(RisHttp.createApi(TestApi.class, true).get("object"), risSubscriber());
        assertEquals("Bearer tok123", lastAuthorization);
        run(RisHttp.createApi(TestApi.class, false).get("object"), risSubscriber());
        assertNull(lastAuthorization);
        run(RisHttp.createApi2(TestApi.class).get("object"), risSubscriber());
        assertEquals("Bearer tok123", lastAuthorization);

        // Signing out takes all three resets: the saved key, RisHttp's state and the in-memory
        // user. After that createApi2 sends no header, and the call still completes.
        ObjectSaveUtil.removeKey("userInfo");
        RisHttp.Emptied();
        Utils.userInfo = null;
        assertFalse(Utils.isLogin());
        run(RisHttp.createApi2(TestApi.class).get("object"), risSubscriber());
        assertNull(lastAuthorization);
        assertTrue(got != null);
    }
}
