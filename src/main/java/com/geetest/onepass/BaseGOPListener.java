package com.geetest.onepass;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGOPListener {

    /**
     * The verification URL
     *
     * @return verification URL
     */
    public abstract String gopOnVerifyUrl();

    /**
     * Headers for the verification URL request, optional
     *
     * @return user-defined headers
     */
    public Map<String, String> gopOnVerifyUrlHeaders() {
        // null means no extra headers. The same holds for the body methods below.
        return null;
    }

    /**
     * 验证url请求体，可选
     *
     * @return
     */
    public Map<String, String> gopOnVerifyUrlBody() {
        return null;
    }

    /**
     * 验证URL的Json请求体，可选
     *
     * @return
     */
    public Map<String, String> gopOnVerifyUrlJsonBody() {
        return null;
    }

    /**
     * Default switch flag, false by default
     *
     * @return
     */
    public boolean gopOnDefaultSwitch() {
        return false;
    }

    /**
     * Dobble flag, false by default
     *
     * @return
     */
    public boolean gopOnDobble() {
        return false;
    }

    /**
     *
     * @return "NONE" "SHA256"
     */
    public String gopOnEncryption() {
        // OnePassManager treats null, "", and any value other than "SHA256" as "NONE".
        return "NONE";
    }

    /**
     * Callback with the result of sending the message
     *
     * @param success
     * @param headerMap
     * @param response
     */
    public abstract void gopOnSendMsg(boolean success, Map<String, String> headerMap, JSONObject response);

    /**
     * Parsing the returned results of the URL request: reads the "result" field
     * eg: {'result':0}
     *
     * @param result Interface response data
     *
     * @return the "result" value, or 1 if it cannot be read
     */
    public int gopOnAnalysisVerifyUrl(JSONObject result) {
        // Any value other than a readable "result" yields 1.
        int resultCode = 1;
        try {
            // getInt also accepts a numeric string. A missing or non-numeric field leaves
            // resultCode at 1.
            resultCode = result.getInt("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    /**
     * Receives the request body as a map; does nothing by default
     */
    public void gopOnBody(Map<String, String> dataBodyMap) {

    }

    /**
     * success
     */
    public abstract void gopOnResult(String resultCode);

    /**
     * Failure callback with an error code
     */
    public abstract void gopOnError(String errorCode);
}
