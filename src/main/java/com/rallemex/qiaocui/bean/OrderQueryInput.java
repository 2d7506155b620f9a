/*
 * Query for one page of take-out orders. All filters are text, so an unused one can stay null.
 * page and pageSize are primitives, so they are always present and are 0 until set.
 */
package com.rallemex.qiaocui.bean;

/**
 * Request body of GetProcessTakeOrder. orderProcessStatus: 1 新订单, 2 催单, 3 取消, 4 退款,
 * -1 全部. Null fields are not sent.
 */
public class OrderQueryInput {
    private String shopId;
    /**
     * -1 asks for all statuses; set it as the text "-1", not as a number.
     */
    private String orderProcessStatus;
    private String orderStatus;
    private String startTime;
    private String endTime;
    private String key;
    private int page;
    private int pageSize;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setOrderProcessStatus(String orderProcessStatus) {
        this.orderProcessStatus = orderProcessStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Only page has a getter, so a caller can read the current page to request the next one.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
