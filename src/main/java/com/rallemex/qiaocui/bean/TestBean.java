/*
 * Holds string fields for one list row. Every getter except getShopId turns a null field into "",
 * so callers can show a value without a null check.
 */
package com.rallemex.qiaocui.bean;

/**
 * A small item shared by several lists: a menu row (name, shopId), a refunded dish (name, price,
 * quantity), a cloud printer brand (name, type) and the id of a newly added printer.
 */
public class TestBean {
    private String id;
    private String name;
    private String type;
    private String price;
    private String quantity;
    private String shopId;

    public TestBean() {
    }

    /**
     * Sets only name and shopId. id, type, price and quantity have no setter, so here they stay
     * null and their getters return "".
     */
    public TestBean(String name, String shopId) {
        this.name = name;
        this.shopId = shopId;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getQuantity() {
        return quantity == null ? "" : quantity;
    }

    public String getShopId() {
        return shopId;
    }
}
