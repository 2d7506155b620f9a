/*
 * Drives OnePassManager and TelecomFlow under Robolectric against the loopback OnePassServers, and
 * round-trips the cipher helpers. setUp starts and resets the servers and calls init on the
 * manager again before each test. Asynchronous tests then wait in await, which idles the main
 * looper until the Recorder holds a result, an error or a body. The assertions check the listener
 * codes and what the servers recorded, such as lastPreGatewayRequest and errorReports.
 */
package com.geetest.onepass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.geetest.onepass.flow.TelecomFlow;
import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.api.RedirectInfo;
import com.geetest.onepass.net.crypto.CipherUtils;
import com.geetest.onepass.net.crypto.RsaUtils;
import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.RequestBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import onepass.standin.OnePassServers;

// a library: it runs under a plain Application, not the app's
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnePassManagerTest {

    private static final String PHONE = "18912345678";
    private static final String APP_KEY = "app-key-1";

    private Application app;
    private OnePassManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // start comes first, so reset always acts on running servers and every test begins from
        // their reset state.
        OnePassServers.start();
        OnePassServers.reset();
        // getInstance may return the same manager across tests, so init runs again each time with
        // this test's application.
        manager = OnePassManager.getInstance();
        manager.init(app);
    }

    @Test
    public void emptyPhoneGives245() {
        Recorder listener = new Recorder("");
        // Checked right after the call, without await, so "245" must reach gopOnError before
        // startVerification returns.
        manager.startVerification("", null, APP_KEY, listener);
        assertEquals("245", listener.error);
    }

    @Test
    public void emptyAppKeyGives243() {
        Recorder listener = new Recorder("");
        // The same synchronous check for an empty app key, expecting "243".
        manager.startVerification(PHONE, null, "", listener);
        assertEquals("243", listener.error);
    }

    @Test
    public void noNetworkGives231() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Mobile and Wi-Fi are both marked disconnected through the connectivity shadow, leaving
        // no network.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
                    NetworkInfo.State.DISCONNECTED));
        }
        Recorder listener = new Recorder("");
        manager.startVerification(PHONE, null, APP_KEY, listener);
        assertEquals("231", listener.error);
    }

    /** The pre-gateway reads the encrypted request and answers; the flow table's blank keys then give "240". */
    @Test
    public void preGatewayAnswerReachesListener() throws Exception {
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        manager.startVerification(PHONE, "process-1", APP_KEY, listener);
        await(listener);
        assertEquals("240", listener.error);
        // The fields below check what the pre-gateway actually received.
        JSONObject seen = new JSONObject(OnePassServers.lastPreGatewayRequest);
        assertEquals(APP_KEY, seen.getString("custom"));
        assertEquals(PHONE, seen.getString("phone"));
        assertEquals("CT", seen.getString("operator"));
        assertEquals("process-1", seen.getString("process_id"));
        // ip is itself a JSON string, so it is parsed again to find its ipv4 key.
        assertTrue(new JSONObject(seen.getString("ip")).has("ipv4"));
        // With the Recorder's default NONE encryption, the token is the plain phone number.
        assertEquals(PHONE, manager.getToken());
        assertTrue(OnePassServers.errorReports.isEmpty());
    }

    @Test
    public void sha256ListenerSendsHashedPhone() throws Exception {
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        // Overrides the Recorder's NONE default, so the phone is hashed.
        listener.encryption = "SHA256";
        manager.startVerification(PHONE, null, APP_KEY, listener);
        await(listener);
        // CommonUtils2.sha256 of the phone, upper-cased; both the token and the phone the server
        // received must equal it.
        String hashed = CommonUtils2.sha256(PHONE).toUpperCase();
        assertEquals(hashed, manager.getToken());
        assertEquals(hashed, new JSONObject(OnePassServers.lastPreGatewayRequest).getString("phone"));
    }

    @Test
    public void refusedPreGatewayGives240AndReportsError() throws Exception {
        OnePassServers.refusePreGateway = true;
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        manager.startVerification(PHONE, null, APP_KEY, listener);
        await(listener);
        assertEquals("240", listener.error);
        // The error report can arrive after the listener's error, so the test polls for up to 250
        // rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && OnePassServers.errorReports.isEmpty(); i++) {
            Thread.sleep(20);
        }
        JSONObject report = new JSONObject(OnePassServers.errorReports.get(0));
        assertEquals(APP_KEY, report.getString("custom"));
        assertTrue(report.getString("data").contains("stand-in refused"));
    }

    @Test
    public void cancelStopsVerification() throws Exception {
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        manager.startVerification(PHONE, null, APP_KEY, listener);
        // cancel comes right after the start, and the request may still reach the pre-gateway. The
        // test waits for that request, then 300 ms more and a looper idle, so any late callback
        // would have run before it checks that none did.
        manager.cancel();
        for (int i = 0; i < 250 && OnePassServers.lastPreGatewayRequest == null; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(listener.error);
        assertNull(listener.result);
    }

    /** The operator flow as FlowMaker starts it: gateway token, then the verify server's verdict. */
    @Test
    public void telecomFlowTokenIsVerified() throws Exception {
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        // OPERATOR_KEY is the key the gateway accepts; telecomFlowWrongOperatorKeyGives253 passes
        // a different one.
        startTelecomFlow(OnePassServers.OPERATOR_KEY, listener);
        await(listener);
        assertNull(listener.error);
        JSONObject verdict = new JSONObject(listener.result);
        // The verify server's verdict is result 0 with the phone set in startTelecomFlow.
        assertEquals(0, verdict.getInt("result"));
        assertEquals(PHONE, verdict.getString("phone"));
    }

    @Test
    public void telecomFlowWithoutVerifyUrlHandsParams() {
        // An empty verify URL makes the flow hand its request body to gopOnBody instead of a
        // verdict.
        Recorder listener = new Recorder("");
        startTelecomFlow(OnePassServers.OPERATOR_KEY, listener);
        await(listener);
        // custom and process_id come from the TokenInfo built in startTelecomFlow.
        assertTrue(listener.body.get("accesscode").startsWith("standin-token-"));
        assertEquals(APP_KEY, listener.body.get("custom"));
        assertEquals("process-2", listener.body.get("process_id"));
    }

    @Test
    public void telecomFlowWrongOperatorKeyGives253() {
        Recorder listener = new Recorder(OnePassServers.verifyUrl());
        startTelecomFlow("not-the-key", listener);
        await(listener);
        assertEquals("253", listener.error);
    }

    @Test
    public void checkMessagePostsForm() throws Exception {
        // LinkedHashMap keeps insertion order, and the expected form string depends on that order.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("phone", PHONE);
        data.put("text", "hello");
        data.put("note", "a&b=c");
        String answer = manager.checkMessage(OnePassServers.checkMessageUrl(), data);
        // Values are URL-encoded in the posted form, so & becomes %26 and = becomes %3D. The
        // server echoes the body back under received.
        assertEquals("phone=" + PHONE + "&text=hello&note=a%26b%3Dc", new JSONObject(answer).getString("received"));
        // An empty map makes checkMessage return null.
        assertNull(manager.checkMessage(OnePassServers.checkMessageUrl(), Collections.<String, String>emptyMap()));
    }

    @Test
    public void aesRoundTripThroughSpacedBase64() {
        String plain = "timestamp=1700000000000&bussinessType=jy&padding=0123456789012345678901234567890123456789";
        // A 16-character key; the ciphertext must contain a space, and RequestBuilder.decrypt must
        // still read it back.
        String sealed = CipherUtils.encrypt(plain, "0123456789abcdef");
        assertTrue(sealed.contains(" "));
        assertEquals(plain, RequestBuilder.decrypt("0123456789abcdef", sealed));
        // A different key makes decrypt return null.
        assertNull(RequestBuilder.decrypt("fedcba9876543210", sealed));
    }

    @Test
    public void rsaRoundTrip() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded gives the X.509 form of the public key, Base64-encoded here in the form
        // RsaUtils.getPublicKey reads.
        String keyText = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String sealed = RsaUtils.encrypt("body-key-123", (RSAPublicKey) RsaUtils.getPublicKey(keyText));
        // Decrypting with the private key shows that RsaUtils.encrypt returns Base64 of a PKCS#1
        // v1.5 ciphertext of the text's UTF-8 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("body-key-123", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), "UTF-8"));
    }

    /**
     * Builds the TokenInfo and RedirectInfo by hand and starts TelecomFlow directly, bypassing
     * startVerification. Operator CT, process-2 and the phone as both phone and session id are
     * what the telecom tests assert on.
     */
    private void startTelecomFlow(String operatorKey, Recorder listener) {
        TokenInfo info = new TokenInfo();
        info.setOperator("CT");
        info.setCustom(APP_KEY);
        info.setProcessId("process-2");
        info.setPhoneCt(PHONE);
        info.setSessionId(PHONE);
        info.setAccessCode("CT");
        info.setNonce(CommonUtils2.formatTimestamp(System.currentTimeMillis()));
        info.setAlgorithm("NONE");
        RedirectInfo redirect = new RedirectInfo();
        redirect.setId(OnePassServers.OPERATOR_ID);
        redirect.setKey(operatorKey);
        // The gateway runs on the same OnePassServers base URL as the verify endpoint.
        redirect.setUrl(OnePassServers.start() + "/gateway");
        TelecomFlow flow = new TelecomFlow();
        flow.setContext(app);
        flow.setTokenInfo(info);
        flow.setRedirectInfo(redirect);
        flow.setListener(listener);
        flow.start();
    }

    private static void await(Recorder listener) {
        // Up to 500 rounds of 20 ms, about 10 s. Each round idles the main looper, so callbacks
        // posted to it run on the test thread.
        for (int i = 0; i < 500 && !listener.done(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being ignored.
                throw new AssertionError(e);
            }
        }
        assertTrue("listener got nothing", listener.done());
    }

    /**
     * Records whatever the flow reports; done treats any of result, error or body as the end of a
     * run.
     */
    static class Recorder extends BaseGOPListener {
        private final String verifyUrl;
        /**
         * NONE leaves the phone unhashed; sha256ListenerSendsHashedPhone sets SHA256.
         */
        String encryption = "NONE";
        String result;
        String error;
        Map<String, String> body;

        Recorder(String verifyUrl) {
            this.verifyUrl = verifyUrl;
        }

        boolean done() {
            return result != null || error != null || body != null;
        }

        @Override
        public String gopOnVerifyUrl() {
            return verifyUrl;
        }

        @Override
        public String gopOnEncryption() {
            return encryption;
        }

        @Override
        public void gopOnSendMsg(boolean success, Map<String, String> headerMap, JSONObject response) {
        }

        @Override
        public void gopOnBody(Map<String, String> dataBodyMap) {
            body = dataBodyMap;
        }

        @Override
        public void gopOnResult(String resultCode) {
            result = resultCode;
        }

        @Override
        public void gopOnError(String errorCode) {
            error = errorCode;
        }
    }
}
