/*
 * Holds the query for one page of payment records. The list screen sets shopId and page, the
 * filter screen sets the optional filters, and the bean travels between them whole. No field can
 * be read back except through toString.
 */
package com.rallemex.qiaocui.bean;

import java.io.Serializable;

/**
 * Request body of GetPayRunning. Serializable because the filter screen hands a whole new one
 * back in an Intent.
 */
public class GetPayRunningBean implements Serializable {
    private String shopId;
    /**
     * Primitive, so it is always part of the request and is 0 until setPage is called.
     */
    private int page;
    /** Filters set by the filter screen; null = any. */
    private String payType;
    private String payFrom;
    private String type;
    private String startTime;
    private String endTime;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Every field is printed, and null filters appear as the word null instead of being
        // skipped.
        return "GetPayRunningBean{shopId='" + shopId + "', page=" + page + ", payType=" + payType + ", payFrom=" + payFrom
                + ", type=" + type + ", startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
