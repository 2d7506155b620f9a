/*
 * Models one day of the payment journal and that day's payments as plain fields read through
 * getters. The day's rows sit in a nested list of RunningItemsBean. Only that nested type is
 * Serializable, so a single payment can be handed on but the day object cannot. Getters turn null
 * text into "" and null amounts into "0".
 */
package com.rallemex.qiaocui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the payment journal: title is the day, total its income. getRunningItems may
 * return null.
 */
public class WaterAccountBean {
    private String title;
    private String total;
    private List<RunningItemsBean> runningItems;

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Falls back to "0" rather than "", so a day with no total still reads as a number.
     */
    public String getTotal() {
        return total == null ? "0" : total;
    }

    public List<RunningItemsBean> getRunningItems() {
        return runningItems;
    }

    /**
     * One payment; Serializable because it goes into an Intent. payType: 1 现金, 2 微信, 3 支付宝,
     * 4 微信二维码, 5 支付宝二维码, 29 会员卡; payFrom: 0 开台, 1 开单, 2 收款, 3 台卡买单; type 1 is
     * income, any other value outgoing; payFromId is the order id.
     */
    public static class RunningItemsBean implements Serializable {
        private int payType;
        private int payFrom;
        private String payTotal;
        private String payTime;
        private String runningNo;
        private int type;
        private String operatorName;
        private String payFromId;

        public int getPayType() {
            return payType;
        }

        public int getPayFrom() {
            return payFrom;
        }

        /**
         * As in getTotal, a missing amount becomes "0". The int fields need no fallback because
         * they default to 0.
         */
        public String getPayTotal() {
            return payTotal == null ? "0" : payTotal;
        }

        public String getPayTime() {
            return payTime == null ? "" : payTime;
        }

        public String getRunningNo() {
            return runningNo == null ? "" : runningNo;
        }

        public int getType() {
            return type;
        }

        public String getOperatorName() {
            return operatorName == null ? "" : operatorName;
        }

        public String getPayFromId() {
            return payFromId == null ? "" : payFromId;
        }
    }
}
