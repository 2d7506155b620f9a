/*
 * Shaped like the single-package response, but both keys hold lists of PlugInListBean, and
 * "package" is bound to packageX via @SerializedName. Each getter returns a new empty list when
 * its field is null, so callers can loop without null checks.
 */
package com.rallemex.qiaocui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RecommendPlugInBean {


    /**
     * package : [{"id":1,"packageName":"标准型","packageType":1,"packagePrice":"50","isRecommend":"2","isClose":1,"sort":1,"createTime":1543475753723}]
     * plugin : [{"id":1,"type":1,"name":"排号单","isFree":1,"freePrice":0,"isFreePayment":1,"freePaymentPrice":0,"isRecommend":1,"isClose":0,"sort":1,"createTime":1545151113969}]
     */

    @SerializedName("package")
    private List<PlugInListBean> packageX;
    private List<PlugInListBean> plugin;

    public List<PlugInListBean> getPackageX() {
        // The empty list is not stored, so adding to it leaves this bean unchanged.
        if (packageX==null)return new ArrayList<>();
        return packageX;
    }

    public void setPackageX(List<PlugInListBean> packageX) {
        this.packageX = packageX;
    }

    public List<PlugInListBean> getPlugin() {
        if (plugin==null)return new ArrayList<>();
        return plugin;
    }

    public void setPlugin(List<PlugInListBean> plugin) {
        this.plugin = plugin;
    }





}
