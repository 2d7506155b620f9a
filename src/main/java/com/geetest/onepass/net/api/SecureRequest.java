/*
 * Verify call built from what FlowBase.sendVerify gathered. buildBody chooses between the JSON
 * text and a form encoding of params, and getHeaders sets the matching Content-Type. Caller
 * headers are applied last. parseResponse accepts any text, so CODE_OK here means only that an
 * answer arrived.
 */
package com.geetest.onepass.net.api;

import android.content.Context;

import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.BaseRequest;
import com.geetest.onepass.net.RequestResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The call to the caller's verify address: the JSON body when one is given, else the params
 * form-encoded. The answer text is the result; the listener judges it.
 */
public class SecureRequest extends BaseRequest<String> {
    private String jsonBody;
    private Map<String, String> header;
    private Map<String, String> params;
    /**
     * In this class it is read only to name the request.
     */
    private TokenInfo tokenInfo;

    private SecureRequest(String url, Context context) {
        super(url, context);
    }

    public static SecureRequest create(Context context, boolean isPost, String url, String jsonBody, Map<String, String> header,
                                       Map<String, String> params, TokenInfo tokenInfo) {
        SecureRequest request = new SecureRequest(url, context);
        request.post = isPost;
        request.jsonBody = jsonBody;
        request.header = header;
        request.params = params;
        request.tokenInfo = tokenInfo;
        // The name ends with the operator, so log lines and failure messages show which flow's
        // verify call it was.
        request.setName("Verify " + tokenInfo.getOperator());
        return request;
    }

    @Override
    protected String buildBody() {
        if (jsonBody != null) {
            return jsonBody;
        }
        // Pairs follow the map's iteration order and are joined with '&'; for example, a = "x y"
        // and b = null give a=x+y&b=.
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return form.toString();
    }

    private static String encode(String value) {
        try {
            // A null key or value is encoded as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", jsonBody != null ? "application/json" : "application/x-www-form-urlencoded");
        if (header != null) {
            // Caller headers go in after Content-Type, so the caller can replace it.
            headerMap.putAll(header);
        }
        return headerMap;
    }

    @Override
    protected boolean parseResponse(String text, RequestResult<String, String> result) {
        // Every answer that arrived is success; whether it means verified is decided by the
        // listener.
        result.message = "OK";
        result.data = text;
        return true;
    }
}
