/*
 * Carries one table or quick order request. Callers fill it only through setters, and tableType is
 * the only field that can be read back from Java. The cart list handed to setGoods is stored by
 * reference, not copied.
 */
package com.rallemex.qiaocui.bean;

import java.util.List;

/**
 * Request body of AddTableOrder. tableType: 1 开台, 2 餐台点餐, 3 加菜, 4 退菜, 5 撤单;
 * type: 0 table order, 1 quick order. Fields left null are not sent.
 */
public class AddOrderBean {
    private String shopId;
    private String type;
    private String tableType;
    private String actualNum;
    private String tableId;
    private String tableOrderId;
    /**
     * Only the reference is kept, so changes the caller makes to the list after setGoods still
     * reach this request.
     */
    private List<CashierBean.CashierInfoBean> goods;
    private String remark;
    private String openType;   // 1:堂食 2:外带 3:外送 4:自取
    /**
     * Kept as text like the other amounts; no formatting or check happens here.
     */
    private String totalPrice;

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps a missing tableType to "", so callers can call equals on the result without a null
     * check.
     */
    public String getTableType() {
        return tableType == null ? "" : tableType;
    }

    public void setTableType(String tableType) {
        this.tableType = tableType;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableOrderId(String tableOrderId) {
        this.tableOrderId = tableOrderId;
    }

    public void setGoods(List<CashierBean.CashierInfoBean> goods) {
        this.goods = goods;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
