/*
 * Holds one polled payment status. A missing value reads as 0, which means not paid.
 */
package com.rallemex.qiaocui.bean;

/**
 * The status of an order while its payment is polled; orderStatus 3 means paid.
 */
public class PayStatusBean {
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }
}
