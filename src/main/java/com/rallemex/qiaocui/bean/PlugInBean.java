/*
 * Read-only detail of one plugin, filled only by deserialization. Text getters turn null into "",
 * except getIcon and getQcPluginSpecs, which pass null through, so callers must check those two
 * before use. The int flags read as 0 when absent.
 */
package com.rallemex.qiaocui.bean;

import java.util.List;

/**
 * Plugin detail. detail and tutorail (sic) are web page URLs; isOfficial 1 shows the official
 * badge, isDefault 1 marks a default plugin that cannot be bought, isShopOwn not 0 means the shop
 * owns it. getQcPluginSpecs may return null.
 */
public class PlugInBean {
    private String icon;
    private String detail;
    private String tutorail;
    private String name;
    private int salesValume;
    private String description;
    private String urlMain;
    private int isOfficial;
    private List<QcPluginSpecsBean> qcPluginSpecs;
    private String priceRange;
    private int isDefault;
    private int isShopOwn;

    public String getIcon() {
        return icon;
    }

    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getTutorail() {
        return tutorail == null ? "" : tutorail;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getSalesValume() {
        return salesValume;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getUrlMain() {
        return urlMain == null ? "" : urlMain;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    /**
     * Unlike PlugInListBean.getSpec there is no empty-list fallback, so iterating a null result
     * throws NullPointerException.
     */
    public List<QcPluginSpecsBean> getQcPluginSpecs() {
        return qcPluginSpecs;
    }

    /**
     * A missing range reads as "" rather than null.
     */
    public String getPriceRange() {
        return priceRange == null ? "" : priceRange;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsShopOwn() {
        return isShopOwn;
    }

    /**
     * One purchasable spec (period) of the plugin.
     */
    public static class QcPluginSpecsBean {
        /**
         * Primitive, so a spec without an id reads as 0.
         */
        private int id;
        private String name;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * Price is text and reads as "" when absent, so check for empty before parsing it.
         */
        public String getPrice() {
            return price == null ? "" : price;
        }
    }
}
