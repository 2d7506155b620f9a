/*
 * One menu item as received, plus a local cart counter. Only cate_id and number can be set. price
 * and stock default to "0" and other text to "", so parsing or display never meets null.
 */
package com.rallemex.qiaocui.bean;

/**
 * One dish of a category. price and stock are numeric text; status 1 hides the dish from the
 * cashier. number is the cart count kept by the app, not sent by the server.
 */
public class DishesInfoBean {
    private String id;
    private String title;
    private String price;
    private String box_price;
    private String pic;
    private String stock;
    private int status;
    private int cate_id;
    /**
     * Not part of the parsed data: every newly parsed bean starts at 0.
     */
    private int number;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getPrice() {
        return price == null ? "0" : price;
    }

    public String getBox_price() {
        return box_price == null ? "" : box_price;
    }

    public String getPic() {
        return pic == null ? "" : pic;
    }

    public String getStock() {
        return stock == null ? "0" : stock;
    }

    public int getStatus() {
        return status;
    }

    public int getCate_id() {
        return cate_id;
    }

    /**
     * Overwrites whatever cate_id came with the data.
     */
    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
