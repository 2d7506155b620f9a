/*
 * Holds per-request token state in plain mutable fields, and implements Session by exposing four
 * of those same fields under other names. Nothing is validated or defaulted, so an unset field
 * reads as null.
 */
package com.geetest.onepass.info;

public class TokenInfo implements com.geetest.onepass.core.Session {
    private String custom;
    private String processId;
    private String accessCode;
    private String operator;// 运营商，取其中一个
    private String sessionId;
    /**
     * ParamBuilder reads only one of phoneCm, phoneCu and phoneCt, chosen by whether operator is
     * "CM", "CU" or anything else.
     */
    private String phoneCm;
    private String phoneCu;
    private String phoneCt;
    private String nonce;
    private String algorithm;

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhoneCm() {
        return phoneCm;
    }

    public void setPhoneCm(String phoneCm) {
        this.phoneCm = phoneCm;
    }

    public String getPhoneCt() {
        return phoneCt;
    }

    public void setPhoneCt(String phoneCt) {
        this.phoneCt = phoneCt;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getPhoneCu() {
        return phoneCu;
    }

    public void setPhoneCu(String phoneCu) {
        this.phoneCu = phoneCu;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    // Session names for the same fields: the request classes read these.
    public String getGatewayPhone() {
        // Always reads phoneCt whatever the operator is, so setPhoneCt changes this value and
        // setPhoneCm or setPhoneCu do not.
        return phoneCt;
    }

    /**
     * Returns sessionId, so setSessionId is what changes this value.
     */
    public String getPhone() {
        return sessionId;
    }

    /**
     * Returns the stored nonce, not the time of the call.
     */
    public String getTimestamp() {
        return nonce;
    }

    /**
     * Returns accessCode, not operator.
     */
    public String getRealOperator() {
        return accessCode;
    }
}
