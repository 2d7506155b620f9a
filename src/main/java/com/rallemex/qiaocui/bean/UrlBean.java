/*
 * Holds four URL strings from a response. getCodeUrl, getNativeCodeUrl and getQrUrl turn null into
 * empty text, so callers can test them with isEmpty alone.
 */
package com.rallemex.qiaocui.bean;

public class UrlBean {

    /**
     * codeUrl : http://weixin.qq.com
     * nativeCodeUrl :
     * qrUrl :
     * redirect :
     */

    private String codeUrl;
    private String nativeCodeUrl;
    private String qrUrl;
    private String redirect;

    public String getCodeUrl() {
        return codeUrl ==null?"":codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getNativeCodeUrl() {
        return nativeCodeUrl ==null?"":nativeCodeUrl;
    }

    public void setNativeCodeUrl(String nativeCodeUrl) {
        this.nativeCodeUrl = nativeCodeUrl;
    }

    public String getQrUrl() {
        return qrUrl ==null?"":qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public String getRedirect() {
        // The only getter that returns the raw value, so it may be null and needs a null check
        // before use.
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
