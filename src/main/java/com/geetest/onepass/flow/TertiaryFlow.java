/*
 * Builds the operator url from the pre-gateway's address plus a query made from its id and key. It
 * fetches that url over cellular when the device is on Wi-Fi and directly otherwise, and
 * tokenCallback handles the answer.
 */
package com.geetest.onepass.flow;

import android.text.TextUtils;

import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.RequestBuilder;

/**
 * Unicom flow: the token comes from the operator address the pre-gateway named, over the cellular
 * network.
 */
public class TertiaryFlow extends FlowBase {

    @Override
    protected void runFlow() {
        // Both values go into the query, so a missing one fails the flow before any request is
        // sent.
        if (TextUtils.isEmpty(tokenInfo.getProcessId()) || TextUtils.isEmpty(tokenInfo.getCustom())) {
            fail("CU error cuid or cukey is empty");
            return;
        }
        String url = tokenInfo.getAccessCode() + "?" + RequestBuilder.buildRequestBody(tokenInfo.getProcessId(), tokenInfo.getCustom());
        if ("WIFI".equals(CommonUtils2.getNetworkType2(context))) {
            requestWifi(url);
        } else {
            executeFlow(url);
        }
    }

    @Override
    protected void executeFlow(String accessCode) {
        // network is null on the direct path, which means the default route.
        FlowDispatcher.requestOnNetwork(context, accessCode, network, tokenCallback());
    }
}
