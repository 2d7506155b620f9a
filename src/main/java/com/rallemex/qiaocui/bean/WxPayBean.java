/*
 * Holds the fields of a WeChat app-pay request, filled by Gson through the field names plus one
 * @SerializedName.
 */
package com.rallemex.qiaocui.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat app-pay parameters for buying a plugin. "package" is a Java keyword, so it maps to
 * packageX.
 */
public class WxPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String paySign;

    /**
     * Unlike most beans here, these getters return null for an absent field, so callers must check
     * before use.
     */
    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
