/*
 * Base of every request. A subclass overrides buildJson or buildBody for the payload, getHeaders
 * for headers, and parseResponse or handleResponse for the answer. RequestManager calls
 * prepareBody, getHeaders and parseResponse in that order on a worker thread. When secure is set,
 * the answer is decrypted with bodyKey, which only encryptBody fills, so encryptBody must run for
 * the same request first.
 */
package com.geetest.onepass.net;

import android.content.Context;
import android.net.Network;

import com.geetest.onepass.request.RequestBuilder;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP call of the library. RequestManager sends the body from buildBody() with the headers
 * from getHeaders() and reads the answer with parseResponse(), which by default reads a JSON
 * object whose "status" is 0 on success and passes it to handleResponse().
 */
public abstract class BaseRequest<T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Digits and ASCII letters, 62 in all, so each key character is exactly one UTF-8 byte.
     */
    private static final String KEY_SYMBOLS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    protected Context context;
    /** The body bytes as sent; set before getHeaders() is asked. */
    protected byte[] requestBody;
    /** Network to send on; null means the default route. */
    protected Network network;
    /**
     * When false, RequestManager skips prepareBody and sends no body.
     */
    protected boolean post = true;

    private final String url;
    private String name;
    private int type;
    private boolean secure;
    /**
     * Filled by encryptBody and read by parseResponse when secure is set; it stays null if
     * encryptBody never ran.
     */
    private String bodyKey;

    protected BaseRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 0 for a plain JSON body, 2 for a body encrypted with encryptBody. */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The answer comes encrypted with the key encryptBody made for this request. */
    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    protected JSONObject buildJson() {
        return new JSONObject();
    }

    protected String buildBody() {
        return buildJson().toString();
    }

    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        return headerMap;
    }

    /**
     * When true, RequestManager tries once more after a null answer, but never after an exception.
     */
    protected boolean shouldRetry() {
        return false;
    }

    /**
     * Status 0 is success; any other status puts the whole answer object in the message. The base
     * never sets result.data, so subclasses that return data override this or parseResponse.
     */
    protected boolean handleResponse(int status, RequestResult<String, T> result, JSONObject object) {
        if (status == 0) {
            result.message = "OK";
            return true;
        }
        result.message = object.toString();
        return false;
    }

    /**
     * Reads the answer text into result; true when the request succeeded.
     */
    protected boolean parseResponse(String text, RequestResult<String, T> result) {
        // Decryption comes before JSON parsing; a null from decrypt fails the request without
        // parsing.
        if (secure) {
            text = RequestBuilder.decrypt(bodyKey, text);
            if (text == null) {
                result.message = "undecryptable answer";
                return false;
            }
        }
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (Exception e) {
            result.message = "bad answer: " + text;
            return false;
        }
        // A missing or non-numeric status becomes -1, which the base treats as failure; a numeric
        // string such as "0" is coerced by optInt.
        return handleResponse(object.optInt("status", -1), result, object);
    }

    /** The body as bytes; fills requestBody. */
    byte[] prepareBody() {
        // A null body gives a null requestBody, and that is what gets sent.
        String body = buildBody();
        requestBody = body == null ? null : body.getBytes(UTF_8);
        return requestBody;
    }

    /**
     * Encrypts text with a fresh key of this request; the key goes along encrypted for the server.
     */
    protected byte[] encryptBody(String text) {
        // Each call makes a new key and overwrites bodyKey, so only the answer to the last
        // encrypted body can be decrypted.
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_SYMBOLS.charAt(random.nextInt(KEY_SYMBOLS.length())));
        }
        bodyKey = key.toString();
        return RequestBuilder.encryptWithKey(text, bodyKey).getBytes(UTF_8);
    }

    /**
     * For example, name "Auth" and field "custom" give "Auth: missing custom".
     */
    protected String buildError(String field) {
        return name + ": missing " + field;
    }

    /**
     * A failing put ends the loop, so the entries after it are left out of the object.
     */
    protected JSONObject toJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
