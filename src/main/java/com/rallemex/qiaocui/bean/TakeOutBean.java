/*
 * Read-only snapshot of one delivery-platform order, with its customer and dishes. Money comes in
 * mixed forms: deliveryFee, packageFee and dish prices are doubles, while activityTotal and
 * totalPrice are text that defaults to "0". Most text getters map null to "". The fields named in
 * the class comment pass null through and must be checked. The nested MemberBean and
 * QcShopOrderDetailBean are read-only too.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A take-out order of a delivery platform. orderType: 1 饿了么, 2 美团, 3 百度, 4 有赞, 5 京东;
 * orderStatus: 0 未生效, 1 未处理, 2 退单处理中, 3 已处理, 4 无效, 5 已完成; refundStatus: 0 未申请,
 * 1 用户申请, 2 店铺拒绝, 3 客服仲裁, 4 退单失败, 5 退单成功; refundType "part" is a partial refund.
 * refundGoods is JSON text of the refunded items (a list of TestBean), not an array.
 * qrCode, qcShopMember, refundGoods, cancelorderTime and shopTle may be null.
 */
public class TakeOutBean {
    private String id;
    /**
     * The int codes read as 0 when absent. For orderType, 0 is none of the listed platforms; for
     * orderStatus and refundStatus, 0 is the first listed state.
     */
    private int orderType;
    private int orderStatus;
    private int refundStatus;
    private String refundType;
    /**
     * Raw JSON text. A caller must check it for null and parse it into the refund item list
     * itself.
     */
    private String refundGoods;
    /**
     * rawDaySn and daySn are two separate numbers; nothing here derives one from the other.
     */
    private int rawDaySn;
    private int daySn;
    private String deliveryName;
    private String deliveryTel;
    private String deliveryAddr;
    /**
     * Fees are doubles, so sums can show binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004. Format them before display.
     */
    private double deliveryFee;
    private double packageFee;
    private String activityTotal;
    /**
     * Text, "0" when missing, so a numeric parse does not meet null.
     */
    private String totalPrice;
    private String remark;
    private String createTime;
    private String deliverTime;
    private String cancelorderTime;
    private String refundorderTime;
    private String pressedTime;
    /**
     * Primitive, so it reads as 0 when absent.
     */
    private int pressedCount;
    private String cancelorderReason;
    private String refundorderReason;
    /**
     * isBook and isOnlinePay are int flags that read as 0 when absent.
     */
    private int isBook;
    private int isOnlinePay;
    private String shopTle;
    private String shopName;
    /**
     * The getter returns this same array, not a copy, so a caller's changes alter the bean. The
     * array may also be null.
     */
    private String[] qrCode;
    private MemberBean qcShopMember;
    private List<QcShopOrderDetailBean> qcShopOrderDetails;

    public String getId() {
        return id == null ? "" : id;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundType() {
        return refundType == null ? "" : refundType;
    }

    public String getRefundGoods() {
        return refundGoods;
    }

    public int getRawDaySn() {
        return rawDaySn;
    }

    public int getDaySn() {
        return daySn;
    }

    public String getDeliveryName() {
        return deliveryName == null ? "" : deliveryName;
    }

    public String getDeliveryTel() {
        return deliveryTel == null ? "" : deliveryTel;
    }

    public String getDeliveryAddr() {
        return deliveryAddr == null ? "" : deliveryAddr;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getPackageFee() {
        return packageFee;
    }

    public String getActivityTotal() {
        return activityTotal == null ? "0" : activityTotal;
    }

    public String getTotalPrice() {
        return totalPrice == null ? "0" : totalPrice;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getDeliverTime() {
        return deliverTime == null ? "" : deliverTime;
    }

    /**
     * Returns null when absent; unlike the other time getters there is no "" fallback.
     */
    public String getCancelorderTime() {
        return cancelorderTime;
    }

    public String getRefundorderTime() {
        return refundorderTime == null ? "" : refundorderTime;
    }

    public String getPressedTime() {
        return pressedTime == null ? "" : pressedTime;
    }

    public int getPressedCount() {
        return pressedCount;
    }

    public String getCancelorderReason() {
        return cancelorderReason == null ? "" : cancelorderReason;
    }

    public String getRefundorderReason() {
        return refundorderReason == null ? "" : refundorderReason;
    }

    public int getIsBook() {
        return isBook;
    }

    public int getIsOnlinePay() {
        return isOnlinePay;
    }

    /**
     * Passes null through, like getQrCode and getQcShopMember, so check it before display.
     */
    public String getShopTle() {
        return shopTle;
    }

    public String getShopName() {
        return shopName == null ? "" : shopName;
    }

    public String[] getQrCode() {
        return qrCode;
    }

    public MemberBean getQcShopMember() {
        return qcShopMember;
    }

    public List<QcShopOrderDetailBean> getQcShopOrderDetails() {
        // A missing detail list gives a new empty list on each call, so additions to it are lost.
        return qcShopOrderDetails == null ? new ArrayList<>() : qcShopOrderDetails;
    }

    /**
     * A customer of the shop; also the item of the member list.
     */
    public static class MemberBean {
        private String name;
        private String tel;
        private String address;
        /**
         * takeAverage and takeTotal are text that defaults to "0"; takeCount is an int that
         * defaults to 0.
         */
        private String takeAverage;
        private int takeCount;
        private String takeTotal;
        private String createTime;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getTel() {
            return tel == null ? "" : tel;
        }

        public String getAddress() {
            return address == null ? "" : address;
        }

        public String getTakeAverage() {
            return takeAverage == null ? "0" : takeAverage;
        }

        public int getTakeCount() {
            return takeCount;
        }

        public String getTakeTotal() {
            return takeTotal == null ? "0" : takeTotal;
        }

        public String getCreateTime() {
            return createTime == null ? "" : createTime;
        }
    }

    /**
     * One dish of a take-out order.
     */
    public static class QcShopOrderDetailBean {
        private String name;
        private int count;
        /**
         * count is an int and price a double, so count * price is a double, for example 3 * 12.5 =
         * 37.5.
         */
        private double price;

        public String getName() {
            return name == null ? "" : name;
        }

        public int getCount() {
            return count;
        }

        public double getPrice() {
            return price;
        }
    }
}
