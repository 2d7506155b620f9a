/*
 * Builds the token request parameter map from a TokenInfo and a token string. The phone number is
 * picked by the operator code. Fields are copied as they are, so null values stay null in the
 * HashMap.
 */
package com.geetest.onepass.request;

import android.support.annotation.NonNull;

import com.geetest.onepass.info.TokenInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the token request parameters.
 */
public class ParamBuilder {

    @NonNull
    public static Map<String, String> buildParams(TokenInfo tokenInfo,
                                                   String token) {
        Map<String, String> params = new HashMap<>();
        params.put("custom", tokenInfo.getCustom());
        params.put("process_id", tokenInfo.getProcessId());
        // "CM" uses phoneCm and "CU" uses phoneCu; any other operator, including null, uses
        // phoneCt.
        if ("CM".equals(tokenInfo.getOperator())) {
            params.put("phone", tokenInfo.getPhoneCm());
        } else if ("CU".equals(tokenInfo.getOperator())) {
            params.put("phone", tokenInfo.getPhoneCu());
        } else {
            params.put("phone", tokenInfo.getPhoneCt());
        }
        // "accesscode" carries token, not tokenInfo.getAccessCode().
        params.put("accesscode", token);
        params.put("clienttype", "1");
        params.put("sdkver", "1.4.1");
        params.put("algorithm", tokenInfo.getAlgorithm());
        // The timestamp is formatted at call time, so two calls with the same TokenInfo differ
        // here.
        params.put("timestamp", CommonUtils2.formatTimestamp(System.currentTimeMillis()));
        return params;
    }
}
