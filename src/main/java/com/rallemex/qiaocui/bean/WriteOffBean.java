/*
 * Carries the answer for a group-buy coupon, both when it is checked and when it is consumed, so
 * any one response fills only some fields. The text getters turn null into "".
 */
package com.rallemex.qiaocui.bean;

import java.util.List;

/**
 * Result of checking (count, validity, dealMenu) or consuming (result "0" = consumed) a
 * group-buy coupon. getDealMenu may return null.
 */
public class WriteOffBean {
    private int count;
    private String dealBeginTime;
    private String couponEndTime;
    /**
     * Each inner list is one group of DealMenuBean lines, and getDealMenu returns the outer list
     * unchanged.
     */
    private List<List<DealMenuBean>> dealMenu;
    private String result;

    public int getCount() {
        return count;
    }

    public String getDealBeginTime() {
        return dealBeginTime == null ? "" : dealBeginTime;
    }

    public String getCouponEndTime() {
        return couponEndTime == null ? "" : couponEndTime;
    }

    public List<List<DealMenuBean>> getDealMenu() {
        return dealMenu;
    }

    /**
     * An absent result reads as "", which never equals "0", so a missing field is never taken as
     * consumed.
     */
    public String getResult() {
        return result == null ? "" : result;
    }

    /**
     * One line of the deal's menu.
     */
    public static class DealMenuBean {
        private String content;
        private String price;
        private String specification;

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public String getSpecification() {
            return specification == null ? "" : specification;
        }
    }
}
