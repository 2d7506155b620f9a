/*
 * Read-only shop entry. The name falls back to "", but getAddr passes null through, so check the
 * address before using it.
 */
package com.rallemex.qiaocui.bean;

/**
 * A shop of the signed-in user. A bean with no id (the "add shop" cell) reads its id as "".
 */
public class ShopBean {
    private String id;
    private String shop_name;
    private String addr;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getShop_name() {
        return shop_name == null ? "" : shop_name;
    }

    public String getAddr() {
        return addr;
    }
}
