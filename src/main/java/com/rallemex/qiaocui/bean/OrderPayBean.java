/*
 * Used both as request and response. The setters fill the payment request, while getPage,
 * isIsSuccess and getErrorMessage read the reply.
 */
package com.rallemex.qiaocui.bean;

/**
 * Request body of OrderPay and GetMember, and the result of OrderPay. payType: 1 现金, 2 微信,
 * 3 支付宝, 4 微信二维码, 5 支付宝二维码, 29 会员卡. The primitive page and isSuccess are always sent.
 */
public class OrderPayBean {
    private String shopId;
    private String offlineOrderId;
    /**
     * Primitive, so an unset payType is 0, which is not one of the listed codes.
     */
    private int payType;
    private String authCode;
    private String cashTotal;
    private int page;
    private boolean isSuccess;
    private String errorMessage;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setOfflineOrderId(String offlineOrderId) {
        this.offlineOrderId = offlineOrderId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCashTotal(String cashTotal) {
        this.cashTotal = cashTotal;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The name comes from the field isSuccess, hence the doubled Is. It returns false when the
     * reply has no flag.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getErrorMessage() {
        // Never null, so it can be put into a message directly.
        return errorMessage == null ? "" : errorMessage;
    }
}
