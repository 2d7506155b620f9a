/*
 * Holds one message's fields as strings, plus an int process type and a list of money-split
 * strings, under capitalised field names. Several getters supply defaults instead of null: empty
 * strings for ids and text, "0" for print type and shop id, and an empty list for MoneySplit. The
 * msg type, type, pay type and total money getters return their fields unchanged, so those can be
 * null.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

public class JPushDataBean {
    private String PrintType;
    private String OrderId;
    private int ProcessType;
    private String Body;
    private String CreateTime;
    private String MsgType;
    private String ShopId;
    private String Title;
    private String Type;
    private String PayType;
    private String TotalMoney;
    private List<String> MoneySplit;


    public int getProcessType() {
        return ProcessType;
    }

    public void setProcessType(int processType) {
        ProcessType = processType;
    }

    /**
     * Both null and the literal text "null" map to "0", so a value that arrived as the string null
     * is treated like a missing one; any other text, including an empty string, is returned as it
     * is.
     */
    public String getPrintType() {
        return PrintType == null || PrintType.equals("null") ? "0" : PrintType;
    }

    public void setPrintType(String printType) {
        PrintType = printType;
    }

    public String getOrderId() {
        return OrderId == null ? "" : OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getBody() {
        return Body == null ? "" : Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    /**
     * Returns "0" rather than an empty string when unset, so a missing shop id still parses with
     * Integer.parseInt.
     */
    public String getShopId() {
        return ShopId == null ? "0" : ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }


    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    /**
     * TotalMoney is a string that can be null, so callers that parse it must handle both cases.
     */
    public String getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        TotalMoney = totalMoney;
    }

    public List<String> getMoneySplit() {
        return MoneySplit == null ? new ArrayList<>() : MoneySplit;
    }

    public void setMoneySplit(List<String> moneySplit) {
        MoneySplit = moneySplit;
    }
}
