/*
 * Holds a category name, a list of PluginsBean entries and an optional AdsenseBean. The name and
 * list getters never return null and substitute an empty string or a fresh list instead.
 * getAdsenseBean returns the stored reference, which is null until set. Each PluginsBean is a flat
 * record of display strings and int flags.
 */
package com.rallemex.qiaocui.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeItemBean {
    private String cateName;
    private List<PluginsBean> plugins;

    /**
     * No default is applied here, so callers must check for null before reading the header or
     * footer lists.
     */
    public AdsenseBean getAdsenseBean() {
        return adsenseBean;
    }

    public void setAdsenseBean(AdsenseBean adsenseBean) {
        this.adsenseBean = adsenseBean;
    }

    private AdsenseBean adsenseBean;

    public String getCateName() {
        return cateName == null ? "" : cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /**
     * A fresh empty list is returned for null and is not stored, so adding to it does not change
     * this object.
     */
    public List<PluginsBean> getPlugins() {
        return plugins == null ? new ArrayList<>() : plugins;
    }

    public void setPlugins(List<PluginsBean> plugins) {
        this.plugins = plugins;
    }

    /**
     * Only videoUrl, headerColor, guid and techType are null-safe here; name, icon, urlMain and
     * description return null when unset. The int flags read 0 when never set.
     */
    public static class PluginsBean {
        private int id;
        private String name;
        private String icon;
        private String guid;
        private String techType;
        private String videoUrl;
        private String headerColor;
        private String urlMain;
        private int isDefault;
        private int isOfficial;
        private String description;
        private int salesValume;
        private int isOnshelf;
        private int isRecommend;

        public String getVideoUrl() {
            return videoUrl == null ? "" : videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getHeaderColor() {
            return headerColor == null ? "" : headerColor;
        }

        public void setHeaderColor(String headerColor) {
            this.headerColor = headerColor;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getGuid() {
            return guid == null ? "" : guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        /**
         * techType is a String here, whereas AdsenseBean.HeaderBean keeps tech_type as an int, so
         * values moved between the two need conversion.
         */
        public String getTechType() {
            return techType == null ? "" : techType;
        }

        public void setTechType(String techType) {
            this.techType = techType;
        }

        public String getUrlMain() {
            return urlMain;
        }

        public void setUrlMain(String urlMain) {
            this.urlMain = urlMain;
        }

        /**
         * isDefault, isOfficial, isOnshelf and isRecommend are ints rather than booleans, and the
         * class gives no meaning to any value beyond the default of 0.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsOfficial() {
            return isOfficial;
        }

        public void setIsOfficial(int isOfficial) {
            this.isOfficial = isOfficial;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * salesValume is an int, so it holds only whole numbers and reads 0 when unset.
         */
        public int getSalesValume() {
            return salesValume;
        }

        public void setSalesValume(int salesValume) {
            this.salesValume = salesValume;
        }

        public int getIsOnshelf() {
            return isOnshelf;
        }

        public void setIsOnshelf(int isOnshelf) {
            this.isOnshelf = isOnshelf;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }
    }
}
