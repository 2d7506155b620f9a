/*
 * Runs a phone-number verification through one shared instance and offers a form-post helper for
 * checking an uploaded message. init must run first, because it stores the application context and
 * creates the FlowMaker that startVerification and cancel use. startVerification checks its inputs
 * and reports failures through the listener's gopOnError. It then decides whether to hash the
 * phone, derives a transaction id, carrier data and a timestamp, and packs them into a TokenInfo.
 * That TokenInfo goes with the listener to FlowMaker.startFlow. The fields hold the latest call's
 * values, so each new call replaces them.
 */
package com.geetest.onepass;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.onepass.flow.FlowMaker;
import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.info.DeviceInfo;
import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.HttpClient;
import com.geetest.onepass.request.Logger;
import com.geetest.onepass.net.RequestManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class OnePassManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static OnePassManager instance;
    private Context appContext;
    private String timestamp;
    private String operator;
    private String appKey;
    private String transactionId;
    private BaseGOPListener listener;
    private FlowMaker executor;
    private TokenInfo tokenInfo;
    private String phone;
    private String carrier;
    private String phoneCt;
    private String encryption;

    public static OnePassManager getInstance() {
        if (instance == null) {
            synchronized (OnePassManager.class) {
                if (instance == null) {
                    instance = new OnePassManager();
                }
            }
        }
        return instance;
    }

    private OnePassManager() {
    }

    protected void init(Context appContext) {
        Logger.info("Version", getVersion());
        this.appContext = appContext.getApplicationContext();
        executor = new FlowMaker();
    }

    public String getToken() {
        // Returns the value passed to setPhoneCt, which is the possibly SHA-256-hashed phone, or
        // null before any verification starts.
        return tokenInfo == null ? null : tokenInfo.getPhoneCt();
    }

    public void startVerification(String phone, String processId, String appKey, BaseGOPListener gopListener) {
        this.listener = gopListener;
        // Each guard stops the call only when a listener is present; with a null listener, the
        // checks do not end the method.
        if (TextUtils.isEmpty(phone) && listener != null) {
            listener.gopOnError("245");
            return;
        }

        if (listener != null) {
            String algorithm = listener.gopOnEncryption();
            if (TextUtils.isEmpty(algorithm)) {
                phoneCt = phone;
                encryption = "NONE";
            } else {
                // Only the exact string SHA256 selects hashing, which yields the upper-cased hash
                // of the phone; any other value, such as sha256 or NONE, sends the phone
                // unchanged.
                switch (listener.gopOnEncryption()) {
                    case "SHA256":
                        phoneCt = CommonUtils2.sha256(phone).toUpperCase();
                        encryption = "SHA256";
                        break;
                    default:
                        phoneCt = phone;
                        encryption = "NONE";
                }
            }
        }

        if (TextUtils.isEmpty(appKey) && listener != null) {
            listener.gopOnError("243");
            return;
        }
        if (!CommonUtils2.isNetworkConnected(appContext) && listener != null) {
            listener.gopOnError("231");
            return;
        }

        this.appKey = appKey;
        this.phone = phone;
        // Without a processId, the id is the MD5 of appKey followed by the current milliseconds,
        // so appKey abc yields md5 of abc plus that number and ids differ between calls.
        if (TextUtils.isEmpty(processId)) {
            transactionId = CommonUtils2.md5(this.appKey + System.currentTimeMillis());
        } else {
            transactionId = processId;
        }
        operator = DeviceInfo.getCarrier(appContext, this.phone);
        carrier = DeviceInfo.detectCarrier(this.phone);
        timestamp = CommonUtils2.formatTimestamp(System.currentTimeMillis());


        tokenInfo = new TokenInfo();
        tokenInfo.setOperator(operator);
        tokenInfo.setCustom(appKey);
        tokenInfo.setProcessId(transactionId);
        tokenInfo.setPhoneCt(phoneCt);
        // The session id carries the raw phone, while phoneCt carries the possibly hashed form
        // that getToken returns.
        tokenInfo.setSessionId(phone);
        tokenInfo.setAccessCode(carrier);
        tokenInfo.setNonce(timestamp);
        tokenInfo.setAlgorithm(encryption);
        executor.startFlow(appContext, tokenInfo, gopListener);
    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        RequestManager.cancelAll();
    }

    /**
     * 取消验证并取消请求
     */
    public void cancel() {
        // Exceptions from either step are logged and not rethrown; if cancelRequests throws,
        // executor.cancel is skipped.
        try {
            cancelRequests();
            executor.cancel();
        } catch (Exception e) {
            Logger.info("cancelUtils", e.toString());
        }
    }

    /**
     * 一键登录认证通过 检查短信是否已上行
     *
     * @param url     请求URL
     * @param dataMap 短信详细内容
     * @return 响应内容，参数为空时返回null
     */
    public String checkMessage(String url, Map<String, String> dataMap) {
        // A null or empty url, or a null or empty map, returns null without sending any request.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (dataMap == null) {
            return null;
        }
        if (dataMap.size() == 0) {
            return null;
        }
        // Content-Length counts bytes in the platform default charset; the encoded query is plain
        // ASCII, so this equals its character count.
        byte[] body = toQueryString(dataMap).toString().getBytes();
        Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("Content-Length", String.valueOf(body == null ? 0 : body.length));
        String back = HttpClient.post(url, true, headers, body, null);
        Logger.debug("gopCheckMsg", back);
        return back;
    }

    /**
     * Encodes each key and value as UTF-8, joins pairs with &, then drops the trailing one, so
     * {a=x y, b=null} gives a=x+y&b=null in the map's iteration order. An empty map makes
     * deleteCharAt(-1) throw, which is caught and leaves an empty buffer.
     */
    public static StringBuffer toQueryString(Map<String, String> params) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                stringBuffer.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append("=").append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"))
                        .append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }

    /**
     * Logged once by init.
     */
    public String getVersion() {
        return "1.4.1";
    }
}
