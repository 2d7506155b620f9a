/*
 * Models a cart line. CashierBean has no fields of its own and only scopes the nested row class,
 * which other beans reference as CashierBean.CashierInfoBean. Getters never return null: text
 * falls back to "", and count and price fall back to "0".
 */
package com.rallemex.qiaocui.bean;

import java.io.Serializable;

/**
 * Only the owner of CashierInfoBean, one row of a cart or of an order's dish list.
 */
public class CashierBean {

    /**
     * Serializable because it sits in OrderBean, which goes into Intents. count and price are
     * numeric text; type: 0 normal, 1 加菜, 2 退菜.
     */
    public static class CashierInfoBean implements Serializable {
        /**
         * id and goodId are separate fields. Only id has a getter, so goodId can be written from
         * Java but not read.
         */
        private String id;
        private String goodId;
        private String name;
        private String count;
        private String price;
        private String pic;
        /**
         * Primitive, so a row with no type reads as 0, the normal case.
         */
        private int type;

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            // The "0" fallback lets a numeric parse succeed on a missing count, for example
            // Integer.parseInt(getCount()) gives 0. Non-numeric text still passes through
            // unchanged.
            return count == null ? "0" : count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getPrice() {
            return price == null ? "0" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPic() {
            return pic == null ? "" : pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
