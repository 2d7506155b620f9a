/*
 * Holds one order as read from JSON: header fields, a list of CashierBean.CashierInfoBean line
 * items, the nested table record in QcShopTableBean, and shop display fields stored alongside it.
 * Values are stored exactly as set, with no checks. Most getters replace a null with a default so
 * callers can use the result directly: empty text for ids, names and times, "0" for prices, counts
 * and coded fields, and a fixed placeholder for the remark. Both classes implement Serializable,
 * so an order can be passed whole, but Java serialization then also requires the detail item type
 * to be serializable.
 */
package com.rallemex.qiaocui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Prices and counts are kept as strings, so every caller does its own parsing; the "0" defaults
 * from the getters always parse cleanly to zero.
 */
public class OrderBean implements Serializable {

    /**
     * id : genPK
     * tableId : string
     * totalPrice : string
     * originalPrice : string
     * orderStatus : string
     * shopId : string
     * orderTime : string
     * payType : string
     * orderType : string
     * actualNum : string
     * remark : string
     * startTime : string
     * payTime : string
     * operatorId : string
     * operatorName : string
     * operatorPayId : string
     * operatorPayName : string
     * openType : string
     * qcShopOrderOfflineDetails : [{"id":"genPK","orderNum":"string","orderId":"string","menuId":"string","menuName":"string","price":"string","priceType":"string","specialId":"string"}]
     * qcShopTable : {"id":0,"shopId":0,"tableNo":"string","tableTypeId":0,"status":0,"sort":0}
     */
    private String id; // 小单流水ID
    private String tableId; //桌台id
    private String totalPrice;   //总共
    private String originalPrice;  //原价
    private String orderStatus;   // 订单状态0:未结账；1:已结账
    private String shopId;
    private String orderTime;   //创建时间
    private String payType;  //  0:微信 1:支付宝 2:QP现金 3:会员卡
    private String orderType;   // 0:QP菜单 1 :第三方菜单
    private String actualNum;
    private String remark;
    private String startTime;
    private String payTime;
    private String operatorId;
    private String operatorName;
    private String operatorPayId;
    private String operatorPayName;
    private String openType;
    /**
     * Stays null when the JSON has no details array.
     */
    private List<CashierBean.CashierInfoBean> qcShopOrderOfflineDetails;    // 菜单详情
    /**
     * Stays null when the JSON has no table object; the getter then builds a throwaway default.
     */
    private QcShopTableBean qcShopTable;

    private String daySn; //流水号

    private String shopTle; //商家名称
    private String shopAddress; //店铺地址
    /**
     * A primitive, so an order whose JSON lacks this key reads as false rather than failing.
     */
    private boolean gathering; //是否支持收款
    private String code1Title; //店铺收测码的标题
    private String code1Content; //店铺收测码的内容
    /**
     * Unlike the String fields, this array has no null substitute in its getter.
     */
    private String[] qrCode;//二维码链接


    /**
     * May return null, so check before taking the length or indexing.
     */
    public String[] getQrCode() {
        return qrCode;
    }

    public void setQrCode(String[] qrCode) {
        this.qrCode = qrCode;
    }

    public String getDaySn() {
        return daySn==null?"":daySn;
    }

    public void setDaySn(String daySn) {
        this.daySn = daySn;
    }

    public String getShopTle() {
        return shopTle==null?"":shopTle;
    }

    public void setShopTle(String shopTle) {
        this.shopTle = shopTle;
    }

    public String getShopAddress() {
        return shopAddress==null?"":shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getCode1Title() {
        return code1Title==null?"":code1Title;
    }

    public void setCode1Title(String code1Title) {
        this.code1Title = code1Title;
    }

    public String getCode1Content() {
        return code1Content==null?"":code1Content;
    }

    public void setCode1Content(String code1Content) {
        this.code1Content = code1Content;
    }

    public boolean isGathering() {
        return gathering;
    }

    public void setGathering(boolean gathering) {
        this.gathering = gathering;
    }

    public String getId() {
        return id==null?"":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableId() {
        return tableId==null?"":tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * A missing total becomes "0". For example, JSON without totalPrice yields "0" here, which
     * parses to zero and cannot be told apart from a real zero total.
     */
    public String getTotalPrice() {
        return totalPrice==null?"0":totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice==null?"0":originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * A missing status reads the same as the 0 code described on the field.
     */
    public String getOrderStatus() {
        return orderStatus==null?"0":orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShopId() {
        return shopId==null?"":shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderTime() {
        return orderTime==null?"":orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * A missing pay type reads the same as the 0 code, so an absent value and that method look
     * alike to callers.
     */
    public String getPayType() {
        return payType==null?"0":payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderType() {
        return orderType==null?"0":orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getActualNum() {
        return actualNum==null?"0":actualNum;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    /**
     * Returns a fixed placeholder text instead of empty text, so it can be shown as is when no
     * remark was sent.
     */
    public String getRemark() {
        return remark==null?"无":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStartTime() {
        return startTime==null?"":startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPayTime() {
        return payTime==null?"":payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOperatorId() {
        return operatorId==null?"":operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName==null?"":operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorPayId() {
        return operatorPayId==null?"":operatorPayId;
    }

    public void setOperatorPayId(String operatorPayId) {
        this.operatorPayId = operatorPayId;
    }

    public String getOperatorPayName() {
        return operatorPayName==null?"":operatorPayName;
    }

    public void setOperatorPayName(String operatorPayName) {
        this.operatorPayName = operatorPayName;
    }

    public String getOpenType() {
        return openType==null?"0":openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public List<CashierBean.CashierInfoBean> getQcShopOrderOfflineDetails() {
        // When the list is present, the stored list itself is returned, so edits to it change this
        // order. When it is absent, a new empty list is built on each call, and items added to it
        // are not kept.
        if (qcShopOrderOfflineDetails==null)return new ArrayList<>();
        return qcShopOrderOfflineDetails;
    }

    public void setQcShopOrderOfflineDetails(List<CashierBean.CashierInfoBean> qcShopOrderOfflineDetails) {
        this.qcShopOrderOfflineDetails = qcShopOrderOfflineDetails;
    }

    public QcShopTableBean getQcShopTable() {
        // The default table is not stored. Setting values on it has no effect on this order, and
        // each call returns a fresh object with zero ids and a null tableNo.
        return qcShopTable==null?new QcShopTableBean():qcShopTable;
    }

    public void setQcShopTable(QcShopTableBean qcShopTable) {
        this.qcShopTable = qcShopTable;
    }

    /**
     * The numeric fields are ints, so absent JSON values read as 0. Only tableNo can be null, and
     * its getter passes that null through unchanged.
     */
    public static class QcShopTableBean  implements Serializable{
        /**
         * id : 0
         * shopId : 0
         * tableNo : string
         * tableTypeId : 0
         * status : 0
         * sort : 0
         */

        @SerializedName("id")
        private int idX;
        @SerializedName("shopId")
        private int shopIdX;
        private String tableNo;
        private int tableTypeId;
        private int status;
        private int sort;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public int getShopIdX() {
            return shopIdX;
        }

        public void setShopIdX(int shopIdX) {
            this.shopIdX = shopIdX;
        }

        public String getTableNo() {
            return tableNo;
        }

        public void setTableNo(String tableNo) {
            this.tableNo = tableNo;
        }

        public int getTableTypeId() {
            return tableTypeId;
        }

        public void setTableTypeId(int tableTypeId) {
            this.tableTypeId = tableTypeId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
