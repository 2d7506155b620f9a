/*
 * Holds one response whose "package" key is a single PlugInListBean and whose "plugin" key is a
 * list of them. Gson binds "package" to packageX through @SerializedName.
 */
package com.rallemex.qiaocui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PluginPackageBean {


    /**
     * package : {"id":1,"packageName":"套餐一","packageType":1,"packagePrice":69,"isRecommend":1,"isClose":0,"sort":1,"createTime":1543475753723}
     * plugin : [{"id":1,"type":1,"name":"在线苦力","isFree":1,"freePrice":0,"isFreePayment":1,"freePaymentPrice":0,"isRecommend":1,"isClose":0,"sort":1,"createTime":1545402591155}]
     */

    @SerializedName("package")
    private PlugInListBean packageX;
    private List<PlugInListBean> plugin;

    /**
     * Returns null when the key was absent, unlike getPlugin, which substitutes a new empty list.
     */
    public PlugInListBean getPackageX() {
        return packageX;
    }

    public void setPackageX(PlugInListBean packageX) {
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
