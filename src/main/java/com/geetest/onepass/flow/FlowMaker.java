/*
 * Starts an operator-specific login flow. startFlow checks its arguments and sends the pre-gateway
 * request. In that callback it looks up a factory by the token's operator string, creates a
 * FlowBase subclass, loads it with the context, pre-gateway code and message, token, redirect info
 * and listener, and then calls start(). The new flow is kept in currentFlow so that cancel() can
 * reach it. Failures after the arguments pass are reported through gopOnError("240") and logged.
 */
package com.geetest.onepass.flow;

import android.content.Context;
import android.text.TextUtils;

import com.geetest.onepass.BaseGOPListener;
import com.geetest.onepass.info.TokenInfo;
import com.geetest.onepass.net.ResultCallback;
import com.geetest.onepass.net.api.RedirectInfo;
import com.geetest.onepass.request.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据运营商生产流程触发者
 */
public class FlowMaker {

    private static final String TAG = "";

    /**
     * Static and shared by all FlowMaker instances. It is filled once by the static block and only
     * read afterwards.
     */
    private static Map<String, FlowFactory> flowMakers = new HashMap<>();

    /**
     * Set only when the pre-gateway callback finds a factory, and replaced by each later
     * successful start.
     */
    private FlowBase currentFlow;

    static {
        // Each factory returns a new flow on every create() call, so no flow object is reused
        // between starts.
        flowMakers.put("", new FlowFactory() {
            @Override
            FlowBase create() {
                return new SecondaryFlow();
            }
        });
        flowMakers.put("", new FlowFactory() {
            @Override
            FlowBase create() {
                return new TertiaryFlow();
            }
        });
        flowMakers.put("", new FlowFactory() {
            @Override
            FlowBase create() {
                return new TelecomFlow();
            }
        });
    }

    /**
     * Invalid arguments only log and return, so the listener never hears about them.
     */
    public void startFlow(final Context context, final TokenInfo tokenInfo, final BaseGOPListener listener) {
        // 参数检查
        if (!checkArguments(context, tokenInfo, listener)) {
            return;
        }
        // 预取号流程
        FlowDispatcher.requestPreGate(context, tokenInfo, new ResultCallback<RedirectInfo>() {
            @Override
             public void onResult(int code, String response, RedirectInfo result) {
                // A null RedirectInfo reports error 240 and then posts the raw response back as an
                // error code, using the token's session id and no callback.
                if (result == null) {
                    if (listener != null) {
                        listener.gopOnError("240");
                    }
                    Logger.warn(TAG, "PreGateWayBean null: " + response);
                    FlowDispatcher.requestWithParams(context, tokenInfo.getSessionId(), response, tokenInfo, null);
                    return;
                }
                // 根据不同运营商获取对应的处理流程
                if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getOperator())) {
                    FlowFactory flowFactory = null;
                    if (flowMakers != null) {
                        flowFactory = flowMakers.get(tokenInfo.getOperator());
                    } else {
                        listener.gopOnError("240");
                        Logger.warn(TAG, "FlowMakerMap null!");
                        return;
                    }
                    if (flowFactory != null) {
                        // Every setter runs before start(), so the flow has all pre-gateway data
                        // when it runs.
                        currentFlow = flowFactory.create();
                        currentFlow.setContext(context);
                        currentFlow.setResultCode(code);
                        currentFlow.setMessage(response);
                        currentFlow.setTokenInfo(tokenInfo);
                        currentFlow.setRedirectInfo(result);
                        currentFlow.setListener(listener);
                        currentFlow.start();
                    } else {
                        listener.gopOnError("240");
                        Logger.warn(TAG, "FlowMakerMap do not contain： " + tokenInfo.getOperator());
                    }
                } else {
                    if (listener != null) {
                        listener.gopOnError("240");
                    }
                    Logger.warn(TAG, "BaseDataBean null or GopOperator null!");
                }
            }
        });
    }

    /**
     * The checks run in order (listener, context, token), and the first null logs and returns
     * false.
     */
    private boolean checkArguments(Context context, TokenInfo tokenInfo, BaseGOPListener listener) {
        if (listener == null) {
            Logger.warn(TAG, "listener null!");
            return false;
        }
        if (context == null) {
            Logger.warn(TAG, "context null!");
            return false;
        }
        if (tokenInfo == null) {
            Logger.warn(TAG, "listener null!");
            return false;
        }
        return true;
    }

    /**
     * Does nothing before a flow has been created, for example while the pre-gateway request is
     * still pending.
     */
    public void cancel() {
        if (currentFlow != null) {
            currentFlow.cancel();
        }
    }

    /**
     * The map holds creators rather than flow instances, so each start gets a fresh flow.
     */
    private static abstract class FlowFactory {
        abstract FlowBase create();
    }
}
