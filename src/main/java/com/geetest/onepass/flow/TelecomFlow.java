/*
 * Runs the telecom-operator step of the login flow on top of FlowBase, using its fields for the
 * token, context, network handles, timing, request info and listener. runFlow requires a non-empty
 * process id and custom value and rejects two network types. Otherwise it builds an access URL and
 * chooses requestWifi on WIFI, or postWithNetwork with the network fields cleared. executeFlow
 * uses the asynchronous getWithNetwork instead. Both request callbacks record elapsed time,
 * release any network hold, and then pass a non-empty result to the listener or call fail with the
 * response.
 */
package com.geetest.onepass.flow;

import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.geetest.onepass.net.ResultCallback;
import com.geetest.onepass.request.CommonUtils2;
import com.geetest.onepass.request.ParamBuilder;
import com.geetest.onepass.request.RequestBuilder;

/**
 * 电信流程
 */
public class TelecomFlow extends FlowBase {

    @Override
    protected void runFlow() {
        if (!TextUtils.isEmpty(tokenInfo.getProcessId()) && !TextUtils.isEmpty(tokenInfo.getCustom())) {
            try {
                // If the detected type is null, hashCode() throws, and the catch below turns that
                // into "Phone error".
                String networkType = CommonUtils2.getNetworkType2(context);
                // matched as a string switch does: hash code first, then the name
                int hashCode = networkType.hashCode();
                if (hashCode == 1621 && networkType.equals("")) {
                    fail("2G CT network is not supported");
                } else if (hashCode == 1652 && networkType.equals("")) {
                    fail("3G CT network is not supported");
                } else {
                    // Clearing these fields off WIFI gives the request a null network and makes
                    // the callback skip both release branches.
                    if (!"WIFI".equals(networkType)) {
                        network = null;
                        connectivityManager = null;
                        networkCallback = null;
                    }

                    // If getAccessCode() returns A and the built body is B, the URL becomes "A?B".
                    String accessCode = tokenInfo.getAccessCode() + "?" +
                            RequestBuilder.buildRequestBody(tokenInfo.getProcessId(), tokenInfo.getCustom());
                    if ("WIFI".equals(networkType)) {
                        requestWifi(accessCode);
                    } else {
                        postWithNetwork(accessCode);
                    }
                }
            } catch (Exception e) {
                // Any exception in network detection, URL building or request dispatch ends the
                // flow with this generic message.
                fail("Phone error");
            }
        } else {
            fail("CT error ctid or ctkey is empty");
        }
    }

    @Override
    protected void executeFlow(String accessCode) {
        getWithNetwork(accessCode);
    }

    protected void postWithNetwork(String url) {
        FlowDispatcher.requestOnNetwork(context, url, network, new ResultCallback<String>() {

            @Override
            public void onResult(int code, String response, String result) {
                // Measured when the response arrives, so it covers the time since startTime was
                // set in FlowBase.
                elapsedTime = System.currentTimeMillis() - startTime;
                // A registered network callback is unregistered on API 21 and later. Otherwise a
                // bare ConnectivityManager releases the legacy mobile HIPRI feature.
                if (connectivityManager != null && networkCallback != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    }
                } else if (connectivityManager != null) {
                    connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE
                            , "enableHIPRI");
                }

                // An empty or null result fails with the raw response. A non-empty result is
                // silently dropped if no listener is set.
                if (!TextUtils.isEmpty(result)) {
                    if (null != listener) {
                        // An empty verify URL means the listener receives a body built from
                        // requestInfo and the result. Otherwise the result is sent to that URL
                        // through sendVerify.
                        if (TextUtils.isEmpty(listener.gopOnVerifyUrl())) {
                            listener.gopOnBody(ParamBuilder.buildParams(requestInfo, result));
                        } else {
                            sendVerify(listener.gopOnVerifyUrl(), result);
                        }
                    }
                } else {
                    fail(response);
                }
            }
        });
    }

    protected void getWithNetwork(String url) {
        // This mirrors postWithNetwork step for step. Only the submission differs, because it goes
        // through requestOnNetworkAsync.
        FlowDispatcher.requestOnNetworkAsync(context, url, network, new ResultCallback<String>() {

            @Override
            public void onResult(int code, String response, String result) {
                elapsedTime = System.currentTimeMillis() - startTime;
                if (connectivityManager != null && networkCallback != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    }
                } else if (connectivityManager != null) {
                    connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE
                            , "enableHIPRI");
                }

                // The delivery rules match postWithNetwork: non-empty results go to gopOnBody or
                // sendVerify, and empty ones call fail.
                if (!TextUtils.isEmpty(result)) {
                    if (null != listener) {
                        if (TextUtils.isEmpty(listener.gopOnVerifyUrl())) {
                            listener.gopOnBody(ParamBuilder.buildParams(requestInfo, result));
                        } else {
                            sendVerify(listener.gopOnVerifyUrl(), result);
                        }
                    }
                } else {
                    fail(response);
                }
            }
        });
    }
}
