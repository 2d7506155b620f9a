/*
 * Sends an operator call shaped by the pre-gateway. requestMethod picks POST in any case or GET,
 * requestHeader is parsed into headers, and requestContext becomes the body. NetworkRequest2's
 * parser handles the answer, so empty text fails and any other text becomes the data.
 */
package com.geetest.onepass.net.api;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An operator call whose method, headers (a JSON object as text) and body the flow gives; the
 * answer text is the result.
 */
public class NetworkParamsRequest extends NetworkRequest2 {
    private String requestHeader;
    private String requestContext;

    private NetworkParamsRequest(String url, Context context) {
        super(url, context);
    }

    public static NetworkParamsRequest create(Context context, String accessUrl, String requestMethod, String requestHeader,
                                              String requestContext, Network network) {
        NetworkParamsRequest request = new NetworkParamsRequest(accessUrl, context);
        request.network = network;
        // Any other method becomes GET; for example, "post" gives POST and "PUT" gives GET, and
        // RequestManager then builds no body.
        request.post = "POST".equalsIgnoreCase(requestMethod);
        request.requestHeader = requestHeader;
        request.requestContext = requestContext;
        request.setName("NetworkParams");
        return request;
    }

    @Override
    protected String buildBody() {
        // A null body text is sent as an empty body, and only for POST.
        return requestContext == null ? "" : requestContext;
    }

    @Override
    protected Map<String, String> getHeaders() {
        // Unlike BaseRequest there is no default Content-Type; only the headers that requestHeader
        // names are sent.
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(requestHeader)) {
            try {
                JSONObject object = new JSONObject(requestHeader);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string values into text, so {"X-A":5} gives header X-A
                    // with value "5".
                    headerMap.put(key, object.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return headerMap;
    }
}
