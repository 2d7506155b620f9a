package com.rallemex.qiaocui.bean;

import java.io.Serializable;

/**
 * Request body of GetPayRunning. Serializable because the filter screen hands a whole new one
 * back in an Intent.
 */
public class GetPayRunningBean implements Serializable {
    private String shopId;
    private int page;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "GetPayRunningBean{shopId='" + shopId + "', page=" + page + "}";
    }
}
