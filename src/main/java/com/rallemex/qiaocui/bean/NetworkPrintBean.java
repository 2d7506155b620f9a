/*
 * Read-only settings of one cloud printer. The type value decides which credential group applies.
 * The other group is simply absent and reads as "", because every text getter maps null to "". The
 * three copy counts set how many copies of each receipt are printed.
 */
package com.rallemex.qiaocui.bean;

/**
 * A cloud printer. type: "1" 飞蛾云 (printsn, printkey, printname, phonenum), otherwise 易联云
 * (machine_code, msign, partner, apikey); status 0 off, any other value on.
 */
public class NetworkPrintBean {
    private String id;
    private String type;
    /**
     * Primitive, so a missing status reads as 0, which means off.
     */
    private int status;
    /**
     * The copy counts are primitives and read as 0 when absent.
     */
    private int usercopy;   // 买家联数
    private int shopcopy;   // 商家联数
    private int cookcopy;   // 厨房联数
    private String printsn;
    private String printkey;
    private String printname;
    private String phonenum;
    private String machine_code;
    private String msign;
    private String partner;
    private String apikey;

    public String getId() {
        return id == null ? "" : id;
    }

    /**
     * Compare with "1" as text. A missing type becomes "", which counts as the second provider's
     * group.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public int getStatus() {
        return status;
    }

    public int getUsercopy() {
        return usercopy;
    }

    public int getShopcopy() {
        return shopcopy;
    }

    public int getCookcopy() {
        return cookcopy;
    }

    public String getPrintsn() {
        return printsn == null ? "" : printsn;
    }

    public String getPrintkey() {
        return printkey == null ? "" : printkey;
    }

    public String getPrintname() {
        return printname == null ? "" : printname;
    }

    public String getPhonenum() {
        return phonenum == null ? "" : phonenum;
    }

    public String getMachine_code() {
        return machine_code == null ? "" : machine_code;
    }

    public String getMsign() {
        return msign == null ? "" : msign;
    }

    public String getPartner() {
        return partner == null ? "" : partner;
    }

    public String getApikey() {
        return apikey == null ? "" : apikey;
    }
}
