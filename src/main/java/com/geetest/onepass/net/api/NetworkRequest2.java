/*
 * GET of an operator address with no body and the base Content-Type header only. Any non-empty
 * answer text counts as success and becomes the data, while empty text fails with a message naming
 * the request.
 */
package com.geetest.onepass.net.api;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import com.geetest.onepass.net.BaseRequest;
import com.geetest.onepass.net.RequestResult;

/**
 * Fetches an operator address over the given network (null = the default route); the answer text
 * is the result.
 */
public class NetworkRequest2 extends BaseRequest<String> {

    /**
     * Protected so NetworkParamsRequest can reuse the answer handling.
     */
    protected NetworkRequest2(String url, Context context) {
        super(url, context);
    }

    public static NetworkRequest2 create(Context context, String accessUrl, Network network) {
        NetworkRequest2 request = new NetworkRequest2(accessUrl, context);
        request.network = network;
        // GET, so RequestManager skips prepareBody.
        request.post = false;
        request.setName("Network");
        return request;
    }

    @Override
    protected boolean parseResponse(String text, RequestResult<String, String> result) {
        // RequestManager never passes null here, so this catches only an empty string.
        if (TextUtils.isEmpty(text)) {
            result.message = getName() + ": empty answer";
            return false;
        }
        result.message = "OK";
        result.data = text;
        return true;
    }
}
