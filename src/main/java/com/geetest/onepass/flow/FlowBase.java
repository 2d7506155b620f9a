/*
 * Runs one operator's token fetch and the verify step that follows it. FlowMaker sets context,
 * tokenInfo, redirectInfo and listener, then calls start(), which moves the caller's TokenInfo
 * into requestInfo and builds a fresh operator-side tokenInfo before runFlow. A subclass's runFlow
 * picks the route and calls executeFlow, whose answer usually goes through tokenCallback.
 * tokenCallback releases the network, then either calls fail, hands the parameter map to the
 * listener, or posts to the verify address via sendVerify. The network fields are shared between
 * requestWifi and releaseNetwork, and listener doubles as the cancel flag.
 */
package com.geetest.onepass.flow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.geetest.onepass.BaseGOPListener;
import com.geetest.onepass.info.DeviceInfo;
import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.ResultCallback;
import com.geetest.onepass.net.api.RedirectInfo;
import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.Logger;
import com.geetest.onepass.request.ParamBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * One operator's part of a verification, started by FlowMaker once the pre-gateway answered.
 * In the flow, tokenInfo holds what the operator gets (the pre-gateway's id as processId, its key
 * as custom, its url as accessCode); requestInfo is the caller's request, which the verify call
 * reports.
 */
public abstract class FlowBase {

    private static final String TAG = "FlowBase";

