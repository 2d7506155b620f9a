/*
 * Collects the order list filters and paging. The list screen sets shopId and page; the filter
 * screen sets the time range and the three code sets. Each set allows several codes at once, and
 * the bean keeps the caller's set objects rather than copies.
 */
package com.rallemex.qiaocui.bean;

import java.util.Set;

/**
 * Request body of GetTableOrder: the order list filter. orderType: 0 开台, 1 开单, 2 收款,
 * 3 台卡买单; payType: 1 现金, 2 微信, 3 支付宝, 29 会员卡; orderStatus: 2 待结账, 3 已结账,
 * 4 撤单. Null fields are not sent.
 */
public class SetFilterBean {
    private String shopId;
    /**
     * Primitive, so it is always sent, and it is 0 until setPage is called.
     */
    private int page;
    private String tableOrderId;
    private String words;
    private String startTime;
    private String endTime;
    private Set<String> orderType;
    private Set<String> payType;
    private Set<String> orderStatus;
    private String operatorId;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTableOrderId(String tableOrderId) {
        this.tableOrderId = tableOrderId;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * The time range is the only filter that can be read back, so a screen can show the current
     * range.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Only the reference is stored, so later changes to the caller's set also change this filter.
     * The same holds for setPayType and setOrderStatus.
     */
    public void setOrderType(Set<String> orderType) {
        this.orderType = orderType;
    }

    public void setPayType(Set<String> payType) {
        this.payType = payType;
    }

    public void setOrderStatus(Set<String> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}
