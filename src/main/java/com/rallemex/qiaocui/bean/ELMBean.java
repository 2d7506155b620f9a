/*
 * Carries a record of int and string fields (ids, pt-prefixed account name, name and address,
 * creation time, bind type and status, shop id, type and token) between Android components as a
 * Parcelable. The only constructor reads from a Parcel, so instances come from
 * CREATOR.createFromParcel. writeToParcel writes the same fields in the same order that this
 * constructor reads them.
 */
package com.rallemex.qiaocui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ELMBean implements Parcelable {
    private int id;
    private String ptAccountName;
    private String ptId;
    private String ptName;
    private String ptAddress;
    private String createTime;
    private int bindType;
    private int bindStatus;
    private int shopId;
    private String ptType;

    /**
     * The token and ptType getters turn null into an empty string, while the other string getters
     * return null when their field is null.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with token last. Adding,
     * removing or reordering a field on only one side makes every later read take the wrong value.
     */
    protected ELMBean(Parcel in) {
        id = in.readInt();
        ptAccountName = in.readString();
        ptId = in.readString();
        ptName = in.readString();
        ptAddress = in.readString();
        createTime = in.readString();
        bindType = in.readInt();
        bindStatus = in.readInt();
        shopId = in.readInt();
        ptType = in.readString();
        token=in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPtAccountName() {
        return ptAccountName;
    }

    public void setPtAccountName(String ptAccountName) {
        this.ptAccountName = ptAccountName;
    }

    public String getPtId() {
        return ptId;
    }

    public void setPtId(String ptId) {
        this.ptId = ptId;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getPtAddress() {
        return ptAddress;
    }

    public void setPtAddress(String ptAddress) {
        this.ptAddress = ptAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getPtType() {
        return ptType == null ? "" : ptType;
    }

    public void setPtType(String ptType) {
        this.ptType = ptType;
    }

    /**
     * Required by the Parcelable contract; newArray allocates an array of the given size filled
     * with nulls.
     */
    public static final Creator<ELMBean> CREATOR = new Creator<ELMBean>() {
        @Override
        public ELMBean createFromParcel(Parcel in) {
            return new ELMBean(in);
        }

        @Override
        public ELMBean[] newArray(int size) {
            return new ELMBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. Parcel.writeString accepts null, and readString later
     * returns it as null, so unset strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(ptAccountName);
        parcel.writeString(ptId);
        parcel.writeString(ptName);
        parcel.writeString(ptAddress);
        parcel.writeString(createTime);
        parcel.writeInt(bindType);
        parcel.writeInt(bindStatus);
        parcel.writeInt(shopId);
        parcel.writeString(ptType);
        parcel.writeString(token);
    }
}
