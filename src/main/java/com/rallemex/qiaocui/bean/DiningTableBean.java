/*
 * Describes one table and the order linked to it. Only id, table_no and table_order_id have
 * setters; the other fields are only read. Text getters map null to "", except getStatus.
 */
package com.rallemex.qiaocui.bean;

/**
 * One dining table from tablelists. status: 0 可开台, 1 待点餐, 2 待付款, 3 可清台; the getter
 * returns it as sent, so a null status reaches the callers' switch and equals.
 */
public class DiningTableBean {
    private int id;
    private String table_no;
    private String status;
    /**
     * num and actual_num are primitives, so each reads as 0 when the value is absent.
     */
    private int num;    // 座位数
    private int actual_num; // 就餐人数
    private String table_order_id;
    private int sort;
    private int table_type_id;
    private String type;    // 餐台类型名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTable_no() {
        return table_no == null ? "" : table_no;
    }

    public void setTable_no(String table_no) {
        this.table_no = table_no;
    }

    /**
     * Returns null when status is missing. A switch on a null String throws NullPointerException,
     * so callers must check before switching.
     */
    public String getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public int getActual_num() {
        return actual_num;
    }

    public String getTable_order_id() {
        return table_order_id == null ? "" : table_order_id;
    }

    /**
     * Links the table to an order or clears the link locally. Both "" and null read back as "".
     */
    public void setTable_order_id(String table_order_id) {
        this.table_order_id = table_order_id;
    }

    public int getSort() {
        return sort;
    }

    public int getTable_type_id() {
        return table_type_id;
    }

    public String getType() {
        return type == null ? "" : type;
    }
}
