/*
 * Builds a JSON body from the TokenInfo's process id, custom, operator and nonce. The base
 * handleResponse then turns status 0 into success with no data.
 */
package com.geetest.onepass.net.api;

import android.content.Context;

import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.BaseRequest;

import org.json.JSONObject;

/**
 * Asks an operator's auth address to accept this verification; status 0 means accepted.
 */
public class AuthRequest extends BaseRequest<Void> {
    /**
     * Read when the body is built on the worker thread, not at create, so changes to the TokenInfo
     * before the request runs are sent.
     */
    private TokenInfo tokenInfo;

    private AuthRequest(String url, Context context) {
        super(url, context);
    }

    public static AuthRequest create(Context context, String url, TokenInfo tokenInfo) {
        AuthRequest request = new AuthRequest(url, context);
        request.setType(0);
        request.tokenInfo = tokenInfo;
        request.setName("Auth");
        return request;
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject object = new JSONObject();
        // A failing put ends the body early, and the object is sent with the fields put so far.
        try {
            object.put("process_id", tokenInfo.getProcessId());
            object.put("custom", tokenInfo.getCustom());
            object.put("operator", tokenInfo.getOperator());
            // The nonce goes under the timestamp key.
            object.put("timestamp", tokenInfo.getNonce());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