    protected Context context;
    protected TokenInfo tokenInfo;
    protected TokenInfo requestInfo;
    protected BaseGOPListener listener;
    /**
     * Cellular network handed over by requestWifi's callback; it stays null on the direct path and
     * before pre-Lollipop routing, and TertiaryFlow passes it as is, null meaning the default
     * route.
     */
    protected Network network;
    protected ConnectivityManager connectivityManager;
    /**
     * Set only on API 21 and later; releaseNetwork unregisters it and sets it to null, so a second
     * release does nothing.
     */
    protected ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set in start; elapsedTime is measured from it when the token answer arrives and again at the
     * verify answer, so it ends as the time to the last answer.
     */
    protected long startTime;
    protected long elapsedTime;
    protected int resultCode;
    protected String message;
    protected RedirectInfo redirectInfo;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTokenInfo(TokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public void setListener(BaseGOPListener listener) {
        this.listener = listener;
    }

    /**
     * Preconditions: tokenInfo and redirectInfo must already be set, or the reads below throw a
     * NullPointerException before any request is made.
     */
    public void start() {
        startTime = System.currentTimeMillis();
        // The caller's object must be kept before the field is reused; fail and sendVerify read
        // requestInfo, so they still report the original session and parameters.
        requestInfo = tokenInfo;
        tokenInfo = new TokenInfo();
        // The operator comes from the caller's request, and the id, key and url come from the
        // pre-gateway's answer; for example, id P and key K become processId P and custom K.
        tokenInfo.setOperator(requestInfo.getOperator());
        tokenInfo.setProcessId(redirectInfo.getId());
        tokenInfo.setCustom(redirectInfo.getKey());
        tokenInfo.setAccessCode(redirectInfo.getUrl());
        // Session id, phone, nonce and algorithm are copied so the operator-side object describes
        // the same verification.
        tokenInfo.setSessionId(requestInfo.getSessionId());
        tokenInfo.setPhoneCt(requestInfo.getPhoneCt());
        tokenInfo.setNonce(requestInfo.getNonce());
        tokenInfo.setAlgorithm(requestInfo.getAlgorithm());
        // runFlow runs on the calling thread; only the requests it submits run elsewhere.
        runFlow();
    }

    /**
     * Stops the flow: nothing more reaches the listener.
     */
    public void cancel() {
        // Every listener call below checks for null first, so clearing it silences the flow.
        // Requests already sent still complete, and fail still posts its error report to the
        // server.
        listener = null;
        releaseNetwork();
    }

    protected abstract void runFlow();

    /**
     * Fetches the operator token from accessCode, the full operator address.
     */
    protected abstract void executeFlow(String accessCode);

    /**
     * The operator gave no token: the listener gets the operator's token error code and the
     * server an error report.
     */
    protected void fail(String msg) {
        Logger.warn(TAG, msg);
        // The listener may already be cleared by cancel; the server report below is sent either
        // way.
        if (listener != null) {
            // Passes false here, while a failed verify answer passes true, so the two failure
            // stages ask buildErrorJson for separate codes.
            listener.gopOnError(DeviceInfo.buildErrorJson(tokenInfo.getOperator(), false).optString("error_code"));
        }
        // Reports under requestInfo's session id, so the server links the error to the caller's
        // request and not to the operator-side copy.
        FlowDispatcher.requestWithParams(context, requestInfo.getSessionId(), msg, requestInfo, null);
    }

    /**
     * On Wi-Fi the operator is reached over the cellular network: asks for it, then runs
     * executeFlow(url) on it.
     */
    protected void requestWifi(final String url) {
        // Kept in a field so releaseNetwork can later undo whichever of the two routing methods
        // was used.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network available) {
                    // onAvailable may be called more than once; the null check makes executeFlow
                    // run at most once per flow.
                    if (network == null) {
                        // Stored before executeFlow because implementations read the field rather
                        // than a parameter.
                        network = available;
                        executeFlow(url);
                    }
                }
            };
            // No timeout is passed, so the flow waits until a cellular network with internet
            // appears or releaseNetwork unregisters the callback.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .build();
            connectivityManager.requestNetwork(request, networkCallback);
        } else {
            // Before Lollipop, traffic is forced onto mobile through the legacy HIPRI feature;
            // requestRouteToHost takes the host as an IPv4 address, so the url's host is resolved
            // first.
            connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI,
                    CommonUtils2.resolveIpv4(CommonUtils2.extractHost(url)));
            // Runs at once with network still null; the request relies on the HIPRI route set up
            // above.
            executeFlow(url);
        }
    }

    /**
     * Posts the caller's request with the operator token to the caller's verify address; the
     * listener's gopOnAnalysisVerifyUrl judges the answer.
     */
    protected void sendVerify(String verifyUrl, String token) {
        // Builds the base parameters from the caller's request and the operator token; the
        // listener's extra body entries are added with putAll, so they replace same-named keys.
        Map<String, String> params = ParamBuilder.buildParams(requestInfo, token);
        if (listener.gopOnVerifyUrlBody() != null) {
            params.putAll(listener.gopOnVerifyUrlBody());
        }
        String jsonBody = null;
        // With JSON extras the body becomes one JSON object of params plus extras, for example
        // {a:1} and extras {b:2} give {"a":"1","b":"2"}, and SecureRequest then sends that instead
        // of a form.
        if (listener.gopOnVerifyUrlJsonBody() != null) {
            JSONObject object = new JSONObject(params);
            try {
                for (Map.Entry<String, String> entry : listener.gopOnVerifyUrlJsonBody().entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                // A failing put is only logged; the object built so far is still sent.
                Logger.warn(TAG, e.toString());
            }
            jsonBody = object.toString();
        }
        FlowDispatcher.requestSecure(context, true, verifyUrl, jsonBody, listener.gopOnVerifyUrlHeaders(), params, tokenInfo,
                new ResultCallback<String>() {
                    @Override
                    public void onResult(int code, String response, String result) {
                        elapsedTime = System.currentTimeMillis() - startTime;
                        // After cancel the answer is dropped without any report.
                        if (listener == null) {
                            return;
                        }
                        JSONObject answer = null;
                        try {
                            // result is null whenever the request did not end with CODE_OK, and
                            // unparseable text also leaves answer null; both take the error
                            // branch.
                            answer = result == null ? null : new JSONObject(result);
                        } catch (Exception e) {
                            Logger.warn(TAG, "verify answer: " + result);
                        }
                        // Only a return of 0 from gopOnAnalysisVerifyUrl counts as success, and
                        // gopOnResult then gets the raw answer text.
                        if (answer != null && listener.gopOnAnalysisVerifyUrl(answer) == 0) {
                            listener.gopOnResult(result);
                        } else {
                            listener.gopOnError(DeviceInfo.buildErrorJson(requestInfo.getOperator(), true).optString("error_code"));
                            // Reports the server's text when one arrived, else the request's
                            // failure message.
                            FlowDispatcher.requestWithParams(context, requestInfo.getSessionId(), result == null ? response : result,
                                    requestInfo, null);
                        }
                    }
                });
    }

    /**
     * What TelecomFlow does with an operator answer, for the other flows.
     */
    protected ResultCallback<String> tokenCallback() {
        // Used by flows that fetch the token through a plain request; the answer text itself is
        // the token.
        return new ResultCallback<String>() {
            @Override
            public void onResult(int code, String response, String result) {
                elapsedTime = System.currentTimeMillis() - startTime;
                // The cellular request is released before anything else, so it ends on success,
                // failure and cancel alike.
                releaseNetwork();
                if (result == null || result.isEmpty()) {
                    // A null or empty token fails the flow with the request's message, and this
                    // runs even when the listener is already cleared.
                    fail(response);
                } else if (listener != null) {
                    // Without a verify address the listener gets the ready parameter map to send
                    // itself; otherwise the library posts it.
                    if (listener.gopOnVerifyUrl() == null || listener.gopOnVerifyUrl().isEmpty()) {
                        listener.gopOnBody(ParamBuilder.buildParams(requestInfo, result));
                    } else {
                        sendVerify(listener.gopOnVerifyUrl(), result);
                    }
                }
            }
        };
    }

    /**
     * Undoes requestWifi: on API 21 and later it unregisters the callback, and before that it
     * stops HIPRI on each call. When requestWifi never ran, connectivityManager is null and
     * nothing happens.
     */
    protected void releaseNetwork() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        } else if (connectivityManager != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
        }
    }
}
