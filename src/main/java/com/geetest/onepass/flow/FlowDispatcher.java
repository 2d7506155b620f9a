/*
 * Sends every network call of the login flow, with each static method building one request object
 * from its arguments and handing it to the shared RequestManager singleton. The caller's
 * ResultCallback is wrapped by CallbackAdapter, and the result type depends on the request:
 * RedirectInfo for the pre-gateway call, Void for auth and error posting, and String for the rest.
 * Most methods use submit(), while the two Async variants use submitAsync(). The class holds no
 * state, so calls do not depend on each other here.
 */
package com.geetest.onepass.flow;

import android.content.Context;
import android.net.Network;

import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.CallbackAdapter;
import com.geetest.onepass.net.RequestManager;
import com.geetest.onepass.net.ResultCallback;
import com.geetest.onepass.net.api.AuthRequest;
import com.geetest.onepass.net.api.NetworkParamsRequest;
import com.geetest.onepass.net.api.NetworkRequest2;
import com.geetest.onepass.net.api.PostErrorRequest;
import com.geetest.onepass.net.api.PregatewayRequest;
import com.geetest.onepass.net.api.RedirectInfo;
import com.geetest.onepass.net.api.SecureRequest;
import com.geetest.onepass.net.api.SendMessageRequest;

import java.util.Map;

public class FlowDispatcher {

    /**
     * FlowMaker.startFlow calls this first and chooses an operator flow from the RedirectInfo that
     * comes back.
     */
    public static void requestPreGate(Context context, TokenInfo tokenInfo, ResultCallback<RedirectInfo> resultCallback) {
        PregatewayRequest request = PregatewayRequest.create(context, tokenInfo);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * With a Void result type, the callback's result argument can only be null, so the outcome
     * travels in the code and response arguments.
     */
    public static void requestAuth(Context context, String url, TokenInfo tokenInfo, ResultCallback<Void> resultCallback) {
        AuthRequest request = AuthRequest.create(context, url, tokenInfo);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * FlowMaker calls this after a failed pre-gateway call, passing the raw pre-gateway response
     * as errorCode and a null callback.
     */
    public static void requestWithParams(Context context, String sessionId, String errorCode, TokenInfo tokenInfo, ResultCallback<Void> resultCallback) {
        PostErrorRequest request = PostErrorRequest.create(context, sessionId, errorCode, tokenInfo);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * The response is delivered as a String, with no typed parsing at this level.
     */
    public static void requestOperatorInfo(Context context, TokenInfo tokenInfo, ResultCallback<String> resultCallback) {
        SendMessageRequest request = SendMessageRequest.create(context, tokenInfo);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * The network may be null; TelecomFlow clears it when the device is not on WIFI. This path is
     * used by TelecomFlow.postWithNetwork.
     */
    public static void requestOnNetwork(Context context, String accessUrl, Network network, ResultCallback<String> resultCallback) {
        NetworkRequest2 request = NetworkRequest2.create(context, accessUrl, network);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * Same request as requestOnNetwork but queued through submitAsync; TelecomFlow.getWithNetwork
     * uses this one.
     */
    public static void requestOnNetworkAsync(Context context, String accessUrl, Network network, ResultCallback<String> resultCallback) {
        NetworkRequest2 request = NetworkRequest2.create(context, accessUrl, network);
        RequestManager.getInstance().submitAsync(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * The method, header and body are plain strings handed unchanged to
     * NetworkParamsRequest.create.
     */
    public static void requestOnNetworkWithParams(Context context, String accessUrl, String requestMethod, String requestHeader, String requestContext,
                                                  Network network, ResultCallback<String> resultCallback) {
        NetworkParamsRequest request = NetworkParamsRequest.create(context, accessUrl, requestMethod, requestHeader, requestContext, network);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * Asynchronous counterpart of requestOnNetworkWithParams, differing only in submitAsync.
     */
    public static void requestOnNetworkWithParamsAsync(Context context, String accessUrl, String requestMethod, String requestHeader, String requestContext,
                                                       Network network, ResultCallback<String> resultCallback) {
        NetworkParamsRequest request = NetworkParamsRequest.create(context, accessUrl, requestMethod, requestHeader, requestContext, network);
        RequestManager.getInstance().submitAsync(request, CallbackAdapter.create(resultCallback));
    }

    /**
     * All request details, including the isPost switch and both maps, are passed straight to
     * SecureRequest.create.
     */
    public static void requestSecure(Context context, boolean isPost, String url, String jsonBody, Map<String, String> header,
                                     Map<String, String> params, TokenInfo tokenInfo, final ResultCallback<String> resultCallback) {
        SecureRequest request = SecureRequest.create(context, isPost, url, jsonBody, header, params, tokenInfo);
        RequestManager.getInstance().submit(request, CallbackAdapter.create(resultCallback));
    }
}
